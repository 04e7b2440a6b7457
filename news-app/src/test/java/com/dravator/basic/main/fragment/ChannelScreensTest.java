/*
 * Drives the running app through four channels of the second main tab and the screens they open.
 * Each test gets a new local news server and a launched MainActivity from setUp. The helper
 * openChannel selects the tab, taps a channel by its title and waits for a text from the server's
 * seed data inside the current channel page, so that page's data has arrived before it is
 * returned. Activities started from a channel are picked up with StartApp.follow on the main
 * activity. tearDown stops the server and pauses for a second.
 */
package com.dravator.basic.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dravator.basic.main.activity.FlyCardActivity;
import com.dravator.basic.main.activity.InnerModule46ChannelActivity;
import com.dravator.basic.main.activity.LeaderListActivity;
import com.dravator.basic.main.activity.MainActivity;
import com.dravator.basic.main.activity.SubstationDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.NewsServer;
import start.StartApp;

/** The leaders page, the leader pager (alias lj_leader), the substation card and the fly-card screen of the "本地" tab's channels, from the server's seed data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ChannelScreensTest {

    /**
     * Started in setUp and stopped in tearDown, so no test sees another test's server state.
     */
    private NewsServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer();
        // Launched only after the server is running, so the app's first requests can reach it.
        main = (MainActivity) StartApp.launch(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Used as a one-second pause: the condition is never true, so the wait can only end at its
        // limit.
        StartApp.waitFor(() -> false, 1);
    }

    private Fragment openChannel(String channel, String shows) throws Exception {
        // Tapping the tab title in the indicator selects page 1 of mainPagerAdapter, which the
        // next line reads as a MainFragment.
        StartApp.tap(StartApp.findByText(main.magicIndicator, "本地", true));
        MainFragment local = (MainFragment) main.mainPagerAdapter.getFragment(1);
        // The channel bar fills from the server, so the title is waited for before it is tapped.
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(local.getView(), channel, true) != null, 15));
        StartApp.tap(StartApp.findByText(local.getView(), channel, true));
        // The text must appear inside the current child page, not just anywhere on screen, so a
        // still-empty page or another channel's page does not count.
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(
                local.viewPagerAdapter.getCurrentFragment().getView(), shows, true) != null, 15));
        // Returned after the wait, so callers cast a page whose content is already shown.
        return local.viewPagerAdapter.getCurrentFragment();
    }

    @Test
    public void leadersChannelShowsTheLeadersAndTheirNews() throws Exception {
        LeaderListStyle4Fragment page = (LeaderListStyle4Fragment) openChannel("领导", "领导调研全市重点项目建设");
        // leaderList stays null until the leader data is set on the page, so it is waited for
        // before it is read.
        assertTrue(StartApp.waitFor(() -> page.leaderList != null, 10));
        assertEquals("王明", page.leaderList.get(0).getLeaderName());
        assertEquals(View.VISIBLE, page.headerContainer.getVisibility());
        assertEquals(View.VISIBLE, page.image2View.getVisibility());
    }

    @Test
    public void leaderSubChannelOpensTheLeaderPagerWithTheLeadersOfEachKind() throws Exception {
        // The 专区 channel is opened once its 政务 entry shows, then its 领导之窗 entry starts
        // LeaderListActivity.
        StartApp.tap(StartApp.findByText(openChannel("专区", "政务").getView(), "领导之窗", true));
        LeaderListActivity leaders = (LeaderListActivity) StartApp.follow(main);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(leaders.getWindow().getDecorView(), "市政府领导", true) != null, 10));
        // The pager fragment is taken as the first fragment of the activity's fragment manager.
        LeaderParentFragment pager = (LeaderParentFragment) leaders.getSupportFragmentManager().getFragments().get(0);
        StartApp.tap(StartApp.findByText(pager.magicIndicator, "市政府领导", true));
        // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>, so
        // position 1 is the page of the tab just tapped.
        Fragment list = pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.viewPager.getId() + ":1");
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(list.getView(), "赵强", true) != null, 10));
        // Each kind of leader has its own list: the leader expected first on the leaders channel
        // must not appear in this one.
        assertTrue(StartApp.findByText(list.getView(), "王明", true) == null);
    }

    @Test
    public void innerModule46ByItsRouteShowsTheChildChannelsAsTabs() throws Exception {
        // opened by nothing in this source: its route with a channel code, as the larger program would
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/InnerModule46ChannelActivity").withString("channelCode", "bhminsheng").navigation();
        // follow returns the activity the route started after the main activity.
        InnerModule46ChannelActivity inner = (InnerModule46ChannelActivity) StartApp.follow(main);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(inner.getWindow().getDecorView(), "民生热线：小区停车难有解", true) != null, 15));
        StartApp.tap(StartApp.findByText(inner.getWindow().getDecorView(), "办事指南", true));
        // Tapping the second tab title must move the content pager to item 1, so the tabs and
        // pages keep the child channels' order.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) inner.findViewById(com.dravator.basic.main.R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void substationCardOpensTheSubstationPage() throws Exception {
        // The first substation's name only shows that the card list has loaded; the second card is
        // the one tapped.
        openChannel("街镇", "东城街道");
        StartApp.tap(StartApp.findOnScreen("西湖镇"));
        SubstationDetailActivity detail = (SubstationDetailActivity) StartApp.follow(main);
        // The detail page keeps the channel of the tapped card, whose id in the seed is sh2b.
        assertEquals("sh2b", detail.channelBean.getId());
        assertTrue(StartApp.findByText(detail.getWindow().getDecorView(), "西湖镇", true) != null);
    }

    @Test
    public void flyCardSubChannelOpensItsReadingScreen() throws Exception {
        ChildChannelFragment page = (ChildChannelFragment) openChannel("子频道", "要闻：全市招商引资签约百亿");
        // The 飞卡 entry inside the 子频道 page starts FlyCardActivity, whose reading text comes from
        // the server.
        StartApp.tap(StartApp.findByText(page.getView(), "飞卡", true));
        FlyCardActivity card = (FlyCardActivity) StartApp.follow(main);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(card.getWindow().getDecorView(), "飞卡阅读：一分钟看懂城市规划", true) != null, 10));
    }
}
