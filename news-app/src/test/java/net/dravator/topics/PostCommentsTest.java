/*
 * Opens the comments page of post cmp1 directly by intent, against a NewsServer with a signed-in
 * phone. It checks the comment count and a nested reply, praises the newest comment and answers it
 * through CommentDialog, verifying each step in the server store. The activity controller is kept
 * in a field so tearDown can take the page down before the server stops.
 */
package net.dravator.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.dravator.topics.activity.PostCommentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.NewsServer;
import start.StartApp;
import ui.CommentDialog;

/** A post's comments page (/topics/PostCommentActivity): its comments from the server, praised and answered there. */
@RunWith(RobolectricTestRunner.class)
public class PostCommentsTest {

    private NewsServer server;
    private org.robolectric.android.controller.ActivityController<PostCommentActivity> page;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer(null, "13800009002");
    }

    @After
    public void tearDown() throws Exception {
        page.pause().stop().destroy();
        StartApp.stop(server);
    }

    /**
     * Reads cmp1's comments from the store afresh on each call; get() throws if no comment has the
     * id.
     */
    private JsonObject comment(String id) {
        return server.getStore().topics().comments("cmp1", null).stream()
                .filter(c -> c.get("id").getAsString().equals(id)).findFirst().get();
    }

    @Test
    public void aPostsCommentsArePraisedAndAnswered() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostCommentActivity.class)
                .putExtra("KEY_POST_ID", "cmp1").putExtra("KEY_OPEN_COMMENT", true);
        page = Robolectric.buildActivity(PostCommentActivity.class, intent).setup();
        View root = page.get().getWindow().getDecorView();
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(root, "晚上灯光也很好看。", true) != null, 10));
        assertTrue(StartApp.findByText(root, "评论(3)", true) != null);
        // a comment's first reply, under it
        assertTrue(StartApp.findByText(root, "社区小编 回复 老街居民：是的，七点以后开灯。", true) != null);

        RecyclerView list = root.findViewById(com.dravator.xinhuasdk.R.id.recycler_view);
        View first = list.getChildAt(0); // newest first: cmc3
        StartApp.tap(first.findViewById(R.id.sc_tv_praise));
        // One tap must leave the newest comment with a praiseCount of 1, which shows the praise
        // reached the store.
        assertTrue(StartApp.waitFor(() -> comment("cmc3").get("praiseCount").getAsInt() == 1, 10));

        // Tapping the row itself, not a button, opens the reply dialog, and that dialog is the
        // latest one shown.
        StartApp.tap(first);
        CommentDialog input = (CommentDialog) ShadowDialog.getLatestDialog();
        input.commentEdit.setText("一起去跑");
        StartApp.tap(input.replyView);
        assertTrue(StartApp.waitFor(() -> comment("cmc3").get("commentCount").getAsInt() == 1, 10));
        // comments(null, cmc3) lists replies to cmc3; with commentCount at 1, the only one is the
        // text just sent.
        assertEquals("一起去跑", server.getStore().topics().comments(null, "cmc3").get(0).get("content").getAsString());
    }
}
