package com.zalnoro.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zalnoro.activity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import start.StartCity;

/** Signing in from the right menu's head: the server checks the password, the menu then shows the user's login name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest {
    private citybackend.CityServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signedInUserIsNamedInTheMenu() throws Exception {
        server = StartCity.startServer();
        Activity home = StartCity.launch(RuntimeEnvironment.getApplication());
        home.findViewById(R.id.btn_right_menu).performClick();
        home.findViewById(R.id.rl_head).performClick();
        Activity login = StartCity.follow(home);
        assertTrue(login instanceof LoginActivity);
        ((TextView) login.findViewById(R.id.FeedbackUserNameEdit)).setText("citizen@city.example");
        ((TextView) login.findViewById(R.id.FeedbackPwdEdit)).setText("123456");
        login.findViewById(R.id.FeedbackButton2).performClick();
        assertTrue(StartCity.waitFor(login::isFinishing, 10));
        StartCity.CONTROLLERS.remove(login).pause().stop().destroy();
        StartCity.CONTROLLERS.get(home).pause().resume();
        assertEquals("citizen", ((TextView) home.findViewById(R.id.tv_nickname)).getText().toString());
    }
}
