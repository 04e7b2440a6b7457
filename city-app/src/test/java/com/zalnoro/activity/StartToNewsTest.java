/*
 * Covers the start of the app and the home screen against the fixture server. The launch must
 * reach HomeActivity with the first channel's posts. A pull-up at the list's end asks for more,
 * and the version offer appears. One back press must not be enough to leave. tearDown stops the
 * server only when a test has set it.
 */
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
        // The post title shows only once the first channel's list has been fetched, so it is
        // waited for; the tab name is then checked without a wait.
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("地铁二号线年底通车"), 10));
        assertTrue(StartCity.onScreen("头条"));
    }

    /** A pull-up at the news list's end asks for its next page (the seed's first channel has no second page). */
    @Test
    public void newsListPulledUpAsksForTheNextPage() throws Exception {
        server = StartCity.startServer();
        Activity shown = StartCity.launch(RuntimeEnvironment.getApplication());
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("地铁二号线年底通车"), 10));
        // Climbs from the title's view through its parents until it reaches the ListView that
        // holds it.
        android.view.View list = (android.view.View) StartCity.findOnScreen("地铁二号线年底通车").getParent();
        while (!(list instanceof android.widget.ListView)) list = (android.view.View) list.getParent();
        // The long pull of -2000 carries the list to its end. The short pull of -100 is the
        // pull-up there that asks for the next page. The toast then reports that everything has
        // loaded.
        StartCity.pull(list, -2000);
        StartCity.pull(list, -100);
        assertTrue(StartCity.waitFor(() -> "亲，新闻全部加载完毕~".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10));
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        server = StartCity.startServer();
        StartCity.launch(RuntimeEnvironment.getApplication());
        // Waits for the version offer, which appears after the version check answers.
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("发现新版本:1.1"), 10));
        // The offer must also show the text describing the new version.
        assertTrue(StartCity.onScreen("新增生活频道"));
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        server = StartCity.startServer();
        Activity home = StartCity.launch(RuntimeEnvironment.getApplication());
        // The first back press only shows the exit hint and leaves the activity running; the
        // second one finishes it.
        home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(!home.isFinishing());
        assertEquals("再按一次退出程序", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(home.isFinishing());
    }
}
