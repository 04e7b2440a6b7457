package page;

import android.app.Activity;

import com.dravator.basic.dao.model.response.subscribe.MNewsCommentListResponse;

/**
 * Loads a media content's comments for a page and hands the pages (and failures) to its listener.
 * The page that holds it sets the listener and releases it when it is destroyed.
 */
public class PageHelper {

    /** What the helper hands back: a page of comments, a page of one comment's replies, a failure. */
    public interface Listener {
        void handleMComments(MNewsCommentListResponse response);

        void handleMChildComments(MNewsCommentListResponse response, String commentId);

        void handleRequestError(String message, int code);
    }

    private Activity activity;
    private Listener listener;

    public PageHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Drops the page and its listener, so nothing is handed to a destroyed page. */
    public void release() {
        listener = null;
        activity = null;
    }
}
