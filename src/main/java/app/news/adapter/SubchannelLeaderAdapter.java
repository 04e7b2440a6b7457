/*
 * Binds sub-channel entries as cards showing a Glide-loaded thumb and a name. Loading is
 * cache-only when ImageLoader.isOnlyFromCache says so, and the 1:1 default image shows until or
 * unless the thumb loads.
 */
package app.news.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;

import recycler.BaseRecyclerAdapter;
import app.common.ImageLoader;

/**
 * 分管领导下的栏目
 */
public class SubchannelLeaderAdapter extends BaseRecyclerAdapter<ChannelBean, BaseViewHolderKt> {

    /**
     * No data list is passed, so the adapter starts empty until data is set on the base adapter.
     */
    public SubchannelLeaderAdapter() {
        super(R.layout.item_leader_detail_card3_subchannel);
    }

    @Override
    public void convert(BaseViewHolderKt helper, ChannelBean item) {
        ImageView imageView = helper.getView(R.id.ivAvatar);
        Glide.with(getContext()).load(item.getThumb()).
                apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isOnlyFromCache(getContext()))).placeholder(R.drawable.vc_default_image_1_1).into(imageView);
        TextView textView = helper.getView(R.id.tvName);
        textView.setText(item.getName());
    }
}
