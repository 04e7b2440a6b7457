/*
 * Sets the site's interactionStyle to 2 in the server store, launches the app on the server
 * template and opens the community tab. It then checks the plates header, a hot topic and posts
 * from two plates, and taps the topic to reach TopicSecondActivity.
 */
package net.dravator.topics;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import net.dravator.topics.activity.TopicSecondActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.NewsServer;
import start.StartApp;

/** The community tab of a site whose app style is interaction style 2 (InteractionTopicStyle2Fragment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CommunityHomeStyle2Test {

    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        StartApp.stop(server);
    }

    @Test
    public void theCommunityTabOfStyle2ShowsThePlatesHotTopicsAndAllPlatesPostsAndOpensATopic() throws Exception {
        // Set before launch, so the app reads style 2 from its first load.
        server.getStore().setSiteStyle("interactionStyle", 2);
        Application app = RuntimeEnvironment.getApplication();
        StartApp.useServerTemplate(app, server);
        Activity main = StartApp.launch(app);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "社区", true) != null, 20));
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "社区", true));
        // the plates' header, the hot topics, and the posts of both plates (the style 0 tab shows one plate's)
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("城事") && StartApp.onScreen("#城市生活#")
                && StartApp.onScreen("湖边步道今天开放了") && StartApp.onScreen("老街早市又热闹起来了"), 10));
        // The hot topic tag; follow(main) returns the page that main started.
        StartApp.tap(StartApp.findOnScreen("#城市生活#"));
        assertTrue(StartApp.follow(main) instanceof TopicSecondActivity);
    }
}
