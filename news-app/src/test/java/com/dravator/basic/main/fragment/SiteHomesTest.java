package com.dravator.basic.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravator.basic.main.activity.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.NewsServer;
import start.StartApp;

/**
 * The home tab a site's settings file chooses (MainTabPagerAdapter): each home of its own layout or
 * data path shows the server's channels and the first channel's news (the service home also its
 * services and service channels).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SiteHomesTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> homes() {
        return Arrays.asList(new Object[][]{
                {"isAq", MainAQFragment.class, "推荐"},
                {"isCanKao", MainCanKaoFragment.class, "推荐"},
                {"isCqlj", MainCQLJFragment.class, "推荐"},
                {"isZzgy", MainZZGYFragment.class, "推荐"},
                {"isDg", MainDGFragment.class, "搜索服务与内容"},
                {"isJxxw", MainJXXWFragment.class, "社保查询"},
                // channel bars drawn, not of text views: the first channel's news shows
                {"isBeiHai", MainBeiHaiFragment.class, "图集：春日花海迎来游客高峰"},
                {"isBsgc", MainBSGCFragment.class, "图集：春日花海迎来游客高峰"}});
    }

    private final String flag;
    private final Class<?> home;
    private final String shows;
    private NewsServer server;

    public SiteHomesTest(String flag, Class<?> home, String shows) {
        this.flag = flag;
        this.home = home;
        this.shows = shows;
    }

    private static void setSite(org.json.JSONObject values) throws Exception {
        StartApp.siteFlags(values);
    }

    @After
    public void tearDown() throws Exception {
        setSite(null);
        server.stop();
        StartApp.waitFor(() -> false, 1);
    }

    @Test
    public void theSiteHomeShowsItsChannelsAndNews() throws Exception {
        setSite(new org.json.JSONObject().put(flag, true));
        server = StartApp.startServer();
        MainActivity main = (MainActivity) StartApp.launch(RuntimeEnvironment.getApplication());
        assertTrue(StartApp.waitFor(() -> home.isInstance(main.mainPagerAdapter.getFragment(0)), 10));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen(shows)
                && StartApp.onScreen("全市重点项目建设提速 一季度完成投资同比增长12%"), 15));
        if (home == MainBeiHaiFragment.class) {
            // the seed's "sy" channels (neither "xw" nor "fuwu"): a title for each page
            assertEquals(Arrays.asList("推荐", "本地"), ((MainBeiHaiFragment) main.mainPagerAdapter.getFragment(0)).channelTitles);
        }
    }

}
