/*
 * Runs the bbs community tab of an isFlagG site against a NewsServer with a signed-in phone. The
 * first test opens a post from the feed, praises it and follows its author, checking both the
 * store and the page's labels. The second opens the publish page from the tab, posts a text and
 * refreshes the feed to find it.
 */
package net.dravator.topics;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.dravator.topics.activity.CreateDynamicsActivity;
import net.dravator.topics.activity.ScPostDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.NewsServer;
import start.StartApp;
import user.UserManager;

/** The community tab (the bbs tool type; SideFragment's feed on a site with isFlagG): a post opened from the feed, praised and its author followed there; a post published from the tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CommunityTabTest {

    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer("{\"isFlagG\": true}", "13800009003");
    }

    @After
    public void tearDown() throws Exception {
        StartApp.stop(server);
    }

    @Test
    public void theFeedOpensAPostWithItsCommentsAndPraiseReachesTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.useServerTemplate(app, server);
        Activity main = StartApp.launch(app);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "社区", true) != null, 20));
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "社区", true));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("湖边步道今天开放了"), 10));
        StartApp.tap(StartApp.findOnScreen("湖边步道今天开放了"));

        // follow(main) gives the post page main started; its binding fields are read and tapped
        // directly.
        ScPostDetailActivity detail = (ScPostDetailActivity) StartApp.follow(main);
        View root = detail.getWindow().getDecorView();
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(root, "晚上灯光也很好看。", true) != null, 10));
        StartApp.tap(detail.binding.scBbBottom.praise);
        // One tap must bring the store's praiseCount for cmp1 to 4, and the label must show the
        // same number as 赞 4.
        assertTrue(StartApp.waitFor(() -> server.getStore().topics().post("cmp1").get("praiseCount").getAsInt() == 4, 10));
        assertTrue(StartApp.waitFor(() -> "赞 4".equals(detail.binding.groupScTvPraise.getText().toString()), 10));
        StartApp.tap(detail.binding.scTvFollow);
        // The store's post query for this user with its last flag set must now return cmp1; that
        // is how the author's follow shows on the server.
        assertTrue(StartApp.waitFor(() -> server.getStore().topics().posts(UserManager.getInstance().getUserId(), null, null, null, true)
                .stream().anyMatch(p -> p.get("id").getAsString().equals("cmp1")), 10));
    }

    @Test
    public void aPostPublishedFromTheTabShowsInTheFeed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.useServerTemplate(app, server);
        Activity main = StartApp.launch(app);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "社区", true) != null, 20));
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "社区", true));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("湖边步道今天开放了"), 10));
        // shown, not findViewById, because more than one iv_publish is in the window.
        StartApp.tap(shown(main.getWindow().getDecorView(), com.dravator.basic.main.R.id.iv_publish));
        // the route opens it from the application context
        CreateDynamicsActivity create = Robolectric.buildActivity(CreateDynamicsActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        create.binding.etContent.setText("cm2 新开的早餐店");
        StartApp.tap(StartApp.findByText(create.getWindow().getDecorView(), "发布", true));
        // The page finishes once the publish succeeds.
        assertTrue(StartApp.waitFor(create::isFinishing, 10));
        ((SmartRefreshLayout) shown(main.getWindow().getDecorView(), com.dravator.xinhuasdk.R.id.refresh_layout)).autoRefresh();
        // The wait follows the autoRefresh call, whose reload brings the new post.
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("cm2 新开的早餐店"), 10));
    }

    /** The shown view of this id (each foot tab's page has its own). */
    private static View shown(View view, int id) {
        // Depth-first search: the view itself matches if it has the id and isShown, which requires
        // every ancestor to be visible, so copies on hidden tab pages are passed over.
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                // The first match in child order wins; the result is null when no shown view has
                // the id.
                if (found != null) return found;
            }
        }
        return null;
    }
}
