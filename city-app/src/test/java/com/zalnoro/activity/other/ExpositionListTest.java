package com.zalnoro.activity.other;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalnoro.activity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import start.StartCity;

/**
 * The expo column (掌上世园), added among the life channels, shows its grid; an entry opens the expo's
 * list (ExpositionList) of its category's posts from the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpositionListTest {
    private citybackend.CityServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void expoColumnsGridListsTheCategorysPosts() throws Exception {
        server = StartCity.startServer();
        Activity home = StartCity.launch(RuntimeEnvironment.getApplication());
        Activity editor = StartCity.lifeEditor(home);
        StartCity.tapItem(StartCity.findOnScreen("掌上世园"));
        editor.onBackPressed();
        Activity life = StartCity.follow(editor);
        StartCity.tap(StartCity.findByText(life.getWindow().getDecorView(), "掌上世园", true));
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("推荐"), 10));
        StartCity.tapItem(StartCity.findOnScreen("推荐"));
        Activity list = StartCity.follow(life);
        assertTrue(list instanceof ExpositionList);
        assertTrue(StartCity.waitFor(() -> StartCity.findByText(list.getWindow().getDecorView(), "世园会今日开园", true) != null, 10));
    }
}
