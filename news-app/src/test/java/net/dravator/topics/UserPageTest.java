/*
 * Robolectric tests for a post author's page, reached by tapping a post's avatar in the community
 * tab. Each test gets its own backend replacement with one site flag set and nobody signed in, and
 * tears it down afterwards. Each test loads the server's app template, seeds the server store,
 * then opens the page through openAuthorOf. The tests then check the page's texts or the store's
 * record of the page's settings.
 */
package net.dravator.topics;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.google.gson.Gson;

import net.dravator.topics.activity.UserPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.NewsServer;
import start.StartApp;
import user.UserManager;

/** A post author's page (UserPageActivity over user/page, the author's posts in UserPostListFragment), opened by the avatar of a post in the community feed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class UserPageTest {

    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        // A null phone means no user is signed in when the test starts.
        server = StartApp.startServer("{\"isFlagG\": true}", null);
    }

    @After
    public void tearDown() throws Exception {
        // Signs out, clears the flags and stops the server, so the next test does not see this
        // test's user or flags.
        StartApp.stop(server);
    }

    @Test
    public void theAvatarOfAPostOpensItsAuthorsPageWithTheirPosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.useServerTemplate(app, server);
        // Adds a follow between two store users so that the author's page shows a follower count
        // of 1.
        server.getStore().topics().follow("cm3u9", "cmu2", true);
        UserPageActivity page = openAuthorOf(app, "老街的早点铺");
        View root = page.getWindow().getDecorView();
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(root, "老街居民", true) != null, 10));
        assertTrue(StartApp.findByText(root, "粉丝 1", true) != null);
        // A contains-match, since a shown post's text may hold more than its title.
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(root, "老街的早点铺", false) != null, 10));
        // A post by someone else must not be listed, so the list holds only this author's posts.
        assertTrue(StartApp.findByText(root, "湖边步道今天开放了", false) == null);
    }

    @Test
    public void theirOwnPageSetsTheirPostListForThemselfOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.useServerTemplate(app, server);
        StartApp.signIn(server, "13800009303");
        String id = UserManager.getInstance().getUserId();
        server.getStore().topics().save(id, java.util.Map.of("title", "cm3 我的动态", "content", "cm3 我的动态"));
        UserPageActivity page = openAuthorOf(app, "cm3 我的动态");
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(page.getWindow().getDecorView(), "cm3 我的动态", false) != null, 10));
        StartApp.tap(page.binding.scSetting);
        android.widget.ListView list = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the dialog's second option, at index 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Passes only once the server's stored page settings show the list turned off (isShowList
        // 0), not just a change on screen.
        assertTrue(StartApp.waitFor(() -> server.getStore().topics().userPage(id).get("isShowList").getAsInt() == 0, 10));
    }

    /** Starts the program, opens the community tab and taps the avatar of the post titled so. */
    private static UserPageActivity openAuthorOf(Application app, String title) throws Exception {
        Activity main = StartApp.launch(app);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "社区", true) != null, 20));
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "社区", true));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen(title), 10));
        View row = StartApp.findOnScreen(title);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        StartApp.tap(row.findViewById(R.id.group_sc_iv_avatar));
        return (UserPageActivity) StartApp.follow(main);
    }
}
