/*
 * Binds channel entries into one card layout, since every position reports view type 0. Each
 * non-null item shows its name and a logo. An id starting with "icon_" sends the logo through
 * IconLoader keyed by that id. Any other id loads the thumbnail URL through ImageLoader, with a
 * square default drawable.
 */
package app.news.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.common.ImageLoader;
import app.integral.IconLoader;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

public class ChannelCardAdapter extends MultiTypeBaseAdapter<ChannelBean, XYBaseViewHolder> {


    public ChannelCardAdapter(Context context, List<ChannelBean> items) {
        super(context, items);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_child_channel_center_card;
    }

    @Override
    public int resolveItemViewType(int position) {
        return 0;
    }

    @Override
    public void convertItem(XYBaseViewHolder helper, int position, ChannelBean item) {
        if (item != null) {
            ImageView iv_channel_logo = helper.getView(R.id.iv_channel_logo);
            // The whole id, prefix included, goes to IconLoader and the thumbnail is ignored.
            // getId() has to be non-null here, or startsWith throws a NullPointerException.
            if (item.getId().startsWith("icon_")) {
                IconLoader.loadIcon(iv_channel_logo, item.getId());
            } else {
                // The same square default drawable is passed in both drawable slots.
                ImageLoader.loadImage(1, helper.getContext(), iv_channel_logo, item.getThumb(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
            }
            helper.setText(R.id.tv_channel_name, item.getName());
        }
    }
}
