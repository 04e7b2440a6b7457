package com.dravator.basic.main.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.main.activity.MainActivity;
import com.dravator.basic.main.guide.SplashActivity;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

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

/** Short videos: the vertical pages reached from a channel list and from their route. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ShortVideoTest {

    private NewsServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer();
        ActionGuard.reset();
        Application app = RuntimeEnvironment.getApplication();
        StartApp.routeFrom(app);
        SPUtils.putBoolean(app, "FIRST_INSTALL_PRIVACY1.0.0", true);
        for (String id : new String[]{"sv01", "sv02"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "/video/" + id + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        main = (MainActivity) StartApp.follow(Robolectric.buildActivity(SplashActivity.class, intent).setup().get());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StartApp.waitFor(() -> false, 1);
    }

    private static boolean playing(XYVerticalPlayer player) {
        return player != null && player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING;
    }

    /** Taps the short video in the "视频" channel; its page plays it. */
    private ShortVideoListFragment openFromList() throws Exception {
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "视频", true));
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "短视频：江边晨跑的人们", false) != null, 20));
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "短视频：江边晨跑的人们", false));
        ShortVideoListFragment list = ((ShortVideoDetailActivity) StartApp.follow(main)).listFragment;
        assertTrue(StartApp.waitFor(() -> playing(player(list)), 10));
        return list;
    }

    private static XYVerticalPlayer player(ShortVideoListFragment list) {
        return list.getVideoPlayer(list.viewPager, list.viewPager.getCurrentItem(), com.dravator.basic.main.R.id.video_view);
    }

    @Test
    public void shortVideoOfAChannelOpensItsPageAndPlays() throws Exception {
        ShortVideoListFragment list = openFromList();
        assertTrue(StartApp.waitFor(() -> server.getRequestLog().contains("/contentapi/api/content/getContentDetail"), 10));
        assertTrue(StartApp.findByText(list.getView(), "短视频：江边晨跑的人们", false) != null);
        // a tap pauses, another plays on
        player(list).getViewClickActionInterface().oneClick();
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player(list).getCurrentState());
        player(list).getViewClickActionInterface().oneClick();
        assertTrue(StartApp.waitFor(() -> playing(player(list)), 5));
    }

    @Test
    public void paidVideoStopsAtItsPaywall() throws Exception {
        ARouter.getInstance().build("/main/shortVideoSingleDetail").withString("newsId", "sv02").withInt("contentType", 4).navigation();
        ShortVideoSingleDetailActivity page = (ShortVideoSingleDetailActivity) StartApp.follow(main);
        XYVerticalPlayer player = page.videoPlayer;
        // 10% of the 10 s video plays, then the pay layer shows and the video pauses
        assertTrue(StartApp.waitFor(() -> player.payShown, 10));
        assertEquals(View.VISIBLE, player.payLayout.getVisibility());
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.getCurrentState());
        assertEquals("¥ 3", player.videoPayBtn.getText().toString());
    }
}
