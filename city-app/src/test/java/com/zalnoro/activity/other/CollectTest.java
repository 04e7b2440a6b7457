/*
 * Takes a post from the news list to its detail page, collects it twice and finds it in the user
 * centre's collection. A user_id put in the user_info preferences before launch makes the app act
 * as signed in. The qualifier runs the test on a 360 by 1000 dp screen.
 */
package com.zalnoro.activity.other;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.zalnoro.activity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import start.StartCity;

/** A post collected on its page (收藏成功~, then 已经收藏过了~) shows in the user centre's collection. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class CollectTest {
    private citybackend.CityServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void collectedPostShowsInTheCollection() throws Exception {
        server = StartCity.startServer();
        Context app = RuntimeEnvironment.getApplication();
        // commit writes at once, so the id is stored before the launch reads it.
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("user_id", "501").commit();
        Activity home = StartCity.launch((android.app.Application) app);
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("冬季供暖全面启动"), 10));
        StartCity.tapItem(StartCity.findOnScreen("冬季供暖全面启动"));
        Activity detail = StartCity.follow(home);
        detail.findViewById(R.id.iv_collect).performClick();
        // The first tap must report that the post was collected.
        assertTrue(StartCity.waitFor(() -> "收藏成功~".equals(ShadowToast.getTextOfLatestToast()), 10));
        detail.findViewById(R.id.iv_collect).performClick();
        // The second tap on the same post must report that it is already collected, so the post is
        // not added twice.
        assertTrue(StartCity.waitFor(() -> "已经收藏过了~".equals(ShadowToast.getTextOfLatestToast()), 10));
        home.findViewById(R.id.btn_right_menu).performClick();
        home.findViewById(R.id.tv_user_center).performClick();
        // follow is given detail, the last activity seen; it must return the user centre started
        // from home's right menu.
        Activity center = StartCity.follow(detail);
        assertTrue(center instanceof UserCenterActivity);
        StartCity.tapItem(StartCity.findOnScreen("我的收藏"));
        Activity collection = StartCity.follow(center);
        assertTrue(collection instanceof UserCollect);
        // The collection is loaded from the server, so the post's title is waited for in the
        // collection's own views.
        assertTrue(StartCity.waitFor(() -> StartCity.findByText(collection.getWindow().getDecorView(), "冬季供暖全面启动", true) != null, 10));
    }
}
