package com.zalnoro.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import start.StartCity;

/** The live rooms' list (LiveList) opens a room (LiveActivity) with the room's messages from the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveRoomsTest {
    private citybackend.CityServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void roomShowsItsMessages() throws Exception {
        server = StartCity.startServer();
        StartCity.launch(org.robolectric.RuntimeEnvironment.getApplication());
        Activity list = Robolectric.buildActivity(LiveList.class, new Intent().putExtra("news_live_id", "1")).setup().get();
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("城市马拉松赛事直播"), 10));
        StartCity.tapItem(StartCity.findOnScreen("市两会开幕直播间"));
        Activity room = StartCity.follow(list);
        assertTrue(room instanceof LiveActivity);
        assertTrue(StartCity.waitFor(() -> StartCity.findByText(room.getWindow().getDecorView(), "今年重点关注老旧小区改造", true) != null, 10));
        assertTrue(StartCity.findByText(room.getWindow().getDecorView(), "比赛鸣枪起跑", true) == null);
    }
}
