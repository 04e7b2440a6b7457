/*
 * Opens the 关注 page of the community tab on an isFlagG site, for a user who follows nobody. It
 * waits for the two recommended users, taps one user's follow button, checks the store and the
 * button text, then refreshes the enclosing SmartRefreshLayout and waits for that user's post.
 * setUp empties the local database so no follow record from an earlier test leaks in; followButton
 * finds a user's row in the grid.
 */
package net.dravator.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.dravator.basic.dao.db.AppDataBase;

import backend.NewsServer;
import start.StartApp;
import user.UserManager;

/** The community tab's 关注 page (FollowFragment): a user who follows nobody gets users to follow; following one reaches the server, and the page then lists that user's posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FollowTabTest {

    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer("{\"isFlagG\": true}", "13800009061");
        // the local follow records outlive a test (the same user id on each fresh server)
        AppDataBase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
    }

    @After
    public void tearDown() throws Exception {
        StartApp.stop(server);
    }

    @Test
    public void theFollowPageRecommendsUsersAndFollowsOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.useServerTemplate(app, server);
        Activity main = StartApp.launch(app);
        View root = main.getWindow().getDecorView();
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(root, "社区", true) != null, 20));
        StartApp.tap(StartApp.findByText(root, "社区", true));
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(root, "关注", true) != null, 10));
        StartApp.tap(StartApp.findByText(root, "关注", true));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("换一批"), 10));
        // The recommendation grid is found beside its 换一批 label, inside the label's parent.
        RecyclerView grid = ((View) StartApp.findOnScreen("换一批").getParent()).findViewById(R.id.recycler_view);
        // Exactly two recommended users must be bound.
        assertTrue(StartApp.waitFor(() -> grid.getChildCount() == 2, 10));
        StartApp.tap(followButton(grid, "社区小编"));
        assertTrue(StartApp.waitFor(() -> server.getStore().topics().followsAnyone(UserManager.getInstance().getUserId()), 10));
        assertTrue(StartApp.waitFor(() -> "已关注".equals(followButton(grid, "社区小编").getText().toString()), 10));
        // refreshed, the page lists the followed users' posts
        View page = grid;
        while (!(page instanceof SmartRefreshLayout)) page = (View) page.getParent();
        ((SmartRefreshLayout) page).autoRefresh();
        // A final copy of page for the lambda below.
        View list = page;
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(list, "湖边步道今天开放了", false) != null, 10));
    }

    /** The follow button of the recommended user's row. */
    private static TextView followButton(RecyclerView grid, String name) {
        // Walks up from the name label to the view whose parent is the grid, which is the row,
        // then takes its tv_attention. It is looked up again on each call, so the text check reads
        // the row as it is bound now.
        View row = StartApp.findByText(grid, name, true);
        while (row.getParent() != grid) row = (View) row.getParent();
        return row.findViewById(R.id.tv_attention);
    }
}
