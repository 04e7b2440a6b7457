/*
 * Binds ChannelBean items into item_wzbk_channel rows, writing only the channel name into tv_name.
 */
package app.home;

import androidx.annotation.Nullable;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import java.util.List;

import recycler.BaseRecyclerAdapter;

public class ChannelListAdapter extends BaseRecyclerAdapter<ChannelBean, XYBaseViewHolder> {

    /** Starts empty; the list is filled through setList / addData. */
    public ChannelListAdapter() {
        super(R.layout.item_wzbk_channel);
    }

    public ChannelListAdapter(@Nullable List<ChannelBean> data) {
        super(R.layout.item_wzbk_channel, data);
    }

    @Override
    public void convert(XYBaseViewHolder helper, ChannelBean item) {
        // A null entry leaves the recycled row untouched, so it can still show the name of an item
        // bound there earlier.
        if (null == item) {
            return;
        }
        String name = item.getName();
        helper.setText(R.id.tv_name, name);
    }
}
