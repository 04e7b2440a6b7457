/*
 * Drives the home screen's right-menu entries through StartCity.fromMenu, which opens the menu,
 * clicks an entry and follows to the screen it starts. Results are checked against the backend
 * replacement: what it stored, which addresses it was asked for and how it answers a sign-in.
 * setUp gives each test a new server and a freshly launched app, and tearDown stops the server.
 * The sign-in tests also check that no requested address carries the password key.
 */
package com.zalnoro.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zalnoro.activity.R;

import org.junit.After;
import org.junit.Before;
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
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = StartCity.startServer();
        home = StartCity.launch(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        Activity form = StartCity.fromMenu(home, R.id.tv_feedback);
        assertTrue(form instanceof FeedbackActivity);
        ((TextView) form.findViewById(R.id.FeedbackIssueEdit)).setText("希望增加天气频道");
        ((TextView) form.findViewById(R.id.FeedbackNumberEdit)).setText("13800000000");
        // Sending is judged by the form finishing within ten seconds. The server's first received
        // feedback record is then checked by its "con" field.
        form.findViewById(R.id.FeedbackButton).performClick();
        assertTrue(StartCity.waitFor(form::isFinishing, 10));
        assertEquals("希望增加天气频道", server.getStore().sent("feedback").get(0).getAsJsonObject().get("con").getAsString());
    }

    @Test
    public void signedInUserIsNamedInTheMenu() throws Exception {
        Activity login = StartCity.fromMenu(home, R.id.rl_head);
        assertTrue(login instanceof LoginActivity);
        ((TextView) login.findViewById(R.id.FeedbackUserNameEdit)).setText("citizen@city.example");
        ((TextView) login.findViewById(R.id.FeedbackPwdEdit)).setText("123456");
        login.findViewById(R.id.FeedbackButton2).performClick();
        assertTrue(StartCity.waitFor(login::isFinishing, 10));
        // Every address in the server's request log is scanned, so a password sent as a user_pass
        // parameter in a URL fails the test.
        assertTrue(server.getRequestLog().stream().noneMatch(address -> address.contains("user_pass")));
        // follow closes a previous activity only when it starts a new one, and login started none,
        // so its controller is taken down here. Pausing and resuming home then runs its resume
        // path, where the menu must show the part of the sign-in email before the @, "citizen".
        StartCity.CONTROLLERS.remove(login).pause().stop().destroy();
        StartCity.CONTROLLERS.get(home).pause().resume();
        assertEquals("citizen", ((TextView) home.findViewById(R.id.tv_nickname)).getText().toString());
        home.findViewById(R.id.tv_user_center).performClick();
        Activity center = StartCity.follow(home);
        assertTrue(center instanceof UserCenterActivity);
        StartCity.tapItem(StartCity.findOnScreen("给我五星好评"));
        // The rating entry must start a market: address built from the package name. Robolectric
        // records it as the next started activity instead of opening it.
        assertEquals("market://details?id=" + center.getPackageName(),
                org.robolectric.Shadows.shadowOf(center).getNextStartedActivity().getDataString());
        StartCity.tapItem(StartCity.findOnScreen("退出登录"));
        // Logging out finishes the user centre at once with no follow needed, and ifLogin on home
        // must then report signed out.
        assertTrue(center.isFinishing());
        assertTrue(!com.org.opensky.weipin.android.common.CommonUtils.ifLogin(home));
    }

    /** Registering from the sign-in page: the new user can then sign in at the server. */
    @Test
    public void registeredUserCanSignIn() throws Exception {
        Activity login = StartCity.fromMenu(home, R.id.rl_head);
        // On the sign-in screen the FeedbackButton id leads to registration, since following from
        // login reaches RegistActivity; sign-in itself is FeedbackButton2.
        login.findViewById(R.id.FeedbackButton).performClick();
        Activity regist = StartCity.follow(login);
        assertTrue(regist instanceof RegistActivity);
        ((TextView) regist.findViewById(R.id.FeedbackUserNameEdit)).setText("newcomer");
        ((TextView) regist.findViewById(R.id.FeedbackMailEdit)).setText("new@city.example");
        ((TextView) regist.findViewById(R.id.FeedbackPwdEdit)).setText("secret");
        regist.findViewById(R.id.FeedbackButton).performClick();
        assertTrue(StartCity.waitFor(regist::isFinishing, 10));
        assertTrue(server.getRequestLog().stream().noneMatch(address -> address.contains("user_pass")));
        // The new account is checked by calling the server store directly with a login action,
        // using the registered email and password. An "error" of "0" is taken as success.
        java.util.Map<String, String> signIn = java.util.Map.of("action", "login", "user_email", "new@city.example", "user_pass", "secret");
        assertEquals("0", ((com.google.gson.JsonObject) server.getStore().answer("login.ashx", signIn)).get("error").getAsString());
    }

    /** Recommended apps: the server's list; tapping one opens its address. */
    @Test
    public void recommendedAppOpensItsPage() throws Exception {
        Activity apps = StartCity.fromMenu(home, R.id.tv_app_download);
        assertTrue(apps instanceof AppShow);
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("城市公交"), 10));
        StartCity.tapItem(StartCity.findOnScreen("城市公交"));
        // The recommended app's address is relative to the server, so it is compared with
        // getBaseUrl plus the path.
        assertEquals(server.getBaseUrl() + "/api/pub/1.ashx", org.robolectric.Shadows.shadowOf(apps).getNextStartedActivity().getDataString());
    }

    /** Official Weibo and about-us open the server's pages in the web view screen; clearing the image cache and sharing (Umeng stand-in) stay on the menu. */
    @Test
    public void otherEntries() throws Exception {
        Activity weibo = StartCity.fromMenu(home, R.id.tv_weibo);
        assertTrue(weibo instanceof WebviewActivity);
        assertTrue(StartCity.onScreen("官方微博"));
        // loaded reads the URL last given to the first web view found under the decor view. The
        // weibo page must carry db=city.
        assertEquals(server.getBaseUrl() + "/api/pub/weibo.ashx?db=city", loaded(weibo.getWindow().getDecorView()));
        // The weibo screen is finished by hand so home's menu entries can be clicked again. The
        // next follow then starts from home.
        weibo.finish();
        home.findViewById(R.id.tv_about_us).performClick();
        assertEquals(server.getBaseUrl() + "/api/pub/about.htm?db=city", loaded(StartCity.follow(home).getWindow().getDecorView()));
        home.findViewById(R.id.tv_cach).performClick();
        // Cache clearing shows a toast and opens no screen, so only the latest toast text is
        // checked.
        assertEquals("缓存清理完成~", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.tv_share).performClick();
        // Sharing is only checked not to finish the home screen.
        assertTrue(!home.isFinishing());
    }

    /**
     * Walks the tree depth-first in child order and returns the last loaded URL of the first
     * WebView met, or null if the tree has none. The loop re-tests instanceof ViewGroup on each
     * pass, so a plain view ends it at once.
     */
    private static String loaded(android.view.View v) {
        if (v instanceof android.webkit.WebView) return org.robolectric.Shadows.shadowOf((android.webkit.WebView) v).getLastLoadedUrl();
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            String url = loaded(((android.view.ViewGroup) v).getChildAt(i));
            if (url != null) return url;
        }
        return null;
    }

    /** Sina and Tencent Weibo sign-in: the Umeng stand-in answers not signed in, the sign-in page stays. */
    @Test
    public void weiboSignInLeavesUserSignedOut() throws Exception {
        Activity login = StartCity.fromMenu(home, R.id.rl_head);
        // Both weibo buttons are clicked on the same screen with no follow. Neither click may
        // finish the sign-in screen or sign the user in.
        login.findViewById(R.id.imageButton1).performClick();
        login.findViewById(R.id.imageButton3).performClick();
        assertTrue(!login.isFinishing());
        assertTrue(!com.org.opensky.weipin.android.common.CommonUtils.ifLogin(home));
    }
}
