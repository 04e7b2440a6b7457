/*
 * Exercises the short-video screens against the test server. These are the vertical list opened
 * from the 视频 channel, the single and media video pages opened by their ARouter routes, and the
 * side navigation of the short-video channel. The praise, share, follow and comment actions are
 * checked by their effect in the server's store. setUp registers each seeded video address with
 * ShadowMediaPlayer before launching, so the players can prepare and reach the playing state.
 * openFromList and openWithDetail are the shared entry paths, and the player of the visible page
 * is looked up again through player(list) whenever it is needed.
 */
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

import app.address.RouteNavigator;
import app.address.ShareHelper2;
import app.common.ActionGuard;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.subscribe.activity.MediaVerticalVideoActivity;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.google.gson.Gson;
import java.util.ArrayList;
import user.UserManager;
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
        Application app = RuntimeEnvironment.getApplication();
        // The three seed videos the tests play.
        for (String id : new String[]{"sv01", "sv02", "sv03"}) {
            // MediaInfo(10000, 0) gives each source a duration of 10,000 ms and no preparation
            // delay; ShadowMediaPlayer needs this info for a source before it prepares it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "/video/" + id + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        main = (MainActivity) StartApp.launch(app);
    }

    @After
    public void tearDown() throws Exception {
        // Stops the server through StartApp rather than directly.
        StartApp.stop(server);
    }

    private static boolean playing(XYVerticalPlayer player) {
        // Only the playing state counts, so a missing player or one still preparing or paused
        // gives false.
        return player != null && player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING;
    }

    /** Taps the short video in the "视频" channel; its page plays it. */
    private ShortVideoListFragment openFromList() throws Exception {
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "视频", true));
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "短视频：江边晨跑的人们", false) != null, 20));
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "短视频：江边晨跑的人们", false));
        // The detail activity's listFragment holds the pager of videos.
        ShortVideoListFragment list = ((ShortVideoDetailActivity) StartApp.follow(main)).listFragment;
        // The wait ends only once the current page's player is actually playing.
        assertTrue(StartApp.waitFor(() -> playing(player(list)), 10));
        return list;
    }

    private static XYVerticalPlayer player(ShortVideoListFragment list) {
        // Looks up the player view with id video_view inside the pager's page at the current item,
        // so a swipe yields the new page's player.
        return list.getVideoPlayer(list.viewPager, list.viewPager.getCurrentItem(), com.dravator.basic.main.R.id.video_view);
    }

    @Test
    public void shortVideoOfAChannelOpensItsPageAndPlays() throws Exception {
        ShortVideoListFragment list = openFromList();
        // The detail request must have reached the server, as seen in its request log.
        assertTrue(StartApp.waitFor(() -> server.getRequestLog().contains("/contentapi/api/content/getContentDetail"), 10));
        assertTrue(StartApp.findByText(list.getView(), "短视频：江边晨跑的人们", false) != null);
        // a tap pauses, another plays on
        player(list).getViewClickActionInterface().oneClick();
        // Pausing shows at once, so it is checked without a wait; resuming is waited for.
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player(list).getCurrentState());
        player(list).getViewClickActionInterface().oneClick();
        assertTrue(StartApp.waitFor(() -> playing(player(list)), 5));
    }

    @Test
    public void paidVideoStopsAtItsPaywall() throws Exception {
        // The route takes the video's news id and a content type; sv02 is the paid video in the
        // seed.
        ARouter.getInstance().build("/main/shortVideoSingleDetail").withString("newsId", "sv02").withInt("contentType", 4).navigation();
        ShortVideoSingleDetailActivity page = (ShortVideoSingleDetailActivity) StartApp.follow(main);
        XYVerticalPlayer player = page.videoPlayer;
        // 10% of the 10 s video plays, then the pay layer shows and the video pauses
        assertTrue(StartApp.waitFor(() -> player.payShown, 10));
        assertEquals(View.VISIBLE, player.payLayout.getVisibility());
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.getCurrentState());
        // The pay button shows the seed's price for sv02.
        assertEquals("¥ 3", player.videoPayBtn.getText().toString());
    }

    /** The page with the video's detail in (its praise, comment and share counts). */
    private XYVerticalPlayer openWithDetail() throws Exception {
        ShortVideoListFragment list = openFromList();
        // openPraise becoming 1 is the sign the test takes that the detail has reached the player.
        assertTrue(StartApp.waitFor(() -> player(list).openPraise == 1, 10));
        // Reset before the test's own taps, so guard state left by opening the page does not carry
        // over.
        ActionGuard.reset();
        return player(list);
    }

    private void signIn() {
        // The store's signIn returns user JSON that Gson turns into a UserInfoBean; saving it
        // makes later requests go as that user.
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(server.getStore().signIn("13800000000"), UserInfoBean.class));
    }

    @Test
    public void praiseCountsOnTheServerAndIsTakenBack() throws Exception {
        XYVerticalPlayer player = openWithDetail();
        StartApp.tap(player.likeBtn);
        // The seed's praise count for sv01 is 5, so one tap must take it to 6.
        assertTrue(StartApp.waitFor(() -> server.getStore().praiseCount("sv01") == 6, 10));
        assertTrue(StartApp.waitFor(() -> player.likeBtn.getText().toString().contains("6"), 5));
        StartApp.tap(player.likeBtn);
        // A second tap takes the praise back, returning the count to 5.
        assertTrue(StartApp.waitFor(() -> server.getStore().praiseCount("sv01") == 5, 10));
    }

    @Test
    public void shareSheetOfTheVideoCollectsIt() throws Exception {
        StartApp.tap(openWithDetail().ivShare);
        // The sheet the share tap opened, taken from its holder.
        ShareHelper2 sheet = ShareHelper2.getInstance();
        int collect = 0;
        while (!"收藏".equals(ShareHelper2.getItems(sheet).get(collect).getText())) collect++;
        // RecyclerView lays out only visible rows, so the item is scrolled into view before it can
        // be found and tapped.
        sheet.recyclerView.scrollToPosition(collect);
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("收藏"), 5));
        StartApp.tap(StartApp.findOnScreen("收藏"));
        assertTrue(StartApp.waitFor(() -> server.getStore().isCollected("sv01"), 10));
    }

    @Test
    public void signedInUserFollowsTheVideosMedia() throws Exception {
        // Signed in before the page opens, so the follow request carries the user.
        signIn();
        StartApp.tap(openWithDetail().followButton);
        // svm1 is the media that the seed ties to sv01.
        assertTrue(StartApp.waitFor(() -> server.getStore().isFollowed("svm1"), 10));
    }

    @Test
    public void commentPostedFromTheVideoCounts() throws Exception {
        signIn();
        XYVerticalPlayer player = openWithDetail();
        // The comment count opens the comment panel; its write box then opens the input with its
        // send button.
        StartApp.tap(player.tvCommentNum);
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("写评论…"), 5));
        StartApp.tap(StartApp.findOnScreen("写评论…"));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("发送"), 5));
        ((android.widget.EditText) StartApp.findOnScreen("发送").getRootView().findViewById(com.dravator.basic.core.R.id.et_comment)).setText("清晨的江边真美");
        StartApp.tap(StartApp.findOnScreen("发送"));
        // Exactly one comment on sv01 must reach the store, and the player's count must follow it
        // to 1.
        assertTrue(StartApp.waitFor(() -> server.getStore().commentsOf("sv01", null).size() == 1, 10));
        assertTrue(StartApp.waitFor(() -> player.getCommentNum() == 1, 5));
    }

    @Test
    public void swipeToTheNextVideoPlaysIt() throws Exception {
        ArrayList<NewsItemBean> videos = new ArrayList<>();
        for (String id : new String[]{"sv01", "sv02"}) {
            // Items come from the store's JSON, so the list matches what the server holds.
            videos.add(new Gson().fromJson(server.getStore().item(id), NewsItemBean.class));
        }
        // Opens the list at index 0 of the two videos, in channel c4.
        RouteNavigator.openShortVideoList(videos, 0, "c4", "视频", false, 10, 1, 0);
        ShortVideoListFragment list = ((ShortVideoDetailActivity) StartApp.follow(main)).listFragment;
        assertTrue(StartApp.waitFor(() -> playing(player(list)), 10));
        // Kept to compare with the player of the next page and to check it stopped.
        XYVerticalPlayer first = player(list);
        list.viewPager.setCurrentItem(1);
        // The swipe must give a different player view, and that player must be playing.
        assertTrue(StartApp.waitFor(() -> player(list) != first && playing(player(list)), 10));
        // Each player's tag holds the NewsItemBean it plays, here the second video.
        assertEquals("sv02", ((NewsItemBean) player(list).getTag()).getId());
        assertTrue(!playing(first));
    }

    @Test
    public void mediaVideoOpensByItsRoutePlaysAndIsPraised() throws Exception {
        MediaBean media = new MediaBean();
        // Only the id is set; the page loads the rest, such as the media id checked below, from
        // the server.
        media.setId("sv03");
        ARouter.getInstance().build("/subscribe/MediaVerticalVideoActivity").withParcelable("live_media_bean", media).navigation();
        MediaVerticalVideoActivity page = (MediaVerticalVideoActivity) StartApp.follow(main);
        assertTrue(StartApp.waitFor(() -> playing(page.videoPlayer), 10));
        assertEquals("svm1", page.media.getMediaId());
        ActionGuard.reset();
        StartApp.tap(page.videoPlayer.likeBtn);
        // The seed's praise count for sv03 is 3, so one tap must take it to 4.
        assertTrue(StartApp.waitFor(() -> server.getStore().praiseCount("sv03") == 4, 10));
        assertTrue(StartApp.waitFor(() -> page.videoPlayer.likeBtn.getText().toString().contains("4"), 5));
    }

    @Test
    public void shortVideoChannelsSideNavigationSwitchesTheChannel() throws Exception {
        StartApp.tap(StartApp.findByText(main.magicIndicator, "本地", true));
        com.dravator.basic.main.fragment.MainFragment local = (com.dravator.basic.main.fragment.MainFragment) main.mainPagerAdapter.getFragment(1);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(local.getView(), "短视频", true) != null, 15));
        StartApp.tap(StartApp.findByText(local.getView(), "短视频", true));
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(local.getView(), "短视频：街角咖啡馆的早晨", false) != null, 15));
        com.dravator.basic.main.fragment.ChildChannelFragment page = (com.dravator.basic.main.fragment.ChildChannelFragment) local.viewPagerAdapter.getCurrentFragment();
        // 纪录 is tapped in the page's side channel list; its news replaces the first channel's.
        StartApp.tap(StartApp.findByText(page.recyclerView, "纪录", true));
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(page.getView(), "短视频：老城门的故事", false) != null, 15));
        // The adapter must mark position 1, the 纪录 entry, as selected.
        assertEquals(1, ((app.home.ShortVideoChannelAdapter) page.recyclerView.getAdapter()).selectedPosition);
    }
}
