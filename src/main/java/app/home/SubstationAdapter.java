/*
 * Lists substation channels, each row showing the channel name and its thumbnail loaded through
 * ImageLoader with a default placeholder.
 */
package app.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import app.common.ImageLoader;

import recycler.BaseRecyclerAdapter;

public class SubstationAdapter extends BaseRecyclerAdapter<ChannelBean, BaseViewHolder> {

    public SubstationAdapter() {
        super(R.layout.list_item_substation);
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getName());
        ImageView ivImg = helper.getView(R.id.iv_img);
        // The load is issued on every bind, so a recycled row switches to this item's thumbnail.
        ImageLoader.with(getContext()).placeholder(R.drawable.vc_default_image_1_1)
                .load(item.getThumb())
                .into(ivImg);
    }
}
