package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.LiveCommentListHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.live.LiveCommentBean;

/**
 * The message list of a live room: every message (chat, gift, activity) binds through
 * LiveCommentListHolder, which shows the part of the row for its type. Row layout
 * item_live_comment_list (its three parts rl_chat_view, rl_gift_view, rl_activity_view).
 */
public class LiveCommentAdapter extends MultiItemRecyclerAdapter<LiveCommentBean, XYBaseViewHolder> {

    public LiveCommentAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_live_comment_list, LiveCommentListHolder.class);
    }

    @Override
    public int getItemType(LiveCommentBean item) {
        return 0;
    }

    /** Messages without an id share one holder, which is stateless between binds. */
    @Override
    public String getItemId(LiveCommentBean item) {
        return item == null ? null : item.getId();
    }
}
