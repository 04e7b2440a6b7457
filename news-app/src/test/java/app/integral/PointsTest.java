/*
 * Runs the app under Robolectric against a test news server, with a seeded user made verified and
 * signed in before the main screen launches. Points are checked through the server's own record of
 * the user, and the me tab is checked against that record. Each test gets its own server and
 * launch from setUp, and tearDown stops that server.
 */
package app.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.R;
import com.dravator.basic.news.detail.NewsDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.NewsServer;
import start.StartApp;
import user.UserManager;

/** Points (MainActivity's AddIntegralEvent subscriber) and the sign-in activity of the me tab, for a signed-in, verified user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PointsTest {

    /**
     * Created for each test in setUp and stopped in tearDown; its store is what points() reads.
     */
    private NewsServer server;
    private Activity main;
    /**
     * The seeded user's id, which points() uses to look the user up in the store.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        StartApp.siteFlags("{\"isFlagF\": true}");
        server = StartApp.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // signIn returns the user's JSON from the store, including the tokenInfo read below.
        JsonObject user = server.getStore().signIn("13800002468");
        userId = user.get("id").getAsString();
        // a real-name verified user earns points on any site (flag U sites: any signed-in user)
        user.addProperty("verifyState", 1);
        // The user and token are stored before launch so that the app starts signed in. That
        // signed-in start is what posts the first awards.
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(user, UserInfoBean.class));
        UserManager.getInstance().setToken(user.getAsJsonObject("tokenInfo").get("token").getAsString());
        // Applies the server's app template before launch, so the main screen has the me tab that
        // openMeTab taps.
        StartApp.useServerTemplate(app, server);
        main = StartApp.launch(app);
    }

    @After
    public void tearDown() throws Exception {
        StartApp.stop(server);
    }

    /**
     * Reads the total the server keeps, not the screen. A user with no integral field counts as 0,
     * so polling before any award arrives does not throw.
     */
    private int points() {
        JsonObject user = server.getStore().user(userId);
        return user.has("integral") ? user.get("integral").getAsInt() : 0;
    }


    private void openMeTab() throws Exception {
        // The tab label may appear only after the main screen builds its tabs, so the tap waits up
        // to 20 for it.
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "我的", true) != null, 20));
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "我的", true));
    }

    @Test
    public void awardsReachTheServerAndTheMeTabsTotal() throws Exception {
        // a signed-in start posts the login and continuous-login events: 5 + 2 by the seed's rules
        assertTrue(StartApp.waitFor(() -> points() == 7, 20));
        // an article's page awards through its bridge: a second login the same day earns nothing, a share 2
        String title = "全市重点项目建设提速";
        NewsDetailActivity detail = (NewsDetailActivity) StartApp.openListItem(main, title);
        assertTrue(StartApp.waitFor(() -> detail.detailFragment != null && detail.detailFragment.jsBridge != null, 10));
        // Calls the page's bridge method directly with a code. After the start's awards, login
        // adds nothing and share adds 2: 7 + 0 + 2 = 9.
        detail.detailFragment.jsBridge.invoke("xhAddIntegral", "{\"code\": \"login\"}", "onAward");
        detail.detailFragment.jsBridge.invoke("xhAddIntegral", "{\"code\": \"share\"}", "onAward");
        assertTrue(StartApp.waitFor(() -> points() == 9, 10));
        // The condition never holds, so the whole limit of 1 runs out. The check after it then
        // fails if a late or repeated award pushed the total past 9.
        StartApp.waitFor(() -> false, 1);
        assertEquals(9, points());
        detail.finish();
        openMeTab();
        // The me tab's points field must come to show the same 9 the server holds.
        assertTrue(StartApp.waitFor(() -> "9".contentEquals(((TextView) main.findViewById(R.id.tv_use_integral)).getText()), 10));
    }

    @Test
    public void theMeTabShowsTheSignInActivity() throws Exception {
        openMeTab();
        // Only the sign-in activity's entry text is checked here, not any award.
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("每日签到领积分"), 15));
    }
}
