/*
 * Checks that a channel chosen in an editor reaches its screen as a tab. Each test launches the
 * app against the fixture server and opens an editor, then taps a channel and presses back.
 * StartCity.follow then yields the activity that was started last, and the test searches its views
 * for the channel. The taps, the back press and each follow must come in this order, because each
 * follow reads the activity started by the step before it.
 */
package com.dralevia.topnewgrid;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalnoro.activity.R;
import com.zalnoro.activity.base.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import start.StartCity;

/** A channel added in the channel editor is kept (FinalDb) and shows as a tab of the home screen (news and life channels). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChannelEditTest {
    private citybackend.CityServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addedChannelBecomesATab() throws Exception {
        server = StartCity.startServer();
        Activity home = StartCity.launch(RuntimeEnvironment.getApplication());
        // The first channel's tab must show before the add button is pressed, so the editor opens
        // from a loaded home screen.
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("头条"), 10));
        home.findViewById(R.id.add_column).performClick();
        Activity editor = StartCity.follow(home);
        assertTrue(editor instanceof ChannelActivity);
        StartCity.tapItem(StartCity.findOnScreen("财经"));
        // Back from the editor starts the home screen again; follow returns that new HomeActivity,
        // not the first one.
        editor.onBackPressed();
        Activity again = StartCity.follow(editor);
        assertTrue(again instanceof HomeActivity);
        // Only the new activity's views are searched, so a match left on the first home screen
        // cannot pass the check.
        assertTrue(StartCity.waitFor(() -> StartCity.findByText(again.getWindow().getDecorView(), "财经", true) != null, 10));
    }

    /** A life channel added on the life screen's editor becomes its own tab. */
    @Test
    public void addedLifeChannelBecomesItsTab() throws Exception {
        server = StartCity.startServer();
        Activity home = StartCity.launch(RuntimeEnvironment.getApplication());
        // lifeEditor goes from the home screen to the life screen's own channel editor.
        Activity editor = StartCity.lifeEditor(home);
        assertTrue(editor instanceof LifeChannelActivity);
        StartCity.tapItem(StartCity.findByText(editor.getWindow().getDecorView(), "购物", true));
        editor.onBackPressed();
        Activity life = StartCity.follow(editor);
        assertTrue(StartCity.waitFor(() -> StartCity.findByText(life.getWindow().getDecorView(), "购物", true) != null, 10));
    }
}
