/*
 * Exercises the main screen end to end. startToMain launches SplashActivity with the launcher
 * intent and follows it to MainActivity. Each test then waits for text from the local server's
 * lists. Most card tests switch the home fragment's channel by tapping its tab text, wait for a
 * known title, then use card to climb from that title to its list row and check which views the
 * row holds. listRequests counts list calls in the server's request log, and a site flag set by a
 * test is cleared in a finally block.
 */
package com.dravator.basic.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.main.guide.SplashActivity;
import com.dravator.basic.main.fragment.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.news.NewsListFragment2;
import backend.NewsServer;
import start.StartApp;

/**
 * The main screen, reached from the launcher after the privacy consent, with its data from the
 * backend replacement; a tall screen, so that a list's cards are all laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MainActivityTest {

    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Records the privacy consent before any launch, so startToMain ends on MainActivity and
        // not on the consent step.
        SPUtils.putBoolean(app, "FIRST_INSTALL_PRIVACY1.0.0", true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // the answers still on their way come back while this test's screens are up
        StartApp.waitFor(() -> false, 1);
    }

    private MainActivity startToMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is the launcher intent, so SplashActivity starts the way it does from the home
        // screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // follow returns whichever screen the splash ends on; if that is not the main screen, the
        // assertion message names it.
        Activity shown = StartApp.follow(Robolectric.buildActivity(SplashActivity.class, intent).setup().get());
        assertTrue("main screen reached, not " + shown, shown instanceof MainActivity);
        return (MainActivity) shown;
    }

    private long listRequests() {
        // Counts every request whose path contains getContentList, whichever channel asked for it.
        return server.getRequestLog().stream().filter(p -> p.contains("getContentList")).count();
    }

    @Test
    public void mainScreenShowsTheServersChannelsAndNews() throws Exception {
        startToMain();
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("推荐") && StartApp.onScreen("全市重点项目建设提速"), 20));
    }

    @Test
    public void newsCardsByTheirPictures() throws Exception {
        MainActivity main = startToMain();
        // Page 0 of the bottom pager is the home fragment that holds the channel tabs.
        MainFragment home = (MainFragment) main.mainPagerAdapter.getFragment(0);
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("图集：春日花海迎来游客高峰"), 20));
        View pictureCard = card(StartApp.findOnScreen("图集：春日花海迎来游客高峰"));
        assertEquals(View.VISIBLE, pictureCard.findViewById(R.id.iv_news_pic).getVisibility());
        // The text-only and three-picture items are in the 本地 channel.
        StartApp.tap(StartApp.findByText(home.getView(), "本地", true));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("老旧小区改造惠及三万余户居民") && StartApp.onScreen("本周末全市天气晴好"), 20));
        View textCard = card(StartApp.findOnScreen("老旧小区改造惠及三万余户居民"));
        // The title's id shows which layout was used: the plain text card puts the title in
        // tv_news_title and has no iv_news_pic at all.
        assertEquals(R.id.tv_news_title, StartApp.findOnScreen("老旧小区改造惠及三万余户居民").getId());
        assertNull(textCard.findViewById(R.id.iv_news_pic));
        View threePictures = card(StartApp.findOnScreen("本周末全市天气晴好"));
        // A three-picture card has all three picture slots.
        for (int id : new int[]{R.id.iv_news_pic1, R.id.iv_news_pic2, R.id.iv_news_pic3}) {
            assertNotNull(threePictures.findViewById(id));
        }
    }

    @Test
    public void questionCardShowsTheQuestionAndItsTime() throws Exception {
        MainActivity main = startToMain();
        MainFragment home = (MainFragment) main.mainPagerAdapter.getFragment(0);
        StartApp.tap(StartApp.findByText(home.getView(), "本地", true));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("问答：小区加装电梯如何申请补贴？"), 20));
        View question = StartApp.findOnScreen("问答：小区加装电梯如何申请补贴？");
        // A question card puts its title in tv_title, unlike news cards, and its tv_news_time is
        // not empty.
        assertEquals(R.id.tv_title, question.getId());
        assertTrue(((TextView) card(question).findViewById(R.id.tv_news_time)).getText().length() > 0);
    }

    @Test
    public void topicCardShowsItsCoverList() throws Exception {
        startToMain();
        // Waits for both the topic's title and the title of one of its covers.
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("专题：聚焦两会 共话发展") && StartApp.onScreen("政府工作报告解读"), 20));
        View topic = card(StartApp.findOnScreen("专题：聚焦两会 共话发展"));
        RecyclerView covers = topic.findViewById(R.id.recyclerView);
        // The topic's inner cover list holds exactly two entries.
        assertEquals(2, covers.getAdapter().getItemCount());
        assertNotNull(StartApp.findByText(covers, "两会代表热议民生实事", true));
    }

    @Test
    public void advertCardShowsItsPictureAndLabel() throws Exception {
        MainActivity main = startToMain();
        MainFragment home = (MainFragment) main.mainPagerAdapter.getFragment(0);
        StartApp.tap(StartApp.findByText(home.getView(), "图片", true));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("广告"), 20));
        View advert = card(StartApp.findOnScreen("广告"));
        View picture = advert.findViewById(R.id.iv_news_pic);
        assertEquals(View.VISIBLE, picture.getVisibility());
        // A positive height means an explicit pixel size, because wrap_content and match_parent
        // are negative constants.
        assertTrue(picture.getLayoutParams().height > 0);
    }

    @Test
    public void liveCardShowsItsCover() throws Exception {
        MainActivity main = startToMain();
        MainFragment home = (MainFragment) main.mainPagerAdapter.getFragment(0);
        StartApp.tap(StartApp.findByText(home.getView(), "视频", true));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("直播：城市马拉松开跑"), 20));
        View live = card(StartApp.findOnScreen("直播：城市马拉松开跑"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.iv_news_pic).getVisibility());
    }

    @Test
    public void mediaCardShowsItsAccount() throws Exception {
        MainActivity main = startToMain();
        MainFragment home = (MainFragment) main.mainPagerAdapter.getFragment(0);
        StartApp.tap(StartApp.findByText(home.getView(), "视频", true));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("我们的城市 第十二期"), 20));
        View media = card(StartApp.findOnScreen("我们的城市 第十二期"));
        // The media card shows its account block and the account name 城市观察.
        assertEquals(View.VISIBLE, media.findViewById(R.id.ll_subscribe_info).getVisibility());
        assertNotNull(StartApp.findByText(media, "城市观察", true));
    }

    @Test
    public void radioTelevisionCardShowsItsChannel() throws Exception {
        MainActivity main = startToMain();
        MainFragment home = (MainFragment) main.mainPagerAdapter.getFragment(0);
        StartApp.tap(StartApp.findByText(home.getView(), "视频", true));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("电视"), 20));
        // card climbs from the 电视 text to the row that holds it.
        View television = card(StartApp.findOnScreen("电视"));
        assertEquals(View.VISIBLE, television.findViewById(R.id.iv_news_pic).getVisibility());
    }

    @Test
    public void serviceCardShowsItsNameAndDescription() throws Exception {
        MainActivity main = startToMain();
        MainFragment home = (MainFragment) main.mainPagerAdapter.getFragment(0);
        StartApp.tap(StartApp.findByText(home.getView(), "图片", true));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("养老、医疗保险缴费记录"), 20));
        View service = card(StartApp.findOnScreen("养老、医疗保险缴费记录"));
        // The service's name is in tv_service_title, while the text searched for is its
        // description.
        assertEquals("社保查询", ((TextView) service.findViewById(R.id.tv_service_title)).getText().toString());
    }

    @Test
    public void pinnedNewsShowInTheTopNewsHeaderWhenTheSiteCountsThem() throws Exception {
        // With columnCount 2, pinned news is expected in the list's top-news header; finally
        // clears the flag even if an assertion fails.
        StartApp.siteFlags("{\"columnCount\": 2}");
        try {
            MainActivity main = startToMain();
            MainFragment home = (MainFragment) main.mainPagerAdapter.getFragment(0);
            // The current channel page and its banner header appear only after data arrives, so
            // both are waited for.
            assertTrue(StartApp.waitFor(() -> home.viewPagerAdapter.getCurrentFragment() instanceof NewsListFragment2
                    && ((NewsListFragment2) home.viewPagerAdapter.getCurrentFragment()).onBannerRecycler != null, 20));
            View header = ((NewsListFragment2) home.viewPagerAdapter.getCurrentFragment()).onBannerRecycler;
            String pinned = "全市重点项目建设提速 一季度完成投资同比增长12%";
            assertTrue(StartApp.waitFor(() -> StartApp.findByText(header, pinned, true) != null, 20));
            // A pinned headline in the header is drawn in tv_top_new.
            assertEquals(R.id.tv_top_new, StartApp.findByText(header, pinned, true).getId());
        } finally {
            StartApp.siteFlags((String) null);
        }
    }

    /** The list row that holds the view. */
    private static View card(View view) {
        // The view must sit inside a RecyclerView row. The loop climbs until the parent is the
        // RecyclerView, so for a title inside a row's layout it returns the row itself.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void pullToRefreshAsksTheServerAgain() throws Exception {
        MainActivity main = startToMain();
        // Waits for the first list load, so that the baseline below already includes it.
        assertTrue(StartApp.waitFor(() -> listRequests() > 0, 20));
        long before = listRequests();
        MainFragment home = (MainFragment) main.mainPagerAdapter.getFragment(0);
        NewsListFragment2 list = (NewsListFragment2) home.viewPagerAdapter.getCurrentFragment();
        // the pull gesture's listener: the list's own refresh
        list.onRefresh(list.refreshLayout);
        // Any request after the baseline shows that the refresh reached the server.
        assertTrue(StartApp.waitFor(() -> listRequests() > before, 20));
    }

    @Test
    public void switchingTheBottomTabShowsTheOtherPage() throws Exception {
        MainActivity main = startToMain();
        // The bottom pager's index before tapping 本地 in the indicator.
        int first = main.viewPagerMain.getCurrentItem();
        StartApp.tap(StartApp.findByText(main.magicIndicator, "本地", true));
        assertTrue(StartApp.waitFor(() -> main.viewPagerMain.getCurrentItem() != first, 10));
        assertNotEquals(first, main.viewPagerMain.getCurrentItem());
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        MainActivity main = startToMain();
        // The first back press only shows the toast; a second press right after finishes the
        // screen.
        main.onBackPressed();
        assertTrue("first back only warns", !main.isFinishing());
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("再按一次退出程序"));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

}
