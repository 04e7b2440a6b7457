package audio;

import android.app.Activity;
import android.content.Context;

import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * The app's media playback front: the video/audio player kernel (GSYVideoManager, one item plays
 * at a time, named by a play tag and list position) and the news list's audio player.
 */
public final class AudioPlayerManager {

    private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();

    private ListAudioPlayer player;

    public static AudioPlayerManager getInstance() {
        return INSTANCE;
    }

    public static AudioPlayerManager instance() {
        return INSTANCE;
    }

    private AudioPlayerManager() {
    }

    // ---- state ----------------------------------------------------------------------------

    /** Tag of the page whose player plays ("" when none). */
    public String getPlayTag() {
        String tag = GSYVideoManager.instance().getPlayTag();
        return tag == null ? "" : tag;
    }

    public void setPlayTag(String tag) {
        GSYVideoManager.instance().setPlayTag(tag);
    }

    /** List position of the playing item, negative when none. */
    public int getPlayPosition() {
        return GSYVideoManager.instance().getPlayPosition();
    }

    public boolean isPlaying() {
        return GSYVideoManager.instance().isPlaying();
    }

    /** The player view that plays now, or null. */
    public GSYVideoView getCurrentVideo() {
        return GSYVideoManager.instance().listener();
    }

    /** The news list's audio player, or null when no list has made one. */
    public synchronized ListAudioPlayer getPlayer() {
        return player;
    }

    /** The item the news list's audio player holds, or null when there is no player or item. */
    public synchronized com.dravator.basic.dao.model.response.news.NewsItemBean getCurrentMedia() {
        return player == null ? null : player.getCurrentItem();
    }

    public synchronized void setPlayer(ListAudioPlayer player) {
        this.player = player;
    }

    // ---- playing a news list's audio -------------------------------------------------------

    /**
     * Plays the list's audio items in place, starting at position: the list audio player (made
     * on first use) takes the rows and starts, and the list's audio-state payload redraws the
     * play buttons. listenParams: what the list was loaded with (channel id ...), kept with the
     * player for the rows that follow.
     */
    public void playFromListDirect(Activity activity, java.util.Map<String, String> listenParams,
                                   java.util.List<com.dravator.basic.dao.model.response.news.NewsItemBean> list, int position) {
        if (activity == null || list == null || position < 0 || position >= list.size()) {
            return;
        }
        ListAudioPlayer listPlayer;
        synchronized (this) {
            if (player == null) {
                player = new ListAudioPlayer(activity);
            }
            listPlayer = player;
        }
        String channelId = listenParams == null ? null : listenParams.get("channelId");
        listPlayer.setMediaInfo(com.dravator.basic.core.widget.media.MediaType.audio,
                channelId == null ? "" : channelId);
        listPlayer.setUp(list, false, position);
        listPlayer.start();
    }

    /**
     * Plays the row at position from the list: the audio page opens on it with the list's other
     * rows in its mini list.
     */
    public void playFromList(Activity activity, java.util.Map<String, String> listenParams,
                             java.util.List<com.dravator.basic.dao.model.response.news.NewsItemBean> list, int position) {
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        app.address.RouteNavigator.openAudioDetail(list, position, true);
    }

    /**
     * The "my listen" list (list type 4): its rows play one after another in place, as the
     * channel channelId gave them.
     */
    public void playListenList(Activity activity, String channelId, java.util.Map<String, String> listenParams,
                               java.util.List<com.dravator.basic.dao.model.response.news.NewsItemBean> list, int position) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        if (listenParams != null) {
            params.putAll(listenParams);
        }
        if (channelId != null) {
            params.put("channelId", channelId);
        }
        playFromListDirect(activity, params, list, position);
    }

    // ---- control --------------------------------------------------------------------------

    public static void pause() {
        GSYVideoManager.onPause();
    }

    public static void pauseAll() {
        pause();
    }

    public static void stopPlay() {
        release();
    }

    public static void pausePlay() {
        pause();
    }

    public static void resumePlay() {
        resume();
    }

    public static void pausePlayback() {
        pause();
    }

    public static void resume() {
        GSYVideoManager.onResume();
    }

    public static void resumeAll() {
        resume();
    }

    public static void resumePlayback() {
        resume();
    }

    /** Stops and releases whatever plays. */
    public static void release() {
        GSYVideoManager.releaseAllVideos();
    }

    /** Leaving the app: releases whatever plays and drops the news list's audio player. */
    public static void destroy() {
        release();
        INSTANCE.setPlayer(null);
    }

    public static void releaseAll() {
        release();
    }

    public static void stop() {
        release();
    }

    public static void stopPlayback() {
        release();
    }

    public static void stopAll() {
        release();
    }

    // ---- full screen ----------------------------------------------------------------------

    public static boolean isFullScreen(Activity activity) {
        return activity != null && GSYVideoManager.isFullState(activity);
    }

    /** Leaves full screen if a full-screen player shows; true when it did (the back press is used up). */
    public static boolean backFromFullScreen(Context context) {
        return context != null && GSYVideoManager.backFromWindowFull(context);
    }

    public static boolean shouldInterceptBack(Context context) {
        return backFromFullScreen(context);
    }

    public static boolean onBackIntercept(Context context) {
        return backFromFullScreen(context);
    }

    public static boolean handleBackPressed(Context context) {
        return backFromFullScreen(context);
    }
}
