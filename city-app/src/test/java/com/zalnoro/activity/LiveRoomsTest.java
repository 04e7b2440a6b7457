/*
 * Exercises the live room screens against the fixture server. LiveList is started with a
 * news_live_id extra, and a room is opened from it. Earthshaking is started directly with a room
 * id, and its audio is followed through ShadowMediaPlayer. The second test also reloads a room and
 * checks that the adapter is replaced without repeating rows.
 */
package com.zalnoro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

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
        // news_live_id 1 picks the live list that is loaded; the marathon room's title is the sign
        // it arrived.
        Activity list = Robolectric.buildActivity(LiveList.class, new Intent().putExtra("news_live_id", "1")).setup().get();
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("城市马拉松赛事直播"), 10));
        StartCity.tapItem(StartCity.findOnScreen("市两会开幕直播间"));
        Activity room = StartCity.follow(list);
        assertTrue(room instanceof LiveActivity);
        assertTrue(StartCity.waitFor(() -> StartCity.findByText(room.getWindow().getDecorView(), "今年重点关注老旧小区改造", true) != null, 10));
        // A message of the marathon room must be absent, so the opened room shows only its own
        // messages.
        assertTrue(StartCity.findByText(room.getWindow().getDecorView(), "比赛鸣枪起跑", true) == null);
    }

    /** Earthshaking (no screen of this source opens it: started directly) shows a room's messages; a message's audio plays through util.Player. */
    @Test
    public void earthshakingPlaysAMessagesAudio() throws Exception {
        server = StartCity.startServer();
        StartCity.launch(org.robolectric.RuntimeEnvironment.getApplication());
        java.util.List<ShadowMediaPlayer> players = new java.util.ArrayList<>();
        // Every media source reports a duration of 60000 ms and a preparation delay of 0, so
        // prepare finishes and playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Each player's shadow is collected as it is made; the last one is taken as the player for
        // the tapped message.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity room = Robolectric.buildActivity(Earthshaking.class, new Intent().putExtra("news_live_id", "8002")).setup().get();
        assertTrue(StartCity.waitFor(() -> StartCity.findByText(room.getWindow().getDecorView(), "领跑选手的现场采访", true) != null, 10));
        // The voice button is looked up in the row holding the message text, which is that text
        // view's parent.
        View row = (View) StartCity.findByText(room.getWindow().getDecorView(), "领跑选手的现场采访", true).getParent();
        row.findViewById(R.id.iv_voice).performClick();
        // Polls until the newest player has reached STARTED, so the tap led to playback and not
        // just to a prepared player.
        assertTrue(StartCity.waitFor(() -> !players.isEmpty() && players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED, 10));
        // The data source must be the server's r8202.mp3. It is compared in DataSource form, which
        // is how the shadow keeps it.
        assertTrue(org.robolectric.shadows.util.DataSource.toDataSource(server.getBaseUrl() + "/api/pub/audio/r8202.mp3").equals(players.get(players.size() - 1).getDataSource()));
        // a load again from the failure picture shows each message once
        android.widget.ListView list = room.findViewById(R.id.listview);
        // The current adapter is kept so the wait below can tell when the reload installs a new
        // one.
        android.widget.ListAdapter shown = list.getAdapter();
        int rows = shown.getCount();
        room.findViewById(R.id.iv_failed).performClick();
        assertTrue(StartCity.waitFor(() -> list.getAdapter() != shown, 10));
        // The row count after the reload equals the count before, so reloaded messages replace the
        // old rows and are not added to them.
        assertEquals(rows, list.getAdapter().getCount());
    }
}
