/*
 * Each test starts the backend replacement and launches the app through StartCity. It then taps a
 * post on the home news list by its title and checks which screen class that kind of post opens
 * and that its content loads. tapPost waits up to ten seconds for the title and taps its list row
 * as an item click. It then follows started activities from home, so it only works while home is
 * the screen showing the list. tearDown stops the server after every test, and setUp starts a new
 * one.
 */
package com.zalnoro.activity.other;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import start.StartCity;

/** The news list opens a post by its kind. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class ListPagesTest {
    private citybackend.CityServer server;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = StartCity.startServer();
        home = StartCity.launch(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The result is whatever follow reaches after the tap. If nothing is started within its twenty
     * idle steps, follow returns home itself, and the instanceof checks on it then fail.
     */
    private Activity tapPost(String title) throws Exception {
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen(title), 10));
        StartCity.tapItem(StartCity.findOnScreen(title));
        return StartCity.follow(home);
    }

    @Test
    public void albumShowsItsPictures() throws Exception {
        assertTrue(tapPost("老城区改造图集") instanceof PicDetailActivity);
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("改造前的老街"), 10));
    }

    @Test
    public void liveReportPictureOpensAlone() throws Exception {
        Activity live = tapPost("直播：跨年晚会");
        assertTrue(live instanceof NewsLive);
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("开场舞蹈《新年好》"), 10));
        // The title view's parent is taken as the row, so the live image must lie inside the same
        // parent as the title text for findViewById to reach it.
        android.view.View row = (android.view.View) StartCity.findOnScreen("开场舞蹈《新年好》").getParent();
        row.findViewById(com.zalnoro.activity.R.id.iv_live_image).performClick();
        // follow starts from live, not home, because the picture screen is launched by the live
        // activity.
        assertTrue(StartCity.follow(live) instanceof PhotoDetail);
    }

    @Test
    public void specialColumnListsItsPosts() throws Exception {
        assertTrue(tapPost("专题：温暖过冬") instanceof NewsSubject);
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("老旧小区供暖改造完成"), 10));
    }

    @Test
    public void specialColumnsFirstPostOpens() throws Exception {
        Activity subject = tapPost("专题：温暖过冬");
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("老旧小区供暖改造完成"), 10));
        android.widget.ListView list = subject.findViewById(com.zalnoro.activity.R.id.lv_subject);
        // The first post is taken at adapter position 1 and visible child 1, so position 0 is not
        // a post in this list. This holds only while the list is scrolled to its top.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Activity detail = StartCity.follow(subject);
        assertTrue(detail instanceof NewsDetailActivity);
        assertTrue("供暖热线24小时服务".equals(detail.getIntent().getStringExtra("news_title")));
    }
}
