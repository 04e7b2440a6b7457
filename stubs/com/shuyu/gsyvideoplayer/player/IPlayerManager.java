// Small working replacement of GSYVideoPlayer (com.github.CarGuo.GSYVideoPlayer), which no registry serves;
// playback goes through android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.view.Surface;

import java.util.Map;

/** One player kernel: prepares a URL, plays into a Surface. */
public interface IPlayerManager {
    void initVideoPlayer(Context context, String url, Map<String, String> headers, boolean looping) throws Exception;

    void setSurface(Surface surface);

    void start();

    void pause();

    void stop();

    void release();

    boolean isPlaying();

    void seekTo(long time);

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    void setListener(Listener listener);

    interface Listener {
        void onPrepared();

        void onCompletion();

        void onError(int what, int extra);

        /** How much of the stream is loaded, in percent. */
        default void onBufferingUpdate(int percent) {
        }
    }
}
