/*
 * Binds leave-message items to a single row type backed by LeaveMessageHolder, and identifies each
 * row by the message's own id.
 */
package app.me.adapter;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.LeaveMessageBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.LeaveMessageHolder;

import app.news.adapter.MultiItemRecyclerAdapter;

/**
 * 类描述：留言适配器
 */
public class LeaveMessageAdapter extends MultiItemRecyclerAdapter<LeaveMessageBean, XYBaseViewHolder> {

    public LeaveMessageAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_leave_message, LeaveMessageHolder.class);
    }

    @Override
    public int getItemType(LeaveMessageBean channelBean) {
        return 0;
    }

    @Override
    public String getItemId(LeaveMessageBean leaveMessageBean) {
        // Items must be non-null, because the id is read straight from the bean.
        return leaveMessageBean.getId();
    }
}
