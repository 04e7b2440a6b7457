// Small working replacement of GSYVideoPlayer (com.github.CarGuo.GSYVideoPlayer), which no registry serves;
// playback goes through android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;

import java.io.File;

/** Turns a video URL into the address the kernel plays (a cache proxy, or the URL itself). */
public interface ICacheManager {
    String getPlayUrl(Context context, String url, File cachePath);

    boolean hadCached();

    void clearCache(Context context, File cachePath, String url);

    void release();
}
