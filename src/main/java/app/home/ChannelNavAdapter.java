/*
 * Shows each ChannelBean as one image row: convert loads the channel's background image into
 * iv_image through ImageLoader. A 16:9 default drawable is the placeholder while the image loads.
 */
package app.home;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import app.common.ImageLoader;
import recycler.BaseRecyclerAdapter;

public class ChannelNavAdapter extends BaseRecyclerAdapter<ChannelBean, BaseViewHolder> {

    public ChannelNavAdapter() {
        super(R.layout.item_bh_policy_mid_nav);
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelBean item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        ImageLoader.with(getContext())
                .placeholder(R.drawable.vc_default_image_16_9)
                .load(item.getBgImg())
                .into(imageView);
    }
}
