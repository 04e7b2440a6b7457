// Small working replacement of GSYVideoPlayer (com.github.CarGuo.GSYVideoPlayer), which no registry serves;
// playback goes through android.media.MediaPlayer.
// GSY's CacheFactory: which cache manager class new players use.
package videocache;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;

public class VideoCacheFactory {
    private static Class<? extends ICacheManager> sCacheManager;

    private VideoCacheFactory() {
    }

    public static void setCacheManager(Class<? extends ICacheManager> cacheManager) {
        sCacheManager = cacheManager;
    }

    public static ICacheManager getCacheManager() {
        if (sCacheManager == null) {
            sCacheManager = VideoProxyCacheManager.class;
        }
        try {
            return sCacheManager.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return new VideoProxyCacheManager();
        }
    }
}
