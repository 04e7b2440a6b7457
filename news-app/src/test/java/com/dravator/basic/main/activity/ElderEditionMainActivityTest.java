/*
 * Checks the aging-version start path. With KEY_AGING_VERSION stored in SPUtils, the launch opens
 * an elder home instead of the main screen, and entering the main screen from it clears that flag.
 * Site flags given to StartApp.siteFlags choose the variant, either the JYQH elder home or a
 * sub-brand's larger text. tearDown resets the flags to null. Preferences and flags are always set
 * before the launch or build they must affect.
 */
package com.dravator.basic.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dravator.basic.common.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.NewsServer;
import start.StartApp;

/** The elder edition's large-font home, where the launcher goes while the aging version is on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ElderEditionMainActivityTest {

    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // The flags are cleared before the server stops, so a flag set by one test cannot reach
        // the next one; the cast selects the String overload.
        StartApp.siteFlags((String) null);
        server.stop();
        StartApp.waitFor(() -> false, 1);
    }

    @Test
    public void theElderHomeOpensItsNewsAndEntersTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This must be stored before the launch for the launcher to choose the elder home.
        SPUtils.putBoolean(app, "KEY_AGING_VERSION", true);
        ElderEditionMainActivity elder = (ElderEditionMainActivity) StartApp.launch(app);
        // The elder home sets WORD_SIZE to 4; entering the main screen later brings it back to 2.
        assertEquals(4, SPUtils.getInt(app, "WORD_SIZE"));
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(elder.getWindow().getDecorView(), "看新闻", true) != null, 10));
        StartApp.tap(StartApp.findByText(elder.getWindow().getDecorView(), "看新闻", true));
        // follow returns the news screen that the 看新闻 tap opened, and its headline comes from the
        // server.
        Activity news = StartApp.follow(elder);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(news.getWindow().getDecorView(), "长者关爱服务进社区 助老食堂开到家门口", true) != null, 20));
        // The 进入 button belongs to the elder home, not to the news screen, so it is looked up in
        // elder's window.
        StartApp.tap(StartApp.findByText(elder.getWindow().getDecorView(), "进入", true));
        assertTrue(StartApp.follow(elder) instanceof MainActivity);
        // Entering the main screen turns the aging version off and restores WORD_SIZE to 2.
        assertFalse(SPUtils.getBoolean(app, "KEY_AGING_VERSION", false));
        assertEquals(2, SPUtils.getInt(app, "WORD_SIZE"));
    }

    /** A sub-brand site draws its screens' text 1.15 times as large while the aging version is on. */
    @Test
    public void theSubBrandsAgingVersionEnlargesTheText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.siteFlags("{\"subBrandEnabled\": true}");
        SPUtils.putBoolean(app, "KEY_AGING_VERSION", true);
        // The settings screen is built directly instead of through the launcher; its
        // configuration's fontScale reflects the flags set above.
        Activity setting = org.robolectric.Robolectric.buildActivity(com.dravator.basic.me.activity.SettingActivity.class).setup().get();
        // 1.15 must match within 0.001.
        assertEquals(1.15f, setting.getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void theJyqhSitesElderHomeOpensItsNewsColumn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.siteFlags("{\"isJyqhSite\": true}");
        SPUtils.putBoolean(app, "KEY_AGING_VERSION", true);
        // With isJyqhSite set, the launch opens the JYQH elder home, and the cast fails on any
        // other screen.
        JYQHElderEditionMainActivity elder = (JYQHElderEditionMainActivity) StartApp.launch(app);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(elder.getWindow().getDecorView(), "新闻", true) != null, 10));
        StartApp.tap(StartApp.findByText(elder.getWindow().getDecorView(), "新闻", true));
        Activity news = StartApp.follow(elder);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(news.getWindow().getDecorView(), "全市重点项目建设提速 一季度完成投资同比增长12%", true) != null, 20));
        // The enter button is reached through the view binding rather than by its text.
        StartApp.tap(elder.binding.btEnter);
        assertTrue(StartApp.follow(elder) instanceof MainActivity);
        assertFalse(SPUtils.getBoolean(app, "KEY_AGING_VERSION", false));
    }
}
