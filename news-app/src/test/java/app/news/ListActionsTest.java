package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.me.activity.LoginByPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.NewsServer;
import start.StartApp;

/** What the user does in a news list's row reaches the server and changes what the row shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ListActionsTest {

    private NewsServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        StartApp.stop(server);
    }

    /** The row (list child) of the channel tab's item titled title. */
    private View row(String tab, String title) throws Exception {
        main = StartApp.launch(RuntimeEnvironment.getApplication());
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), tab, true));
        assertTrue(StartApp.waitFor(() -> StartApp.listTitle(main.getWindow().getDecorView(), title) != null
                || scroll(main.getWindow().getDecorView()), 20));
        View view = StartApp.listTitle(main.getWindow().getDecorView(), title);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Scrolls the shown lists down a little (false: keeps waiting). */
    private static boolean scroll(View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView && view.isShown()) {
            view.scrollBy(0, 300);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            scroll(((android.view.ViewGroup) view).getChildAt(i));
        }
        return false;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A style-3 video card's praise counts on the server and shows; a second tap takes it back. */
    @Test
    public void praiseShowsOnTheCardAndIsTakenBack() throws Exception {
        View row = row("荐片", "荐片：江心洲的黄昏");
        StartApp.tap(row.findViewById(R.id.tv_praise));
        assertTrue(StartApp.waitFor(() -> "1".equals(text(row, R.id.tv_praise)), 10));
        assertEquals(1, server.getStore().praiseCount("vx06"));
        StartApp.waitFor(() -> false, 1);
        StartApp.tap(row.findViewById(R.id.tv_praise));
        assertTrue(StartApp.waitFor(() -> server.getStore().praiseCount("vx06") == 0 && text(row, R.id.tv_praise).isEmpty(), 10));
    }

    /** The card's collect button collects the video on the server and shows its count; a second tap uncollects. */
    @Test
    public void collectShowsOnTheCard() throws Exception {
        View row = row("荐片", "荐片：江心洲的黄昏");
        StartApp.tap(row.findViewById(R.id.tv_collect));
        assertTrue(StartApp.waitFor(() -> server.getStore().isCollected("vx06") && "1".equals(text(row, R.id.tv_collect)), 10));
        StartApp.tap(row.findViewById(R.id.tv_collect));
        assertTrue(StartApp.waitFor(() -> !server.getStore().isCollected("vx06") && text(row, R.id.tv_collect).isEmpty(), 10));
    }

    /** Where the site shows media follow buttons (flag U): signed out a tap asks to sign in; signed in it follows. */
    @Test
    public void followAsksToSignInThenFollowsTheMedia() throws Exception {
        StartApp.siteFlags("{\"isFlagU\": true}");
        View row = row("视频", "媒体号：城市观察员");
        assertEquals("关注", text(row, R.id.follow_btn));
        StartApp.tap(row.findViewById(R.id.follow_btn));
        assertEquals(LoginByPhoneActivity.class, StartApp.follow(main).getClass());
        StartApp.signIn(server, "13800000001");
        StartApp.tap(row.findViewById(R.id.follow_btn));
        assertTrue(StartApp.waitFor(() -> server.getStore().isFollowed("lam1") && "已关注".equals(text(row, R.id.follow_btn)), 10));
    }
}
