/*
 * Drives the app under Robolectric from the splash screen to the main screen, then opens one
 * channel page per test. Each test checks which fragment class the page got and what it shows from
 * the test server. Most tests go through openChannel, which taps the bottom tab and a channel tab
 * and waits for an expected text; a few tap the tabs themselves. shows and activityCarousel
 * inspect a page's adapter data and bound recycler rows. Every test starts from its own server and
 * launch, and tearDown stops the server.
 */
package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.main.activity.MainActivity;
import com.dravator.basic.main.activity.NewsActivity;
import com.dravator.basic.main.fragment.BeiHaiMinshengFragment;
import com.dravator.basic.main.fragment.ChildChannelFragment;
import com.dravator.basic.main.fragment.ChildChannelJiaYuanFragment;
import com.dravator.basic.main.fragment.MainFragment;
import com.dravator.basic.main.fragment.UrlChannelFragment;
import com.dravator.basic.main.guide.SplashActivity;
import com.dravator.basic.news.fragment.CqljPolicyFragment;
import com.dravator.basic.news.fragment.RecommendNewsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

import backend.NewsServer;
import start.StartApp;

/**
 * The channel pages of the "本地" tab, each chosen by the page route its channel names
 * ("innerPage:/group/path"), by its sub-channels or by its link; data from the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ChannelPagesTest {

    /**
     * One per test, started in setUp and stopped in tearDown.
     */
    private NewsServer server;
    /**
     * Reached by following the splash; magicIndicator holds the bottom tabs and mainPagerAdapter
     * their fragments.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer();
        Application app = RuntimeEnvironment.getApplication();
        StartApp.routeFrom(app);
        SPUtils.putBoolean(app, "FIRST_INSTALL_PRIVACY1.0.0", true);
        // The launcher intent of the app's own package starts the splash the way a normal launch
        // would.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // follow returns the activity the splash went on to; the cast below fails if it is not
        // MainActivity.
        Activity shown = StartApp.follow(Robolectric.buildActivity(SplashActivity.class, intent).setup().get());
        main = (MainActivity) shown;
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // The condition never holds, so the full limit of 1 passes after the server stops, before
        // the next test.
        StartApp.waitFor(() -> false, 1);
    }

    /** Taps the bottom tab "本地", then the channel tab, and waits until the page shows text. */
    private Fragment openChannel(String channel, String shows) throws Exception {
        StartApp.tap(StartApp.findByText(main.magicIndicator, "本地", true));
        // Index 1 of the main pager is taken as the tab just tapped; the cast assumes that tab
        // hosts a MainFragment.
        MainFragment local = (MainFragment) main.mainPagerAdapter.getFragment(1);
        // Channel tabs come from the server's data, so the tap waits until the label exists.
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(local.getView(), channel, true) != null, 15));
        StartApp.tap(StartApp.findByText(local.getView(), channel, true));
        // Only the channel pager's current page is searched; the assertion message names the text
        // and the channel if the wait runs out.
        assertTrue(shows + " on the page of " + channel, StartApp.waitFor(() -> StartApp.findByText(
                local.viewPagerAdapter.getCurrentFragment().getView(), shows, true) != null, 15));
        // Callers cast the returned page to the class they expect, so a different page class fails
        // there.
        return local.viewPagerAdapter.getCurrentFragment();
    }

    @Test
    public void homeChannelPageShowsTheLeaderCard() throws Exception {
        FirstNewsFragment page = (FirstNewsFragment) openChannel("首页", "王明");
        assertEquals(FirstNewsFragment.class, page.getClass());
        assertNotNull(StartApp.findByText(page.getView(), "首页要闻：新区建设全面提速", true));
        assertNotNull(StartApp.findByText(page.getView(), "市长", true));
        // leaderCardPosition must point at an item of content type 6000, the same type
        // focusPagePutsTheLeaderNewsFirst leaves out of its titles.
        assertEquals(6000, ((NewsItemBean) page.adapter.getData().get(page.leaderCardPosition)).getContentType());
        // and the activity countdown below the banner
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(page.belowBannerRecycler, "城市读书月 倒计时3天", true) != null, 10));
    }

    @Test
    public void leaderCardAskedPastTheListEndIsAppendedWhereItIsLookedFor() throws Exception {
        FirstNewsFragment page = (FirstNewsFragment) openChannel("首页", "王明");
        // the card of a later refresh asks for a place past the end of the list
        com.dravator.basic.dao.model.response.news.LeaderHomeCardBean later = new com.dravator.basic.dao.model.response.news.LeaderHomeCardBean();
        later.setList(page.leaderCardItem.getLeaderCardBeans());
        // The current card's entries are reused with a position of 999, well past the list's
        // length.
        later.setPosition(999);
        page.handleLeaderCardData(later);
        // The position must still land on a content type 6000 item, so the card was placed at the
        // list's end.
        assertEquals(6000, ((NewsItemBean) page.adapter.getData().get(page.leaderCardPosition)).getContentType());
    }

    @Test
    public void homeChannelPopsUpTheSitesNewsWhichOpensOnATap() throws Exception {
        FirstNewsFragment page = (FirstNewsFragment) openChannel("首页", "王明");
        // The float dialog and its picture view are built after the page shows text, so both are
        // awaited.
        assertTrue(StartApp.waitFor(() -> page.floatDialog != null && page.floatDialog.picView != null, 10));
        View dialog = page.floatDialog.getView();
        assertNotNull(StartApp.findByText(dialog, "老旧小区改造惠及三万余户居民", true));
        StartApp.tap(page.floatDialog.picView);
        // Tapping the picture starts a new activity, which follow(main) returns.
        Activity detail = StartApp.follow(main);
        assertEquals(com.dravator.basic.news.detail.NewsDetailActivity.class, detail.getClass());
    }

    @Test
    public void localPageShowsTheNewsOfItsAreaAndSwitchesAreas() throws Exception {
        Fragment page = openChannel("本地", "南明区：社区食堂开进老街巷");
        assertEquals(LocalNewsFragment.class, page.getClass());
        // The page's area list is loaded through this request.
        assertTrue(server.getRequestLog().contains("/contentapi/api/content/getSiteChannelListByCode"));
        StartApp.tap(StartApp.findByText(page.getView(), "切换区域", true));
        // The area names appear over the page rather than inside it, hence onScreen and
        // findOnScreen.
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("云岩区"), 5));
        StartApp.tap(StartApp.findOnScreen("云岩区"));
        // After the switch, the same page view must show the chosen area's news.
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(page.getView(), "云岩区：口袋公园添新绿", true) != null, 15));
    }

    @Test
    public void districtPageShowsItsNameAndNews() throws Exception {
        Fragment page = openChannel("地市", "地市联播：三县共建产业园");
        assertEquals(DistrictFragment.class, page.getClass());
        assertNotNull(StartApp.findByText(page.getView(), "地市", true));
    }

    @Test
    public void askPoliticsPage() throws Exception {
        // Only the page class is checked here; the cards of this page are checked by the tests
        // below.
        assertEquals(ZzgyAskPoliticsFragment.class, openChannel("问政", "问政回音：断头路年内打通").getClass());
    }

    @Test
    public void cityInformationCardFlipsThroughItsEntries() throws Exception {
        Fragment page = openChannel("问政", "本周三起市民中心延时服务");
        // The cast assumes the entry's text view sits two levels inside the flipper.
        android.widget.ViewFlipper flipper = (android.widget.ViewFlipper) StartApp.findByText(page.getView(), "本周三起市民中心延时服务", true).getParent().getParent();
        assertEquals(2, flipper.getChildCount());
        // Two entries, and the flipper is turning on its own.
        assertTrue(flipper.isFlipping());
    }

    @Test
    public void cloudRecommendationCardListsItsEntries() throws Exception {
        Fragment page = openChannel("问政", "云推荐");
        assertNotNull(StartApp.findByText(page.getView(), "非遗手作体验课", true));
        // By its id, the entry's text sits in a tv_title view of the core module.
        assertEquals(com.dravator.basic.core.R.id.tv_title, StartApp.findByText(page.getView(), "夜游古城线路推荐", true).getId());
    }

    @Test
    public void activityCardTurnsThroughItsActivities() throws Exception {
        ZzgyAskPoliticsFragment page = (ZzgyAskPoliticsFragment) openChannel("问政", "问政回音：断头路年内打通");
        // The carousel is searched among bound rows only, so the search is retried until the
        // card's row is bound.
        assertTrue(StartApp.waitFor(() -> activityCarousel(page) != null, 10));
        assertEquals(View.VISIBLE, activityCarousel(page).getVisibility());
        // The card's page adapter holds exactly two activities.
        assertEquals(2, activityCarousel(page).getPageAdapter().getRealCount());
    }

    @Test
    public void channelsCardShowsTheNewsOfTheChannelPicked() throws Exception {
        Fragment page = openChannel("问政", "教育：新建三所九年一贯制学校");
        assertNotNull(StartApp.findByText(page.getView(), "医疗", true));
        StartApp.tap(StartApp.findByText(page.getView(), "医疗", true));
        // The tapped channel's news replaces the card's list inside the same page view.
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(page.getView(), "医疗：社区医院开设夜间门诊", true) != null, 5));
    }

    @Test
    public void customRatioPageIsATwoColumnGrid() throws Exception {
        CustomRatioNewsFragment page = (CustomRatioNewsFragment) openChannel("图集", "图集：山乡梯田披新绿");
        // The page's grid has two spans.
        assertEquals(2, ((GridLayoutManager) page.recyclerView.getLayoutManager()).getSpanCount());
    }

    @Test
    public void childChannelListPageShowsTheSubChannels() throws Exception {
        Fragment page = openChannel("栏目", "民生");
        assertEquals(ChildChannelFragment2.class, page.getClass());
        // A sub-channel name must appear on the page alongside the awaited one.
        assertNotNull(StartApp.findByText(page.getView(), "文旅", true));
    }

    @Test
    public void twentyFourHoursPageShowsTimeAndTitle() throws Exception {
        Fragment page = openChannel("24小时", "24小时：早高峰地铁加密班次");
        assertEquals(TwentyFourHoursFragment.class, page.getClass());
        // The item's time text must match this exact string.
        assertNotNull(StartApp.findByText(page.getView(), "2024-04-01 09:01:00", true));
    }

    @Test
    public void focusPagePutsTheLeaderNewsFirst() throws Exception {
        NxwJuJiaoNewsFragment page = (NxwJuJiaoNewsFragment) openChannel("聚焦", "聚焦：重点项目现场观摩");
        // The leader news arrives after the page's first item, so the list is polled until it
        // holds it.
        assertTrue(StartApp.waitFor(() -> shows(page, "领导活动：市长调研重点项目"), 10));
        List<String> titles = new ArrayList<>();
        // Items of content type 6000 are skipped, so only the news titles are compared, in adapter
        // order.
        for (Object item : page.adapter.getData()) {
            if (((NewsItemBean) item).getContentType() != 6000) {
                titles.add(((NewsItemBean) item).getTitle());
            }
        }
        // The leader news must come before the page's own item, with nothing else in between.
        assertEquals(Arrays.asList("领导活动：市长调研重点项目", "聚焦：重点项目现场观摩"), titles);
    }

    @Test
    public void recommendPageBlocksAnItemThroughItsCloseButton() throws Exception {
        RecommendNewsFragment page = (RecommendNewsFragment) openChannel("猜你喜欢", "猜你喜欢：周末亲子游好去处");
        // a row's buttons keep the position of its bind: once the leader card is in, the rows are bound anew
        assertTrue(StartApp.waitFor(() -> page.adapter.getData().size() == 2, 10));
        // Two seconds pass, then every row is rebound so each close button holds its current
        // position, then one more second lets the rebind finish.
        StartApp.waitFor(() -> false, 2);
        page.adapter.notifyDataSetChanged();
        StartApp.waitFor(() -> false, 1);
        View row = StartApp.findByText(page.getView(), "猜你喜欢：周末亲子游好去处", true);
        // Climbs from the title text to the recycler's direct child, the row whose close button
        // belongs to this item.
        while (row.getParent() != page.recyclerView) {
            row = (View) row.getParent();
        }
        View close = row.findViewById(com.dravator.basic.core.R.id.iv_news_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // The blocking choice appears over the screen, not inside the page view.
        StartApp.tap(StartApp.findOnScreen("屏蔽此内容"));
        assertTrue(StartApp.waitFor(() -> !shows(page, "猜你喜欢：周末亲子游好去处"), 10));
        // The dislike request must reach the server, and the toast confirms it to the user.
        assertTrue(server.getRequestLog().contains("/recommendapi/recommend/dislike"));
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("将减少类似内容推荐"));
        // the server leaves it out of the channel's list from now on
        page.refresh();
        // The condition never holds, so the full limit of 3 passes to let the refreshed list
        // arrive.
        StartApp.waitFor(() -> false, 3);
        // More than one getContentList request proves the list was fetched again, so the item's
        // absence comes from the server's new answer.
        assertTrue(server.getRequestLog().stream().filter(p -> p.endsWith("getContentList")).count() > 1);
        assertTrue(!shows(page, "猜你喜欢：周末亲子游好去处"));
    }

    /** The carousel of the list's activity card, or null. */
    private static com.dravator.carousel.CarouselView3 activityCarousel(ZzgyAskPoliticsFragment page) {
        // Only rows currently bound as recycler children are searched; a card not bound yet gives
        // null.
        for (int i = 0; i < page.recyclerView.getChildCount(); i++) {
            View view = page.recyclerView.getChildAt(i).findViewById(com.dravator.basic.core.R.id.carousel);
            // The page adapter's class tells the activity card apart from any other carousel that
            // uses the same view id.
            if (view instanceof com.dravator.carousel.CarouselView3
                    && ((com.dravator.carousel.CarouselView3) view).getPageAdapter() instanceof carousel.StyleCardActivityPageAdapter) {
                return (com.dravator.carousel.CarouselView3) view;
            }
        }
        return null;
    }

    /**
     * Searches the adapter's data, not the views, so an item counts even when its row is not
     * bound. Every item is cast to NewsItemBean, so an item of another type would throw.
     */
    private static boolean shows(com.dravator.basic.core.base.BaseFragment page, String title) {
        for (Object item : page.adapter.getData()) {
            if (title.equals(((NewsItemBean) item).getTitle())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void channelWithSubChannelsShowsTheirTabsAndTheFirstOnesNews() throws Exception {
        Fragment page = openChannel("子频道", "要闻：全市招商引资签约百亿");
        // The page class for a channel with sub-channels, whose tab names are then looked for.
        assertEquals(ChildChannelFragment.class, page.getClass());
        assertNotNull(StartApp.findByText(page.getView(), "民声", true));
    }

    @Test
    public void subChannelsOnOnePageAreTheListsNavigationHeader() throws Exception {
        Fragment page = openChannel("专区", "政务");
        // The tv_channel_name id shows the sub-channel is drawn as a navigation entry, not as a
        // news row.
        assertEquals(com.dravator.basic.core.R.id.tv_channel_name, StartApp.findByText(page.getView(), "教育", true).getId());
    }

    @Test
    public void navigationEntryOpensItsChannelsPage() throws Exception {
        Fragment page = openChannel("专区", "政务");
        StartApp.tap(StartApp.findByText(page.getView(), "教育", true));
        // The tapped entry starts a NewsActivity, whose own list is then awaited in its window.
        Activity channel = StartApp.follow(main);
        assertEquals(NewsActivity.class, channel.getClass());
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(channel.getWindow().getDecorView(), "教育：新学期中小学课后服务全覆盖", true) != null, 15));
    }

    @Test
    public void policyPageListsThePoliciesOfEachInstitution() throws Exception {
        Fragment page = openChannel("政策", "关于促进民营经济高质量发展的若干措施");
        assertEquals(CqljPolicyFragment.class, page.getClass());
        // Tapping an institution loads that institution's policies into the same page view.
        StartApp.tap(StartApp.findByText(page.getView(), "教育局", true));
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(page.getView(), "义务教育阶段招生入学实施细则", true) != null, 15));
    }

    @Test
    public void investmentChannelTurnsItsSubChannelsInPages() throws Exception {
        Fragment page = openChannel("投资", "招商项目");
        // This page's sub-channels also appear in tv_channel_name views.
        assertEquals(com.dravator.basic.core.R.id.tv_channel_name, StartApp.findByText(page.getView(), "营商环境", true).getId());
    }

    @Test
    public void homelandPageShowsServiceAndCommunityAsPictures() throws Exception {
        ChildChannelJiaYuanFragment page = (ChildChannelJiaYuanFragment) openChannel("家园", "家园动态：邻里节活动周末开幕");
        // The two pictures are told apart by their view tags, in this order; the first must be an
        // ImageView.
        ViewGroup pictures = page.getView().findViewById(com.dravator.basic.main.R.id.ll_content);
        assertEquals(2, pictures.getChildCount());
        assertEquals("wodeshequ", pictures.getChildAt(0).getTag());
        assertEquals("shenghuofuwu", pictures.getChildAt(1).getTag());
        assertTrue(pictures.getChildAt(0) instanceof ImageView);
    }

    @Test
    public void linkChannelIsAWebPageOfItsLink() throws Exception {
        // openChannel's taps are repeated here without waiting for text, since this page loads a
        // link. The request log shows the link was fetched from the test server.
        StartApp.tap(StartApp.findByText(main.magicIndicator, "本地", true));
        MainFragment local = (MainFragment) main.mainPagerAdapter.getFragment(1);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(local.getView(), "外链", true) != null, 15));
        StartApp.tap(StartApp.findByText(local.getView(), "外链", true));
        assertTrue(StartApp.waitFor(() -> server.getRequestLog().contains("/h5/wailian.html"), 15));
        assertEquals(UrlChannelFragment.class, local.viewPagerAdapter.getCurrentFragment().getClass());
    }

    @Test
    public void livelihoodTabShowsItsChannelsNews() throws Exception {
        StartApp.tap(StartApp.findByText(main.magicIndicator, "民生", true));
        // Index 2 of the main pager is taken as the tab just tapped; its current channel page must
        // be a BeiHaiMinshengFragment.
        MainFragment tab = (MainFragment) main.mainPagerAdapter.getFragment(2);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(tab.getView(), "民生热线：小区停车难有解", true) != null, 15));
        assertTrue(tab.viewPagerAdapter.getCurrentFragment() instanceof BeiHaiMinshengFragment);
    }
}
