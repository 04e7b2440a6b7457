// Small working replacement of GSYVideoPlayer (com.github.CarGuo.GSYVideoPlayer), which no registry serves;
// playback goes through android.media.MediaPlayer.
// GSY's ExoPlayer kernel; ExoPlayer is not on the class path, so this kernel plays through MediaPlayer.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;

public class Exo2PlayerManager extends SystemPlayerManager {
}
