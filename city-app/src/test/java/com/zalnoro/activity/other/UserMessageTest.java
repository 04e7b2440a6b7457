/*
 * Signs user 501 in through the "user_info" preferences before launch and opens the push messages
 * screen from the right menu. It then waits up to ten seconds for a message served by the backend
 * replacement to appear in that screen's own view tree. The server is started inside the test and
 * stopped in tearDown.
 */
package com.zalnoro.activity.other;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.zalnoro.activity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import start.StartCity;

/** The right menu's push messages: a signed-in user sees the pushes the push server lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserMessageTest {
    private citybackend.CityServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pushMessagesAreListed() throws Exception {
        server = StartCity.startServer();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("user_id", "501").commit();
        Activity home = StartCity.launch((android.app.Application) app);
        Activity messages = StartCity.fromMenu(home, R.id.tv_push);
        assertTrue(messages instanceof UserMessage);
        // Searching only this screen's decor view keeps a matching text in another window from
        // passing the check.
        assertTrue(StartCity.waitFor(() -> StartCity.findByText(messages.getWindow().getDecorView(), "暴雨黄色预警：今晚有大到暴雨", true) != null, 10));
    }
}
