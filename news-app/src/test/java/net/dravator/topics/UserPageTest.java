package net.dravator.topics;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.dravator.topics.activity.UserPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.NewsServer;
import start.StartApp;

/** A post author's page (UserPageActivity over user/page, the author's posts in UserPostListFragment), opened by the avatar of a post in the community feed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class UserPageTest {

    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Field values = app.integral.SiteSettings.class.getDeclaredField("values");
        values.setAccessible(true);
        values.set(null, new org.json.JSONObject("{\"isFlagG\": true}"));
        server = StartApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        java.lang.reflect.Field values = app.integral.SiteSettings.class.getDeclaredField("values");
        values.setAccessible(true);
        values.set(null, null);
        server.stop();
        StartApp.waitFor(() -> false, 1);
    }

    @Test
    public void theAvatarOfAPostOpensItsAuthorsPageWithTheirPosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.useServerTemplate(app, server);
        server.getStore().topics().follow("cm3u9", "cmu2", true);
        Activity main = StartApp.launch(app);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "社区", true) != null, 20));
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "社区", true));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("老街的早点铺"), 10));
        View row = StartApp.findOnScreen("老街的早点铺");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        StartApp.tap(row.findViewById(R.id.group_sc_iv_avatar));

        UserPageActivity page = (UserPageActivity) StartApp.follow(main);
        View root = page.getWindow().getDecorView();
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(root, "老街居民", true) != null, 10));
        assertTrue(StartApp.findByText(root, "粉丝 1", true) != null);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(root, "老街的早点铺", false) != null, 10));
        assertTrue(StartApp.findByText(root, "湖边步道今天开放了", false) == null);
    }
}
