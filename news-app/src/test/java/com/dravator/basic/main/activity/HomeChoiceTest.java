/*
 * Checks the HuiZhou first-start choice of home page. With isHuiZhouSite set, the launch opens
 * SelectHuiZhouMainActivity, and tapping 服务 then 确定 moves on to MainActivity. The choice is stored
 * under selectFragmentType. The server starts inside the test, after the flag is set, and tearDown
 * clears the flag and stops the server.
 */
package com.dravator.basic.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dravator.basic.common.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.NewsServer;
import start.StartApp;

/** A HuiZhou site's first start asks for the default home page, keeps the choice and goes on to the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HomeChoiceTest {

    private NewsServer server;

    private static void setSite(org.json.JSONObject values) throws Exception {
        StartApp.siteFlags(values);
    }

    @After
    public void tearDown() throws Exception {
        // Passing null clears the flags; this runs even after a failure, so the next test sees the
        // default site.
        setSite(null);
        server.stop();
        StartApp.waitFor(() -> false, 1);
    }

    @Test
    public void firstStartKeepsTheChosenHomePage() throws Exception {
        // The flag is set before the server starts and before the app launches.
        setSite(new org.json.JSONObject().put("isHuiZhouSite", true));
        server = StartApp.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Activity select = StartApp.launch(app);
        assertEquals(SelectHuiZhouMainActivity.class, select.getClass());
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("服务"), 5));
        StartApp.tap(StartApp.findOnScreen("服务"));
        StartApp.tap(StartApp.findOnScreen("确定"));
        assertTrue(StartApp.follow(select) instanceof MainActivity);
        // Choosing 服务 stores 1; the -1 default would mean nothing was kept.
        assertEquals(1, SPUtils.getInt(app, "selectFragmentType", -1));
    }
}
