package com.zalnoro.activity.other;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import start.StartCity;

/** The expo's list (ExpositionList, a grid entry of the 掌上世园 column) lists its category's posts from the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpositionListTest {
    private citybackend.CityServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheCategorysPosts() throws Exception {
        server = StartCity.startServer();
        StartCity.launch(RuntimeEnvironment.getApplication());
        Activity list = Robolectric.buildActivity(ExpositionList.class, new Intent().putExtra("type_name", "1884")).setup().get();
        assertTrue(StartCity.waitFor(() -> StartCity.findByText(list.getWindow().getDecorView(), "世园会今日开园", true) != null, 10));
    }
}
