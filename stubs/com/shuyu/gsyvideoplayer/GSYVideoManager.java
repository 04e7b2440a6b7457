// Small working replacement of GSYVideoPlayer (com.github.CarGuo.GSYVideoPlayer), which no registry serves;
// playback goes through android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.Map;

/**
 * The one player kernel of the process (one video plays at a time) and the view it plays for
 * (listener; lastListener is the small player while a full-screen copy plays).
 */
public class GSYVideoManager {
    /** Id of the full-screen player view added to the activity's content. */
    public static final int FULLSCREEN_ID = 0x7f0a_5e01;
    /** Id of the small-window player view. */
    public static final int SMALL_ID = 0x7f0a_5e02;

    private static GSYVideoManager videoManager;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IPlayerManager playerManager;
    private GSYVideoView listener;
    private GSYVideoView lastListener;
    private String playTag = "";
    private int playPosition = -22;
    private Surface surface;
    private boolean needMute;
    /** Loaded share of the stream (percent) of the prepared video. */
    private volatile int bufferPoint;
    /** The address the kernel plays now. */
    private String playUrl;

    private final IPlayerManager.Listener kernelListener = new IPlayerManager.Listener() {
        @Override
        public void onPrepared() {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onPrepared();
                }
            });
        }

        @Override
        public void onCompletion() {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onAutoCompletion();
                }
            });
        }

        @Override
        public void onBufferingUpdate(int percent) {
            bufferPoint = percent;
        }

        @Override
        public void onError(int what, int extra) {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onError(what, extra);
                }
            });
        }
    };

    private GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /** Stops whatever plays: the playing view is told it completed, the kernel is released. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        if (manager.listener() != null) {
            manager.listener().onCompletion();
        }
        manager.releaseMediaPlayer();
    }

    /** Pauses the playing video (page paused). */
    public static void onPause() {
        if (instance().listener() != null) {
            instance().listener().onVideoPause();
        }
    }

    /** Resumes the video paused by onPause (page resumed). */
    public static void onResume() {
        if (instance().listener() != null) {
            instance().listener().onVideoResume();
        }
    }

    public static void onResume(boolean seek) {
        if (instance().listener() != null) {
            instance().listener().onVideoResume(seek);
        }
    }

    /** Leaves full screen if a full-screen player is shown in this activity; true if it did. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        View full = content == null ? null : content.findViewById(FULLSCREEN_ID);
        if (full instanceof GSYVideoView) {
            ((GSYVideoView) full).onBackFullscreenFromManager();
            return true;
        }
        return false;
    }

    /** Whether a full-screen player is shown in the activity. */
    public static boolean isFullState(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content != null && content.findViewById(FULLSCREEN_ID) != null;
    }

    public GSYVideoView listener() {
        return listener;
    }

    public GSYVideoView lastListener() {
        return lastListener;
    }

    public void setListener(GSYVideoView listener) {
        this.listener = listener;
    }

    public void setLastListener(GSYVideoView lastListener) {
        this.lastListener = lastListener;
    }

    /** Opens a URL in a new kernel (the old one is released). */
    public void prepare(Context context, String url, Map<String, String> mapHeadData, boolean loop, float speed) {
        releaseMediaPlayer();
        bufferPoint = 0;
        playUrl = url;
        playerManager = PlayerFactory.getPlayManager();
        playerManager.setListener(kernelListener);
        try {
            playerManager.initVideoPlayer(context.getApplicationContext(), url, mapHeadData, loop);
            if (surface != null) {
                playerManager.setSurface(surface);
            }
        } catch (Exception e) {
            kernelListener.onError(-1, 0);
        }
    }

    public void releaseMediaPlayer() {
        if (playerManager != null) {
            playerManager.setListener(null);
            playerManager.release();
            playerManager = null;
        }
    }

    public IPlayerManager getPlayer() {
        return playerManager;
    }

    public void setDisplay(Surface surface) {
        this.surface = surface;
        if (playerManager != null) {
            playerManager.setSurface(surface);
        }
    }

    public void releaseSurface(Surface surface) {
        if (this.surface == surface) {
            setDisplay(null);
        }
    }

    public void start() {
        if (playerManager != null) {
            playerManager.start();
        }
    }

    public void stop() {
        if (playerManager != null) {
            playerManager.stop();
        }
    }

    public void pause() {
        if (playerManager != null) {
            playerManager.pause();
        }
    }

    public boolean isPlaying() {
        return playerManager != null && playerManager.isPlaying();
    }

    public void seekTo(long time) {
        if (playerManager != null) {
            playerManager.seekTo(time);
        }
    }

    public long getCurrentPosition() {
        return playerManager != null ? playerManager.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return playerManager != null ? playerManager.getDuration() : 0;
    }

    public int getVideoWidth() {
        return playerManager != null ? playerManager.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return playerManager != null ? playerManager.getVideoHeight() : 0;
    }

    public int getCurrentVideoWidth() {
        return getVideoWidth();
    }

    public int getCurrentVideoHeight() {
        return getVideoHeight();
    }

    /** How much of the playing stream is loaded, in percent (0 before the kernel reports). */
    public int getBufferedPercentage() {
        return bufferPoint;
    }

    /** Whether the kernel plays a file on the device (nothing left to load over the network). */
    public boolean isCacheFile() {
        return playUrl != null && (playUrl.startsWith("file:") || playUrl.startsWith("/")
                || playUrl.startsWith("content:") || playUrl.startsWith("android.resource:"));
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    /** Recorded only: the platform kernel plays with the app's volume. */
    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }
}
