package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsMCommentPopChildHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.MNewsCommentResponse;

/**
 * The replies under a media news comment in the comment pop, each bound by
 * NewsMCommentPopChildHolder (row layout item_news_m_comment_pop_child: ShrinkTimerTextView
 * tv_comment_child_content). The page listens for a reply's text being expanded or closed.
 */
public class NewsCommentAdapter extends MultiItemRecyclerAdapter<MNewsCommentResponse, XYBaseViewHolder> {

    /** Told when a reply's long text was expanded or closed (or a short one tapped: onShrink). */
    public interface OnContentListener {
        void onExpand(int position, MNewsCommentResponse item);

        void onShrink(int position, MNewsCommentResponse item);
    }

    private OnContentListener listener;

    public NewsCommentAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_news_m_comment_pop_child, NewsMCommentPopChildHolder.class);
    }

    public void setListener(OnContentListener listener) {
        this.listener = listener;
    }

    public OnContentListener getListener() {
        return listener;
    }

    @Override
    public int getItemType(MNewsCommentResponse item) {
        return 0;
    }

    @Override
    public String getItemId(MNewsCommentResponse item) {
        return item == null ? null : item.getId();
    }
}
