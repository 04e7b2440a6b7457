/*
 * Robolectric tests for the live channel screen, reached from the video channel of a freshly
 * launched main screen backed by a local NewsServer. setUp registers the two stream URLs with
 * Robolectric's media player shadow so they can be played. playing checks which URL the video
 * manager's current player holds. The tests cover live playback, a past programme played from the
 * guide, a chat message and the activity popup; tearDown releases all videos before stopping the
 * server.
 */
package com.dravator.basic.rft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.main.activity.MainActivity;
import com.dravator.basic.main.guide.SplashActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.common.ActionGuard;
import backend.NewsServer;
import start.StartApp;

/** The radio / TV live page, opened by tapping a TV channel (type 22) in the video channel's list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LiveDetailTest {

    private NewsServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Each stream gets MediaInfo with a 60000 ms duration and no preparation delay, so the
        // shadow player has media to play for these URLs.
        for (String media : new String[]{"lv1.mp4", "lve1.mp4"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "/media/" + media),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        main = (MainActivity) StartApp.launch(app);
    }

    @After
    public void tearDown() throws Exception {
        // The video manager is reached through a shared instance, so its players are released
        // before the server stops.
        GSYVideoManager.releaseAllVideos();
        StartApp.stop(server);
    }

    /**
     * True only when the manager reports playing, has a listener, and that listener, cast to
     * XYVideoPlayer, holds the server's URL for this media. A listener of another type makes the
     * cast throw.
     */
    private boolean playing(String media) {
        return GSYVideoManager.instance().isPlaying() && GSYVideoManager.instance().listener() != null
                && (server.getBaseUrl() + "/media/" + media).equals(((com.dravator.basic.core.widget.media.XYVideoPlayer) GSYVideoManager.instance().listener()).getPlayUrl());
    }

    /**
     * Selects the '视频' tab, waits for the news channel's live item, taps it and checks that the
     * screen it starts is the live page.
     */
    private RftLiveDetailActivity openLive() throws Exception {
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "视频", true));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("新闻综合频道 直播"), 20));
        StartApp.tap(StartApp.findOnScreen("新闻综合频道 直播"));
        Activity opened = StartApp.follow(main);
        assertEquals(RftLiveDetailActivity.class, opened.getClass());
        return (RftLiveDetailActivity) opened;
    }

    @Test
    public void tvChannelItemOpensTheLivePagePlayingTheChannel() throws Exception {
        RftLiveDetailActivity page = openLive();
        assertTrue(StartApp.waitFor(() -> playing("lv1.mp4"), 10));
    }

    /** A live programme opens the channel's page by its id; its guide plays a past programme's recording. */
    @Test
    public void pastProgrammeInTheGuidePlaysItsRecording() throws Exception {
        RftLiveDetailActivity page = openLive();
        // The '精彩节目' tab shows the programme list in fragments[1]. Tapping the live programme
        // '城市午间' starts a new live page for its channel.
        StartApp.tap(StartApp.findByText(page.magicIndicator, "精彩节目", true));
        View programmes = page.fragments.get(1).getView();
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(programmes, "城市午间", true) != null, 10));
        StartApp.tap(StartApp.findByText(programmes, "城市午间", true));
        RftLiveDetailActivity channel = (RftLiveDetailActivity) StartApp.follow(page);
        // The new page must differ from the old one and show '回看' in its first fragment's guide.
        // Tapping the past programme '早间新闻' then plays lve1.mp4.
        assertTrue(StartApp.waitFor(() -> channel != page && StartApp.findByText(channel.fragments.get(0).getView(), "回看", true) != null, 10));
        StartApp.tap(StartApp.findByText(channel.fragments.get(0).getView(), "早间新闻", true));
        assertTrue(StartApp.waitFor(() -> playing("lve1.mp4"), 10));
    }

    @Test
    public void chatMessageReachesTheServerAndShows() throws Exception {
        // Only the user info is saved, with no token, before the page opens. The chat tab is
        // fragments[2].
        user.UserManager.getInstance().saveUserInfo(new com.google.gson.Gson().fromJson(
                server.getStore().signIn("13800001234"), com.dravator.basic.dao.model.response.user.UserInfoBean.class));
        RftLiveDetailActivity page = openLive();
        StartApp.tap(StartApp.findByText(page.magicIndicator, "聊天室", true));
        rftfragment.RftChatFragment chat = (rftfragment.RftChatFragment) page.fragments.get(2);
        assertTrue(StartApp.waitFor(() -> chat.input != null && chat.input.isShown(), 10));
        chat.input.setText("主持人好");
        StartApp.tap(chat.getView().findViewById(com.dravator.basic.rft.R.id.tv_rft_chat_send));
        assertTrue(StartApp.waitFor(() -> !chat.adapter.getData().isEmpty(), 10));
        assertEquals("主持人好", chat.adapter.getData().get(0).getContent());
        // The message must show first in the chat list and be stored on the server under the key
        // rft:lv1.
        assertEquals("主持人好", server.getStore().commentsOf("rft:lv1", null).get(0).get("content").getAsString());
    }

    @Test
    public void activityButtonShowsTheChannelsActivities() throws Exception {
        RftLiveDetailActivity page = openLive();
        assertTrue(StartApp.waitFor(() -> page.activityButton.isShown(), 10));
        StartApp.tap(page.activityButton);
        // The popup is already showing once the tap returns, while its list of activities fills in
        // later.
        PopupWindow popup = page.activityPopup;
        assertTrue(popup.isShowing());
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(popup.getContentView(), "看直播 赢好礼", true) != null, 5));
    }
}
