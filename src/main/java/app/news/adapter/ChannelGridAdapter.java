package app.news.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.List;

import app.common.DrawableLoader;
import recycler.BaseRecyclerAdapter;

/**
 * One cell per channel of the channel header's fixed grid: the channel icon over its name (layout
 * item_child_channel, as in the paged grid). An icon bundled with the app is used before the
 * network image.
 */
public class ChannelGridAdapter extends BaseRecyclerAdapter<ChannelBean, BaseViewHolder> {

    public ChannelGridAdapter(List<ChannelBean> data) {
        super(R.layout.item_child_channel, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChannelBean item) {
        if (item == null) {
            return;
        }
        ImageView iconView = holder.getView(R.id.iv_channel_logo);
        Drawable drawable = DrawableLoader.getDrawableByName(getContext(), item.getThumb());
        if (drawable != null) {
            iconView.setImageDrawable(drawable);
        } else {
            Glide.with(iconView)
                    .load(item.getThumb())
                    .placeholder(R.drawable.vc_default_image_1_1)
                    .error(R.drawable.vc_default_image_1_1)
                    .into(iconView);
        }
        holder.setText(R.id.tv_channel_name, item.getName());
    }
}
