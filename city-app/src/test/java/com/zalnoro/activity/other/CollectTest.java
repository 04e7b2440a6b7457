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

import start.StartCity;

/** A post collected on its page shows in the user centre's collection. */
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
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("user_id", "501").commit();
        Activity home = StartCity.launch((android.app.Application) app);
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("冬季供暖全面启动"), 10));
        StartCity.tapItem(StartCity.findOnScreen("冬季供暖全面启动"));
        Activity detail = StartCity.follow(home);
        detail.findViewById(R.id.iv_collect).performClick();
        StartCity.waitFor(() -> false, 2);
        home.findViewById(R.id.btn_right_menu).performClick();
        home.findViewById(R.id.tv_user_center).performClick();
        Activity center = StartCity.follow(detail);
        assertTrue(center instanceof UserCenterActivity);
        StartCity.tapItem(StartCity.findOnScreen("我的收藏"));
        Activity collection = StartCity.follow(center);
        assertTrue(collection instanceof UserCollect);
        assertTrue(StartCity.waitFor(() -> StartCity.findByText(collection.getWindow().getDecorView(), "冬季供暖全面启动", true) != null, 10));
    }
}
