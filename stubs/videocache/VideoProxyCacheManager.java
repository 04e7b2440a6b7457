// Small working replacement of GSYVideoPlayer (com.github.CarGuo.GSYVideoPlayer), which no registry serves;
// playback goes through android.media.MediaPlayer.
// GSY's ProxyCacheManager (the videocache proxy). The proxy is not available, so videos stream from
// their URL; a local file path is played as it is.
package videocache;

import android.content.Context;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;

import java.io.File;

public class VideoProxyCacheManager implements ICacheManager {
    @Override
    public String getPlayUrl(Context context, String url, File cachePath) {
        return url;
    }

    @Override
    public boolean hadCached() {
        return false;
    }

    @Override
    public void clearCache(Context context, File cachePath, String url) {
        File dir = cachePath != null ? cachePath : (context != null ? new File(context.getCacheDir(), "video-cache") : null);
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    //noinspection ResultOfMethodCallIgnored
                    f.delete();
                }
            }
        }
    }

    @Override
    public void release() {
    }
}
