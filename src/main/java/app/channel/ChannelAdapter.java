package app.channel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.news.R;

import recycler.BaseRecyclerAdapter;

/**
 * A list of channels to pick from (the channel select dialog, the ask-politics navigation row):
 * per row the channel's icon, when it has one, and its name (layout item_channel_select).
 */
public class ChannelAdapter extends BaseRecyclerAdapter<ChannelBean, BaseViewHolder> {

    public ChannelAdapter() {
        super(R.layout.item_channel_select);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChannelBean item) {
        if (item == null) {
            return;
        }
        holder.setText(R.id.tv_channel_name, item.getName());
        ImageView iconView = holder.getView(R.id.iv_channel_logo);
        if (TextUtils.isEmpty(item.getThumb())) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            Glide.with(iconView)
                    .load(item.getThumb())
                    .placeholder(R.drawable.vc_default_image_1_1)
                    .into(iconView);
        }
    }
}
