package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a list of news items as sound, one after the other, through its own android.media
 * MediaPlayer (so a video player on the page is not stopped by it). The view is only its play/pause
 * button; the float window and the list pages show the state. The page that started the list is
 * remembered by its identity hash code, so a page refreshing its list updates only its own player.
 */
public class ListAudioPlayer extends FrameLayout {

    private final ImageView startButton;
    private final List<NewsItemBean> playList = new ArrayList<>();
    private int playPosition;
    private int pageIdentityHashCode;
    private boolean live;
    private boolean loop;
    private MediaType mediaType = MediaType.audio;
    private String mediaId = "";

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playing;
    private boolean startWhenPrepared;

    public ListAudioPlayer(Context context) {
        super(context);
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setContentDescription("play");
        startButton.setOnClickListener(v -> togglePlay());
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));
    }

    // ---------------------------------------------------------------- list

    /**
     * Sets the list and the item to start from. loop: go back to the first item after the last one.
     * Nothing plays until the start button is tapped (or {@link #start()}).
     */
    public void setUp(List<NewsItemBean> list, boolean loop, int position) {
        stopPlayer();
        this.loop = loop;
        playList.clear();
        if (list != null) {
            playList.addAll(list);
        }
        playPosition = clamp(position);
    }

    /** The list played (never null). */
    public List<NewsItemBean> getPlayList() {
        return playList;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    /** Moves to the item at position; if something is playing, that item plays instead. */
    public void setPlayPosition(int position) {
        int newPosition = clamp(position);
        if (newPosition == playPosition) {
            return;
        }
        boolean wasPlaying = playing || startWhenPrepared;
        playPosition = newPosition;
        stopPlayer();
        if (wasPlaying) {
            start();
        }
    }

    /**
     * Replaces the list while keeping what plays: position is the index of the current item in
     * the new list (see {@link #indexOfId}); -1 when it is not in it, which starts the new list at
     * its first item without interrupting the sound.
     */
    public void updatePlayList(List<NewsItemBean> list, int position) {
        playList.clear();
        if (list != null) {
            playList.addAll(list);
        }
        playPosition = position < 0 ? (mediaPlayer != null ? -1 : 0) : clamp(position);
    }

    /** Replaces the list of a page read aloud, keeping the current item when it is still in it. */
    public void setVoicePlayList(List<NewsItemBean> list) {
        String currentId = getCurrentPositionId();
        int index = indexOfId(list, currentId);
        updatePlayList(list, index);
    }

    /** Index in list of the item with this id, -1 when none. */
    public int indexOfId(List<NewsItemBean> list, String id) {
        if (list == null || TextUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            NewsItemBean item = list.get(i);
            if (item != null && TextUtils.equals(id, item.getId())) {
                return i;
            }
        }
        return -1;
    }

    /** Id of the item at the play position, "" when the list is empty. */
    public String getCurrentPositionId() {
        NewsItemBean item = getCurrentItem();
        return item == null || item.getId() == null ? "" : item.getId();
    }

    public NewsItemBean getCurrentItem() {
        if (playPosition < 0 || playPosition >= playList.size()) {
            return null;
        }
        return playList.get(playPosition);
    }

    public int getPageIdentityHashCode() {
        return pageIdentityHashCode;
    }

    /** The page (its identity hash code) whose list this is. */
    public void setPageIdentityHashCode(int pageIdentityHashCode) {
        this.pageIdentityHashCode = pageIdentityHashCode;
    }

    public boolean isLive() {
        return live;
    }

    /** A live stream: no end of item, so the list does not advance by itself. */
    public void setLive(boolean live) {
        this.live = live;
    }

    /** What is played and the id of its programme or channel. */
    public void setMediaInfo(MediaType mediaType, String mediaId) {
        this.mediaType = mediaType == null ? MediaType.audio : mediaType;
        this.mediaId = mediaId == null ? "" : mediaId;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public ImageView getStartButton() {
        return startButton;
    }

    // ---------------------------------------------------------------- playing

    public boolean isPlaying() {
        return playing;
    }

    /** Plays the current item (from where it was paused). */
    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            setPlaying(true);
            return;
        }
        if (mediaPlayer != null) {
            startWhenPrepared = true;
            return;
        }
        NewsItemBean item = getCurrentItem();
        String url = audioUrlOf(item);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (startWhenPrepared) {
                startWhenPrepared = false;
                mp.start();
                setPlaying(true);
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> onItemCompleted());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stopPlayer();
            return true;
        });
        try {
            mediaPlayer.setDataSource(getContext(), android.net.Uri.parse(url));
            startWhenPrepared = true;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlayer();
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        setPlaying(false);
    }

    /** Stops the sound; the list and position stay, so start() plays the same item again from its beginning. */
    public void stop() {
        stopPlayer();
    }

    /** Stops and forgets the list. */
    public void release() {
        stopPlayer();
        playList.clear();
        playPosition = 0;
    }

    /** Plays the next item; false at the end of a list that does not loop. */
    public boolean playNext() {
        if (playList.isEmpty()) {
            return false;
        }
        int next = playPosition + 1;
        if (next >= playList.size()) {
            if (!loop) {
                return false;
            }
            next = 0;
        }
        stopPlayer();
        playPosition = next;
        start();
        return true;
    }

    /** Plays the previous item; false at the first one. */
    public boolean playPrevious() {
        if (playPosition <= 0) {
            return false;
        }
        stopPlayer();
        playPosition--;
        start();
        return true;
    }

    public long getCurrentPositionWhenPlaying() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    private void togglePlay() {
        if (playing || startWhenPrepared) {
            pause();
        } else {
            start();
        }
    }

    private void onItemCompleted() {
        setPlaying(false);
        if (live || !playNext()) {
            stopPlayer();
        }
    }

    private void stopPlayer() {
        startWhenPrepared = false;
        prepared = false;
        if (playPosition < 0) {
            playPosition = 0;
        }
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception ignored) {
                // already released
            }
            mediaPlayer = null;
        }
        setPlaying(false);
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        startButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        startButton.setContentDescription(playing ? "pause" : "play");
    }

    private int clamp(int position) {
        if (playList.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(position, playList.size() - 1));
    }

    /** The sound of an item: its play URL, else its media path, else its article's or media's. */
    public static String audioUrlOf(NewsItemBean item) {
        if (item == null) {
            return null;
        }
        if (!TextUtils.isEmpty(item.getPlayUrl())) {
            return item.getPlayUrl();
        }
        if (!TextUtils.isEmpty(item.getMoVideoPath())) {
            return item.getMoVideoPath();
        }
        if (item.getArticleBean() != null && !TextUtils.isEmpty(item.getArticleBean().getMoVideoPath())) {
            return item.getArticleBean().getMoVideoPath();
        }
        if (item.getMediaBean() != null && !TextUtils.isEmpty(item.getMediaBean().getMoVideoPath())) {
            return item.getMediaBean().getMoVideoPath();
        }
        return null;
    }
}
