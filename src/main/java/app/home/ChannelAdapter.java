package app.home;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.holder.ChannelItemHolder;

import app.news.adapter.MultiItemRecyclerAdapter;

/**
 * A list of channels in one row type, each row bound by {@link ChannelItemHolder} (layout
 * item_channel_name).
 */
public class ChannelAdapter extends MultiItemRecyclerAdapter<ChannelBean, XYBaseViewHolder> {

    public ChannelAdapter(Context context) {
        super(context);
        registerItemType(0, R.layout.item_channel_name, ChannelItemHolder.class);
    }

    @Override
    public int getItemType(ChannelBean item) {
        return 0;
    }

    /** Holders are cached per channel id. */
    @Override
    public String getItemKey(ChannelBean item) {
        return item == null ? null : item.getId();
    }
}
