// Small working replacement of GSYVideoPlayer (com.github.CarGuo.GSYVideoPlayer), which no registry serves;
// playback goes through android.media.MediaPlayer.
// GSY's ExoPlayer cache manager; without ExoPlayer's cache, videos stream from their URL.
package tv.danmaku.ijk.media.exo2;

import videocache.VideoProxyCacheManager;

public class ExoPlayerCacheManager extends VideoProxyCacheManager {
}
