/*
 * Shows substation channels as rows of name and thumbnail, using BaseQuickAdapter's single-layout
 * binding. Each thumbnail is requested through ImageRequest, with a square placeholder shown until
 * the image arrives.
 */
package app.news.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import image.ImageRequest;

/**
 * 分站
 */
public class ChannelSubstationAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    public ChannelSubstationAdapter() {
        super(R.layout.list_item_channel_substation);
    }

    @Override
    public void convert(BaseViewHolder holder, ChannelBean item) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        ImageView ivImg = holder.getView(R.id.iv_img);
        tvTitle.setText(item.getName());
        ImageRequest.with(getContext()).placeholder(R.drawable.vc_default_image_1_1).load(item.getThumb()).into(ivImg);
    }
}
