/*
 * Drives comment lists through MultiItemRecyclerAdapter, which keeps holders per view type and
 * item key. Types 1, 2, 3 and 400 each pair a layout with a holder class. CommentBean items always
 * take type 1 and are cached under their own id. Any other item takes defaultType and the key
 * null. Callers register a CommentListener for comment actions and can read the public enabled
 * flag.
 */
package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.MediaCommentListHolder;
import com.dravator.basic.core.holder.MyShotCommentListHolder;
import com.dravator.basic.core.holder.NewsCommentListHolder;
import com.dravator.basic.core.holder.ShotCommentListHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.CommentBean;

public class CommentAdapter<T> extends MultiItemRecyclerAdapter<T, XYBaseViewHolder> {

    public CommentAdapter.CommentListener listener;
    public boolean enabled = true;
    /**
     * For non-CommentBean items this should name a registered type (2, 3 or 400). Otherwise
     * getItemLayoutRes yields 0, and holderCache.get(type) returns null.
     */
    public int defaultType;
    public boolean hasFooter;

    public CommentAdapter(Context context) {
        super(context);
        registerItemType(1, R.layout.news_item_comment, NewsCommentListHolder.class);
        registerItemType(2, R.layout.shot_item_comment, ShotCommentListHolder.class);
        registerItemType(3, R.layout.my_shoot_item_comment, MyShotCommentListHolder.class);
        registerItemType(400, R.layout.news_item_comment, MediaCommentListHolder.class);
    }

    @Override
    public String getItemId(T item) {
        if (item instanceof CommentBean) {
            return ((CommentBean) item).getId();
        } else {
            // All non-CommentBean items share the null key. Within one view type, they therefore
            // reuse a single cached holder.
            return null;
        }
    }

    @Override
    public int getItemType(final T item) {
        if (item instanceof CommentBean) {
            return 1;
        } else {
            return defaultType;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setListener(CommentAdapter.CommentListener listener) {
        this.listener = listener;
    }

    public interface CommentListener {

        void onCommentAction(String action, String id);

    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }
}
