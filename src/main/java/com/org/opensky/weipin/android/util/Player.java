/*
 * Streams one audio track through a single MediaPlayer. playUrl resets the player, gives it the
 * resolved address and prepares it in the background; onPrepared then sets the seek bar's maximum
 * to the track's length in milliseconds and starts playback, and each buffering update moves both
 * bars. stop releases the player, so this object cannot play again afterwards.
 */
package com.org.opensky.weipin.android.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.SeekBar;

/** Plays a live report's audio from its URL, its progress shown on a seek bar. */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {
    public MediaPlayer mediaPlayer;
    private final SeekBar skbProgress;

    public Player(SeekBar skbProgress) {
        this.skbProgress = skbProgress;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    public void playUrl(String url) {
        try {
            mediaPlayer.reset();
            // Passes the address through HttpUtils.resolve, so app and push addresses reach the
            // configured server just as HTTP requests do.
            mediaPlayer.setDataSource(HttpUtils.resolve(url));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public void stop() {
        mediaPlayer.stop();
        mediaPlayer.release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (skbProgress != null) skbProgress.setMax(mp.getDuration());
        mp.start();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (skbProgress != null) {
            // Buffered share of the track: a maximum of 200000 ms at 40 percent gives 80000.
            skbProgress.setSecondaryProgress(skbProgress.getMax() * percent / 100);
            skbProgress.setProgress(mp.getCurrentPosition());
        }
    }
}
