/*
 * Signs a user in through the user_info preferences, opens a post from the news list and goes to
 * its comments. A comment is posted there, and the list must show it after a refresh.
 * Robolectric's WebView loads nothing, so the detail page's WebViewClient is told by hand that the
 * page finished.
 */
package com.zalnoro.activity.other;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.widget.EditText;

import com.zalnoro.activity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import start.StartCity;

/** From the news list to a post's page and its comments: a comment posted by a signed-in user shows in the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class CommentPostedTest {
    private citybackend.CityServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void postedCommentShows() throws Exception {
        server = StartCity.startServer();
        Context app = RuntimeEnvironment.getApplication();
        // commit stores the user id at once, before the launch reads it.
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("user_id", "501").commit();
        Activity home = StartCity.launch((android.app.Application) app);
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("冬季供暖全面启动"), 10));
        StartCity.tapItem(StartCity.findOnScreen("冬季供暖全面启动"));
        Activity detail = StartCity.follow(home);
        assertTrue(detail instanceof NewsDetailActivity);
        WebView page = detail.findViewById(R.id.wb_newsDetail);
        // onPageFinished is called by hand with the last loaded URL, so the detail page's
        // page-finished handling runs before the comments button is pressed.
        Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, Shadows.shadowOf(page).getLastLoadedUrl());
        detail.findViewById(R.id.titl_rightBtn).performClick();
        Activity comments = StartCity.follow(detail);
        assertTrue(comments instanceof NewsComments);
        ((EditText) comments.findViewById(R.id.et_leave)).setText("供暖很及时");
        comments.findViewById(R.id.iv_send_submit).performClick();
        // The condition is never true, so this only lets time pass, with a limit of 2, for the
        // post to reach the server.
        StartCity.waitFor(() -> false, 2);
        android.view.View list = comments.findViewById(R.id.lv_comments);
        // A pull of 100 on the comment list reloads it, so the new comment is fetched from the
        // server.
        StartCity.pull(list, 100);
        assertTrue(StartCity.waitFor(() -> StartCity.findByText(list, "供暖很及时", false) != null, 10));
    }
}
