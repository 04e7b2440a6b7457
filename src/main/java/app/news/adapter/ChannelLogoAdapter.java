/*
 * Shows each channel's thumbnail in a single-type list, preferring a locally resolved drawable and
 * falling back to remote image loading.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

import app.common.DrawableLoader;
import app.common.ImageLoader;

public class ChannelLogoAdapter extends MultiTypeBaseAdapter<ChannelBean, XYBaseViewHolder> {

    public ChannelLogoAdapter(Context context, List<ChannelBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_child_channel_dg_activityt;
    }

    @Override
    public int resolveItemViewType(int position) {
        return 0;
    }

    /**
     * A null item leaves the recycled view as it was. When DrawableLoader returns no drawable for
     * the thumb value, ImageLoader fetches it with the same default image as placeholder and error
     * image.
     */
    @Override
    public void convertItem(XYBaseViewHolder holder, int position, ChannelBean channelBean) {
        if (channelBean != null) {
            ImageView imageView = (ImageView) holder.getView(R.id.iv_channel_logo);
            Drawable drawable = DrawableLoader.loadDrawable(getContext(), channelBean.getThumb());
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            } else {
                ImageLoader.display(1, holder.getContext(), imageView, channelBean.getThumb(), R.drawable.vc_default_image_2_1, R.drawable.vc_default_image_2_1);
            }
        }
    }

}
