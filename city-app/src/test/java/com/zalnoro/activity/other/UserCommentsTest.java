/*
 * Signs user 501 in by writing the id into the "user_info" preferences before launch. It then
 * opens the user centre from the right menu and "my comments" from it, and checks the comment list
 * against the backend replacement. Each test starts its own server before calling openMyComments
 * and tearDown stops it. That is why server is a field set in the test body rather than in a
 * @Before method.
 */
package com.zalnoro.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.org.opensky.weipin.android.bean.CommentsBean;
import com.zalnoro.activity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import start.StartCity;

/** The user centre's "my comments" lists the user's comments; a comment opens its post. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCommentsTest {
    private citybackend.CityServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** User 501 signed in, the app started and "my comments" opened from the user centre. */
    private static Activity openMyComments() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes the id synchronously, so it is stored before launch builds the first
        // screen.
        app.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("user_id", "501").commit();
        Activity home = StartCity.launch((android.app.Application) app);
        Activity center = StartCity.fromMenu(home, R.id.tv_user_center);
        StartCity.tapItem(StartCity.findOnScreen("我的评论"));
        // follow starts from the user centre because that is the screen that launches the comments
        // list.
        return StartCity.follow(center);
    }

    @Test
    public void myCommentsListsTheUsersComments() throws Exception {
        server = StartCity.startServer();
        Activity mine = openMyComments();
        assertTrue(mine instanceof UserComments);
        // Only the comments screen's own decor view is searched, so a matching text in another
        // window cannot satisfy the wait.
        assertTrue(StartCity.waitFor(() -> StartCity.findByText(mine.getWindow().getDecorView(), "终于等到本地的客户端了", true) != null, 10));
        // the first comment (the list's row after its pull header) opens its own post
        StartCity.tapItem(StartCity.findByText(mine.getWindow().getDecorView(), "终于等到本地的客户端了", true));
        Activity post = StartCity.follow(mine);
        assertTrue(post instanceof NewsDetailActivity);
        assertEquals("城市新闻客户端上线", post.getIntent().getStringExtra("news_title"));
    }

    /** Past a page (20) of comments, the row after the list brings the second page: the oldest comment. */
    @Test
    public void theRowAfterTheListLoadsTheSecondPage() throws Exception {
        server = StartCity.startServer();
        // Twenty comments are added for user 501 through the server store directly. With the
        // comment already listed in the first test, the user then has 21, one more than a page.
        for (int i = 1; i <= 20; i++) {
            java.util.Map<String, String> comment = new java.util.HashMap<>();
            comment.put("action", "add");
            comment.put("comment_content", "第" + i + "条评论");
            comment.put("post_id", "1001");
            comment.put("user_id", "501");
            server.getStore().answer("comments.ashx", comment);
        }
        Activity mine = openMyComments();
        assertTrue(StartCity.waitFor(() -> StartCity.findByText(mine.getWindow().getDecorView(), "第20条评论", true) != null, 10));
        ListView list = mine.findViewById(R.id.lv_my_comments);
        // With one pull header and twenty first-page rows, position 21 is the row after the list.
        // Clicking it with a null view asks for the next page.
        list.performItemClick(null, 21, 0);
        // Header and footer rows are taken off the adapter count, so the wait ends when 21
        // comments are listed.
        assertTrue(StartCity.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 21, 10));
        // Index header count plus 20 is the twenty-first data row, the single comment on page two.
        CommentsBean oldest = (CommentsBean) list.getAdapter().getItem(list.getHeaderViewsCount() + 20);
        assertEquals("终于等到本地的客户端了", oldest.getCommentsContent());
    }
}
