/*
 * Binds channel entries into list cells that show the channel name on a rounded background. One of
 * two backgrounds is picked for the whole adapter by the selected flag given at construction.
 */
package app.news.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

import recycler.BaseRecyclerAdapter;

public class ChannelTagAdapter extends BaseRecyclerAdapter<ChannelBean, BaseViewHolder> {

    /**
     * Fixed at construction, so every row of one adapter gets the same background; a different
     * look needs a new adapter.
     */
    public final boolean selected;

    public ChannelTagAdapter(List<ChannelBean> orders, boolean selected) {
        super(R.layout.item_sgy_mhwy_list, orders);
        this.selected = selected;
    }


    @Override
    public void convert(BaseViewHolder helper, ChannelBean item) {
        // A null entry is left unbound, so the recycled cell keeps whatever it last showed.
        if (item == null) {
            return;
        }
        TextView tvChannelName = helper.getView(R.id.tv_channel_name);
        tvChannelName.setText(item.getName());
        if (selected) {
            tvChannelName.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_corner_8_ff8f74));
        } else {
            tvChannelName.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_corner_8_72afff));
        }
    }

}
