package net.dravator.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.dravator.basic.dao.model.response.strait.PostData;
import com.dravator.basic.dao.model.response.strait.PostListResponse;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.google.gson.Gson;

import net.dravator.topics.base.RequestResult;
import net.dravator.topics.viewmodel.CreateDynamicsViewModel;
import net.dravator.topics.viewmodel.PostViewModel;
import net.dravator.topics.viewmodel.SideViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.NewsServer;
import start.StartApp;

/** The community's view models against the backend replacement: a post deleted leaves what the server then returns. */
@RunWith(RobolectricTestRunner.class)
public class CommunityDataTest {

    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer(null, "13800009001");
    }

    @After
    public void tearDown() throws Exception {
        StartApp.stop(server);
    }

    private static <T> T data(LiveData<RequestResult<T>> live) throws Exception {
        Object[] last = new Object[1];
        live.observeForever(r -> last[0] = r);
        assertTrue(StartApp.waitFor(() -> last[0] instanceof RequestResult.Success || last[0] instanceof RequestResult.Error, 10));
        assertTrue(String.valueOf(last[0]), last[0] instanceof RequestResult.Success);
        return ((RequestResult.Success<T>) last[0]).getData();
    }

    // Feed, post page, praise and follow: CommunityTabTest; comments: PostCommentsTest. A post's delete is on
    // its page only for one's own post that failed audit, so it is checked here.
    @Test
    public void aDeletedPostLeavesTheFeed() throws Exception {
        data(new CreateDynamicsViewModel().createPost(null, "shenbian", "cmt1", "新的动态", "新的动态", ""));
        SideViewModel side = new SideViewModel();
        PostData post = data(side.loadPosts(1)).getList().get(0);
        assertEquals("新的动态", post.getContent());
        data(new PostViewModel().deletePost(post.getId()));
        PostListResponse after = data(side.loadPosts(1));
        assertTrue(after.getList().stream().noneMatch(p -> p.getId().equals(post.getId())));
    }
}
