package com.dravator.basic.main.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import backend.NewsServer;
import start.StartApp;

/** The search screen, opened from the main screen's title bar, searching the server's items. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SearchActivityTest {

    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StartApp.waitFor(() -> false, 1);
    }

    @Test
    public void aQueryFindsTheItemAndAnotherFindsNone() throws Exception {
        Activity main = StartApp.launch(RuntimeEnvironment.getApplication());
        ArrayList<View> tools = new ArrayList<>();
        assertTrue(StartApp.waitFor(() -> {
            main.getWindow().getDecorView().findViewsWithText(tools, "search", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !tools.isEmpty();
        }, 20));
        StartApp.tap(tools.get(0));
        SearchActivity search = (SearchActivity) StartApp.follow(main);
        search.searchEdit.setText("重点项目");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("全市重点项目建设提速 一季度完成投资同比增长12%"), 20));
        search.searchEdit.setText("无此内容");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("没有找到相关内容"), 20));
        assertTrue(server.getRequestLog().contains("/contentapi/api/content/search/v2"));
    }
}
