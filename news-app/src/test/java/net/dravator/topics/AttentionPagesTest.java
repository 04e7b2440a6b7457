/*
 * Checks the follow lists and a topic page of an isFlagG site against a NewsServer whose store
 * holds the follows. setUp starts the server with a signed-in phone, keeps that user's id for the
 * store's calls and empties the local database. One test seeds a followed media, user and topic
 * before launch, opens the attention page by its route, checks each tab and opens the topic; the
 * other reaches a topic from the community feed, follows it and taps the opinion button.
 */
package net.dravator.topics;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import net.dravator.topics.activity.MyAttentionActivity;
import net.dravator.topics.activity.TopicDetailActivity;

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

/**
 * My attention (/topics/MyAttentionActivity: no screen of this source opens it) lists the media, users and topics
 * followed; a topic's page (TopicDetailActivity, from a post's topic in the community feed) lists its posts, follows
 * the topic and keeps the opinion behind 100 points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AttentionPagesTest {

    private NewsServer server;
    /**
     * Read after startServer signs in; the store's user and topic follows are keyed by it.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer("{\"isFlagG\": true}", "13800009062");
        userId = UserManager.getInstance().getUserId();
        AppDataBase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables(); // local follow records outlive a test
    }

    @After
    public void tearDown() throws Exception {
        StartApp.stop(server);
    }

    @Test
    public void myAttentionListsTheMediaUsersAndTopicsFollowed() throws Exception {
        // Seeded before launch, so the first load already has them; each tab is then checked by
        // the followed item's display name.
        server.getStore().follow("svm1", true);
        server.getStore().topics().follow(userId, "cmu2", true);
        server.getStore().topics().followTopic(userId, "cmt2", true);
        Activity main = StartApp.launch(RuntimeEnvironment.getApplication());
        // Started from main, so follow(main) returns the attention page.
        ARouter.getInstance().build("/topics/MyAttentionActivity").navigation(main);
        MyAttentionActivity page = (MyAttentionActivity) StartApp.follow(main);
        View root = page.getWindow().getDecorView();
        // The media tab is the one shown before any tab is tapped.
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(root, "城市短视频", true) != null, 10));
        tab(root, "用户");
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(root, "老街居民", true) != null, 10));
        tab(root, "话题");
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(root, "周末去哪儿", true) != null, 10));
        StartApp.tap(StartApp.findByText(root, "周末去哪儿", true));
        TopicDetailActivity topic = (TopicDetailActivity) StartApp.follow(page);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(topic.getWindow().getDecorView(), "周末去哪儿", true) != null, 10));
    }

    @Test
    public void aTopicOfAPostOpensItsPageWhichFollowsItAndAsksForPoints() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.useServerTemplate(app, server);
        Activity main = StartApp.launch(app);
        View mainRoot = main.getWindow().getDecorView();
        // The main screen gets a longer limit than the later steps.
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(mainRoot, "社区", true) != null, 20));
        StartApp.tap(StartApp.findByText(mainRoot, "社区", true));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("城市生活"), 10));
        StartApp.tap(StartApp.findOnScreen("城市生活"));
        TopicDetailActivity topic = (TopicDetailActivity) StartApp.follow(main);
        View root = topic.getWindow().getDecorView();
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(root, "湖边步道今天开放了", false) != null, 10));
        StartApp.tap(topic.viewBinding.scQaFollow);
        // The fresh store had no followed topic, so a size of 1 means this tap's follow arrived.
        assertTrue(StartApp.waitFor(() -> server.getStore().topics().followedTopics(userId).size() == 1, 10));
        assertTrue(StartApp.waitFor(() -> "已关注".contentEquals(topic.viewBinding.scQaFollow.getText()), 10));
        StartApp.tap(topic.viewBinding.tvPassAnOpinion);
        // For this user the opinion button's result is the 去赚积分 prompt.
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("去赚积分"), 10));
    }

    /** Taps a tab of the page's TabLayout (its TabView takes the tap). */
    private static void tab(View root, String title) {
        ((View) StartApp.findByText(root, title, true).getParent()).performClick();
    }
}
