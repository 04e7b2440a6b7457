/*
 * Drives the app's video screens under Robolectric against a local news server. Tests tap channel
 * tabs, find rows by their titles, and judge playback through the GSYVideoManager singleton, whose
 * current listener is the XYVideoPlayer that plays. setUp starts a fresh server, registers fake
 * media for every video URL the tests play, and then launches the main screen, so the shadow media
 * player can prepare those URLs. The dark list tests all enter through openDarkList, which sets
 * site flag S before opening the list from one titled item. tearDown releases the shared player
 * and clears the site flags so no playback or flag carries into the next test.
 */
package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.main.AppStyleData;
import com.dravator.basic.main.activity.MainActivity;
import com.dravator.basic.main.guide.SplashActivity;
import com.dravator.basic.news.detail.NewsDetailActivity;
import com.dravator.basic.news.detail.VideoListDarkActivity;
import com.dravator.basic.news.detail.VideoSingleActivity;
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

import java.lang.reflect.Field;

import app.address.ShareHelper2;
import app.common.ActionGuard;
import backend.NewsServer;
import start.StartApp;

/** The video list of a video channel and the single video screen, reached as the program reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class VideoPagesTest {

    /**
     * Fresh for each test; its base URL prefixes every video URL that the tests register and
     * compare.
     */
    private NewsServer server;
    /**
     * Cast to MainActivity because the tests search its decor view for tabs and rows.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // These four ids are the only videos the tests expect to play. The registration happens
        // before launch because the shadow player can prepare a source only when info is
        // registered for it.
        for (String id : new String[]{"vd01", "vd02", "vd03", "vcad1"}) {
            // MediaInfo(60000, 0) gives each clip a 60 s duration and no preparation delay, so a
            // play starts at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "/video/" + id + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        main = (MainActivity) StartApp.launch(app);
    }

    @After
    public void tearDown() throws Exception {
        // GSYVideoManager is process-wide. Releasing it here stops one test's playing video from
        // making playing() true in the next.
        GSYVideoManager.releaseAllVideos();
        // Passing null clears the flags, so flag S from openDarkList does not change how the next
        // test's lists open.
        siteSettings(null);
        server.stop();
        // The condition is never true, so the call only lets the stopped server and the released
        // player settle before the next setUp.
        StartApp.waitFor(() -> false, 1);
    }

    private static void siteSettings(String json) throws Exception {
        StartApp.siteFlags(json);
    }

    /**
     * Holds only when all three checks pass: the manager is playing, a listener exists, and that
     * listener's URL is the id's. For example, id vd02 must match baseUrl + "/video/vd02.mp4"
     * exactly. The cast assumes that the listener is an XYVideoPlayer.
     */
    private boolean playing(String id) {
        return GSYVideoManager.instance().isPlaying() && GSYVideoManager.instance().listener() != null
                && (server.getBaseUrl() + "/video/" + id + ".mp4").equals(((XYVideoPlayer) GSYVideoManager.instance().listener()).getPlayUrl());
    }

    /** The video channel's item opens the dark video list, which plays the item tapped in its card. */
    private VideoListDarkActivity openDarkList() throws Exception {
        // Set before the tab is tapped, so the list and the item's click are built with flag S on.
        // The class check below proves the dark list opened.
        siteSettings("{\"isFlagS\": true}");
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "视听", true));
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "视听：老街夜市烟火气", true) != null, 20));
        // The title is climbed to its row and the row is clicked, because the card's click handler
        // sits on the row.
        card(StartApp.findByText(main.getWindow().getDecorView(), "视听：老街夜市烟火气", true)).performClick();
        // The screen the main activity started, as StartApp.follow returns it.
        Activity opened = StartApp.follow(main);
        assertEquals(VideoListDarkActivity.class, opened.getClass());
        return (VideoListDarkActivity) opened;
    }

    @Test
    public void videoChannelItemOpensTheDarkListPlayingIt() throws Exception {
        VideoListDarkActivity list = openDarkList();
        // vd02 is the video of the tapped item. The list must play it by itself, without a tap on
        // the player.
        assertTrue(StartApp.waitFor(() -> playing("vd02"), 10));
        // pause and play again with the card's play button
        XYVideoPlayer player = (XYVideoPlayer) GSYVideoManager.instance().listener();
        // The same start button toggles between pause and play, so two taps must end where the
        // test began.
        StartApp.tap(player.getStartButton());
        assertTrue(StartApp.waitFor(() -> !GSYVideoManager.instance().isPlaying(), 5));
        StartApp.tap(player.getStartButton());
        assertTrue(StartApp.waitFor(() -> playing("vd02"), 5));
    }

    @Test
    public void darkListPraiseCountsOnTheServer() throws Exception {
        VideoListDarkActivity list = openDarkList();
        assertTrue(StartApp.waitFor(() -> playing("vd02"), 10));
        // In the dark list the tapped item's row sits one position after the adapter's headers.
        // The swipe test relies on the same position.
        View row = list.fragment.recyclerView.getLayoutManager().findViewByPosition(
                list.fragment.adapter.getHeaderCount() + 1);
        // The praise button of the dark list row has the id fl_praise, not the tv_praise of the
        // list cards.
        StartApp.tap(row.findViewById(com.dravator.basic.core.R.id.fl_praise));
        assertTrue(StartApp.waitFor(() -> server.getStore().praiseCount("vd02") == 1, 10));
    }

    /** A swipe in the dark list moves on to the next video once the list settles. */
    @Test
    public void darkListSwipePlaysTheNextVideo() throws Exception {
        VideoListDarkActivity list = openDarkList();
        assertTrue(StartApp.waitFor(() -> playing("vd02"), 10));
        // Position of the vd02 row; the next position holds vd03.
        int first = list.fragment.adapter.getHeaderCount() + 1;
        androidx.recyclerview.widget.RecyclerView.LayoutManager rows = list.fragment.recyclerView.getLayoutManager();
        // Scrolls by the gap between the two rows' tops. For example, rows at 0 and 900 px give a
        // scroll of 900 px, which brings the next row to where the first one was. Both rows must
        // be laid out, which the tall h1600dp screen allows, or findViewByPosition gives null.
        list.fragment.recyclerView.smoothScrollBy(0, rows.findViewByPosition(first + 1).getTop() - rows.findViewByPosition(first).getTop());
        assertTrue(StartApp.waitFor(() -> playing("vd03"), 10));
    }

    @Test
    public void darkListShareOpensTheVideosShareSheet() throws Exception {
        VideoListDarkActivity list = openDarkList();
        StartApp.tap(list.fragment.recyclerView.getLayoutManager().findViewByPosition(list.fragment.adapter.getHeaderCount() + 1)
                .findViewById(com.dravator.basic.core.R.id.fl_share));
        // Read at once, with no wait: the share sheet shows synchronously within the tap.
        assertTrue(ShareHelper2.getDialog(ShareHelper2.getInstance()).isShowing());
        // The share title is the item's own title, so the sheet belongs to this video.
        assertEquals("视听：老街夜市烟火气", ShareHelper2.getShareInfo(ShareHelper2.getInstance()).getShareTitle());
    }

    /** The list row that holds the view. */
    private static View card(View view) {
        // Climbs until the parent is the RecyclerView. The view must sit inside a list; otherwise
        // the climb reaches the window root, which is not a View, and the cast fails.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The site's style (site info appStyle) makes the video channel's videos video cards: title over the cover, played in place. */
    @Test
    public void videoChannelShowsVideoCardsPlayingInPlace() throws Exception {
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "视听", true));
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "视听：江畔晨跑的人们", true) != null, 20));
        XYVideoPlayer player = card(StartApp.findByText(main.getWindow().getDecorView(), "视听：江畔晨跑的人们", true))
                .findViewById(com.dravator.basic.core.R.id.video_view);
        // The cover title repeats the item title, and the cover image is visible before any play.
        assertEquals("视听：江畔晨跑的人们", player.getCoverTitle().getText().toString());
        assertTrue(player.getmCoverImage().isShown());
        StartApp.tap(player.getStartButton());
        // The tap plays vd01 inside the row, with no new screen started.
        assertTrue(StartApp.waitFor(() -> playing("vd01"), 10));
    }

    /** Site style 2: the video channel's videos are style 2 cards (title over a square cover), played in place. */
    @Test
    public void siteStyle2MakesStyle2VideoCards() throws Exception {
        // The style is set directly on the theme singleton before the tab is opened, so the
        // channel's adapter reads style 2 when it builds the rows.
        AppStyleData style = new AppStyleData();
        style.setHorizontalVideoChannelStyle(2);
        AppThemeInstance.getInstance().setAppStyle(style);
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "视听", true));
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "视听：江畔晨跑的人们", true) != null, 20));
        View row = card(StartApp.findByText(main.getWindow().getDecorView(), "视听：江畔晨跑的人们", true));
        // The type is read from the row's view holder, since the adapter chooses the layout by
        // view type.
        assertEquals(10009, ((androidx.recyclerview.widget.RecyclerView) row.getParent()).getChildViewHolder(row).getItemViewType());
        StartApp.tap(((XYVideoPlayer) row.findViewById(com.dravator.basic.core.R.id.video_view)).getStartButton());
        assertTrue(StartApp.waitFor(() -> playing("vd01"), 10));
    }

    /** The channel sptuijian always draws style 3 cards: title below the video and a row of buttons, whose praise counts. */
    @Test
    public void sptuijianChannelShowsStyle3CardsWhosePraiseCounts() throws Exception {
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "荐片", true));
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "荐片：江心洲的黄昏", true) != null, 20));
        View row = card(StartApp.findByText(main.getWindow().getDecorView(), "荐片：江心洲的黄昏", true));
        // Compared with the style 2 test's value; each card style has its own view type.
        assertEquals(10010, ((androidx.recyclerview.widget.RecyclerView) row.getParent()).getChildViewHolder(row).getItemViewType());
        StartApp.tap(row.findViewById(com.dravator.basic.core.R.id.tv_praise));
        // vx06 is the server id of the item tapped.
        assertTrue(StartApp.waitFor(() -> server.getStore().praiseCount("vx06") == 1, 10));
    }

    /** A video advert in a news list plays by itself once the list shows it whole. */
    @Test
    public void videoAdvertPlaysInTheList() throws Exception {
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "图片", true));
        // The advert's label is found anywhere on screen, because its position in the list is not
        // fixed.
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("推广"), 20));
        View advert = card(StartApp.findOnScreen("推广"));
        // Only an AdvertVideoPlayer row is an advert video; other video cards use XYVideoPlayer.
        assertTrue(advert.findViewById(com.dravator.basic.core.R.id.video_view) instanceof com.dravator.basic.core.widget.media.AdvertVideoPlayer);
        // the list plays a fully shown advert when its scrolling settles (its first scroll may come before the advert's row)
        ((androidx.recyclerview.widget.RecyclerView) advert.getParent()).smoothScrollBy(0, 1);
        // vcad1 is the advert's clip, registered in setUp like the other videos.
        assertTrue(StartApp.waitFor(() -> playing("vcad1"), 10));
    }


    @Test
    public void pageVideoOpensTheSingleVideoScreenPlayingIt() throws Exception {
        NewsDetailActivity detail;
        // openListItem opens the article by its list title.
        detail = (NewsDetailActivity) StartApp.openListItem(main, "全市重点项目建设提速");
        // Both the fragment and its bridge must exist before invoke, or the call below throws a
        // NullPointerException.
        assertTrue(StartApp.waitFor(() -> detail.detailFragment != null && detail.detailFragment.jsBridge != null, 10));
        // The callback name cb is never read; the test checks only the screen that opens.
        detail.detailFragment.jsBridge.invoke("xhPlayVideo", "{\"url\": \"" + server.getBaseUrl() + "/video/vd01.mp4\"}", "cb");
        Activity single = StartApp.follow(detail);
        assertEquals(VideoSingleActivity.class, single.getClass());
        assertTrue(StartApp.waitFor(() -> playing("vd01"), 10));
        // a new intent for the open screen plays its video
        Intent next = new Intent(single.getIntent()).putExtra("videoUrl", server.getBaseUrl() + "/video/vd02.mp4");
        // onNewIntent is protected on Activity, so it is looked up there and made accessible.
        // Method.invoke still dispatches to the screen's override.
        java.lang.reflect.Method onNewIntent = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(single, next);
        assertTrue(StartApp.waitFor(() -> playing("vd02"), 10));
        // the back button closes it
        StartApp.tap(single.findViewById(com.dravator.basic.news.R.id.iv_back));
        // The back tap finishes the screen. The result is read at once, without waiting.
        assertTrue(single.isFinishing());
    }
}
