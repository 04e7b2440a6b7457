package com.zalnoro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalnoro.activity.base.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import start.StartCity;

/** The app starts through WelcomeActivity to HomeActivity, whose first channel lists its posts from the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartToNewsTest {
    private citybackend.CityServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void startsToTheNewsList() throws Exception {
        server = StartCity.startServer();
        Activity shown = StartCity.launch(RuntimeEnvironment.getApplication());
        assertTrue(shown instanceof HomeActivity);
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("地铁二号线年底通车"), 10));
        assertTrue(StartCity.onScreen("头条"));
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        server = StartCity.startServer();
        StartCity.launch(RuntimeEnvironment.getApplication());
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("发现新版本:1.1"), 10));
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        server = StartCity.startServer();
        Activity home = StartCity.launch(RuntimeEnvironment.getApplication());
        home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(!home.isFinishing());
        assertEquals("再按一次退出程序", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(home.isFinishing());
    }
}
