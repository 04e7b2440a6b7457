/*
 * Reaches ExpositionList through the life editor: the expo channel is added, its tab opened and
 * its grid's recommended entry tapped. A shared helper does this from a fresh launch. One test
 * checks that the list shows the category's posts from the server. The other puts five focus posts
 * of category 1884 into the server's store before launch, so the list's focus pager has five
 * pages.
 */
package com.zalnoro.activity.other;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalnoro.activity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import start.StartCity;

/**
 * The expo column (掌上世园), added among the life channels, shows its grid; an entry opens the expo's
 * list (ExpositionList) of its category's posts from the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpositionListTest {
    private citybackend.CityServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** From the start: the expo channel added in the life editor, its grid's "推荐" entry; the list it opens. */
    private static Activity openRecommendedList() throws Exception {
        // Each test starts the server before calling this helper, because the launch already talks
        // to it.
        Activity home = StartCity.launch(RuntimeEnvironment.getApplication());
        Activity editor = StartCity.lifeEditor(home);
        StartCity.tapItem(StartCity.findOnScreen("掌上世园"));
        editor.onBackPressed();
        Activity life = StartCity.follow(editor);
        // The new tab is tapped on the life screen returned by follow, the one started by going
        // back from the editor.
        StartCity.tap(StartCity.findByText(life.getWindow().getDecorView(), "掌上世园", true));
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("推荐"), 10));
        StartCity.tapItem(StartCity.findOnScreen("推荐"));
        return StartCity.follow(life);
    }

    @Test
    public void expoColumnsGridListsTheCategorysPosts() throws Exception {
        server = StartCity.startServer();
        Activity list = openRecommendedList();
        assertTrue(list instanceof ExpositionList);
        assertTrue(StartCity.waitFor(() -> StartCity.findByText(list.getWindow().getDecorView(), "世园会今日开园", true) != null, 10));
    }

    @Test
    public void aFifthFocusPictureCanBeShown() throws Exception {
        server = StartCity.startServer();
        // posts is a private field of CityStore; reflection reaches it so extra posts go into the
        // same array the server answers from.
        java.lang.reflect.Field posts = citybackend.CityStore.class.getDeclaredField("posts");
        posts.setAccessible(true);
        for (int i = 1; i <= 5; i++) {
            com.google.gson.JsonObject post = new com.google.gson.JsonObject();
            // The text and picture fields are present but empty.
            for (String key : new String[]{"post_excerpt", "post_content", "news_image"}) post.addProperty(key, "");
            // i from 1 to 5 gives ids 1901 to 1905. Each post is in category 1884 and marked focus
            // 1, so each becomes a focus page of the list.
            post.addProperty("ID", "190" + i);
            post.addProperty("category", "1884");
            post.addProperty("post_title", "焦点" + i);
            post.addProperty("post_date", "2026-12-12 10:00:00");
            post.addProperty("news_cart", "0");
            post.addProperty("focus", "1");
            ((com.google.gson.JsonArray) posts.get(server.getStore())).add(post);
        }
        Activity list = openRecommendedList();
        assertTrue(StartCity.waitFor(() -> list.findViewById(R.id.vp) != null, 10));
        android.support.v4.view.ViewPager pager = list.findViewById(R.id.vp);
        // Waits until the pager's adapter holds all five focus posts.
        assertTrue(StartCity.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5, 10));
        // the focus pictures have four dots: the fifth page shows without one
        pager.setCurrentItem(4);
        // Index 4 is the fifth page; the pager must be on it and the list still open.
        assertTrue(pager.getCurrentItem() == 4 && !list.isFinishing());
    }
}
