/*
 * Binds channel entries into one layout, since every position reports view type 0. Each non-null
 * item's thumbnail is loaded into the logo view with a square default drawable, and its name is
 * set as the label.
 */
package app.news.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

import app.common.ImageLoader;

public class ChannelCenterAdapter extends MultiTypeBaseAdapter<ChannelBean, XYBaseViewHolder> {


    public ChannelCenterAdapter(Context context, List<ChannelBean> items) {
        super(context, items);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_child_channel_center;
    }

    @Override
    public int resolveItemViewType(int position) {
        return 0;
    }

    @Override
    public void convertItem(XYBaseViewHolder helper, int position, ChannelBean item) {
        // A null item skips all binding, so a recycled row keeps the logo and name that an earlier
        // item left in it.
        if (item != null) {
            ImageView iv_channel_logo = helper.getView(R.id.iv_channel_logo);
            ImageLoader.loadImage(1, helper.getContext(), iv_channel_logo, item.getThumb(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
            helper.setText(R.id.tv_channel_name, item.getName());
        }
    }
}
