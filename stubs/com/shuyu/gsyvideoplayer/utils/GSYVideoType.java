// Small working replacement of GSYVideoPlayer (com.github.CarGuo.GSYVideoPlayer), which no registry serves;
// playback goes through android.media.MediaPlayer.
// GSYVideoType: the global way the video picture is fitted into the player (read by GSYTextureView
// when it measures itself).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    /** Fit inside the player, keeping the video's aspect ratio (letterboxed). */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    /** Fit a 16:9 frame. */
    public static final int SCREEN_TYPE_16_9 = 1;
    /** Fit a 4:3 frame. */
    public static final int SCREEN_TYPE_4_3 = 2;
    /** Fill the player keeping the aspect ratio; the overflow is cropped. */
    public static final int SCREEN_TYPE_FULL = 4;
    /** Stretch to the player's size. */
    public static final int SCREEN_MATCH_FULL = -4;
    /** Fit an 18:9 frame. */
    public static final int SCREEN_TYPE_18_9 = 6;

    public static final int TEXTURE = 0;
    public static final int SUFRACE = 1;
    public static final int GLSURFACE = 2;

    private static int TYPE = SCREEN_TYPE_DEFAULT;
    private static int sRenderType = TEXTURE;

    private GSYVideoType() {
    }

    public static int getShowType() {
        return TYPE;
    }

    /** Applies to every player (it is global, as in the library). */
    public static void setShowType(int type) {
        TYPE = type;
    }

    public static int getRenderType() {
        return sRenderType;
    }

    public static void setRenderType(int renderType) {
        sRenderType = renderType;
    }
}
