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

/** The right menu: feedback sent; signing in from its head: the server checks the password, the menu then shows the user's login name, the user centre logs out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RightMenuTest {
    private citybackend.CityServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        server = StartCity.startServer();
        Activity home = StartCity.launch(RuntimeEnvironment.getApplication());
        home.findViewById(R.id.btn_right_menu).performClick();
        home.findViewById(R.id.tv_feedback).performClick();
        Activity form = StartCity.follow(home);
        assertTrue(form instanceof FeedbackActivity);
        ((TextView) form.findViewById(R.id.FeedbackIssueEdit)).setText("希望增加天气频道");
        ((TextView) form.findViewById(R.id.FeedbackNumberEdit)).setText("13800000000");
        form.findViewById(R.id.FeedbackButton).performClick();
        assertTrue(StartCity.waitFor(form::isFinishing, 10));
        assertEquals("希望增加天气频道", server.getStore().sent("feedback").get(0).getAsJsonObject().get("con").getAsString());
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
        home.findViewById(R.id.tv_user_center).performClick();
        Activity center = StartCity.follow(home);
        assertTrue(center instanceof UserCenterActivity);
        StartCity.tapItem(StartCity.findOnScreen("退出登录"));
        assertTrue(center.isFinishing());
        assertTrue(!com.org.opensky.weipin.android.common.CommonUtils.ifLogin(home));
    }

    /** Registering from the sign-in page: the new user can then sign in at the server. */
    @Test
    public void registeredUserCanSignIn() throws Exception {
        server = StartCity.startServer();
        Activity home = StartCity.launch(RuntimeEnvironment.getApplication());
        home.findViewById(R.id.btn_right_menu).performClick();
        home.findViewById(R.id.rl_head).performClick();
        Activity login = StartCity.follow(home);
        login.findViewById(R.id.FeedbackButton).performClick();
        Activity regist = StartCity.follow(login);
        assertTrue(regist instanceof RegistActivity);
        ((TextView) regist.findViewById(R.id.FeedbackUserNameEdit)).setText("newcomer");
        ((TextView) regist.findViewById(R.id.FeedbackMailEdit)).setText("new@city.example");
        ((TextView) regist.findViewById(R.id.FeedbackPwdEdit)).setText("secret");
        regist.findViewById(R.id.FeedbackButton).performClick();
        assertTrue(StartCity.waitFor(regist::isFinishing, 10));
        java.util.Map<String, String> signIn = java.util.Map.of("action", "login", "user_email", "new@city.example", "user_pass", "secret");
        assertEquals("0", ((com.google.gson.JsonObject) server.getStore().answer("login.ashx", signIn)).get("error").getAsString());
    }

    /** Recommended apps: the server's list; tapping one opens its address. */
    @Test
    public void recommendedAppOpensItsPage() throws Exception {
        server = StartCity.startServer();
        Activity home = StartCity.launch(RuntimeEnvironment.getApplication());
        home.findViewById(R.id.btn_right_menu).performClick();
        home.findViewById(R.id.tv_app_download).performClick();
        Activity apps = StartCity.follow(home);
        assertTrue(apps instanceof AppShow);
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("城市公交"), 10));
        StartCity.tapItem(StartCity.findOnScreen("城市公交"));
        assertEquals(server.getBaseUrl() + "/api/pub/1.ashx", org.robolectric.Shadows.shadowOf(apps).getNextStartedActivity().getDataString());
    }
}
