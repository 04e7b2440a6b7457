// Small working replacement of GSYVideoPlayer (com.github.CarGuo.GSYVideoPlayer), which no registry serves;
// playback goes through android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.util.Map;

/** The kernel over the platform MediaPlayer. */
public class SystemPlayerManager implements IPlayerManager {
    private MediaPlayer mediaPlayer;
    private Listener listener;
    private boolean prepared;

    @Override
    public void initVideoPlayer(Context context, String url, Map<String, String> headers, boolean looping) throws Exception {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        mediaPlayer.setLooping(looping);
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (listener != null) {
                listener.onPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onCompletion();
            }
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (listener != null) {
                listener.onBufferingUpdate(percent);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (listener != null) {
                listener.onError(what, extra);
            }
            return true;
        });
        mediaPlayer.setDataSource(context, Uri.parse(url), headers);
        mediaPlayer.prepareAsync();
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /**
     * Before onPrepared, and after stop, this call does nothing. MediaPlayer itself treats start
     * in those states as an invalid call. After stop, only a new initVideoPlayer makes this kernel
     * playable again.
     */
    @Override
    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) time);
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
