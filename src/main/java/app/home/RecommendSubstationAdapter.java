/*
 * Lists recommended substation channels in one layout; each row shows the channel thumbnail,
 * loaded with a default placeholder, and the channel name.
 */
package app.home;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import app.common.ImageLoader;

import recycler.BaseRecyclerAdapter;

public class RecommendSubstationAdapter extends BaseRecyclerAdapter<ChannelBean, BaseViewHolder> {

    public RecommendSubstationAdapter() {
        super(R.layout.list_item_recommend_substation);
    }

    @Override
    public void convert(BaseViewHolder helper, ChannelBean item) {
        ImageView imageView = helper.getView(R.id.ivItemIcon);
        // A new load into the same view is issued on every bind, so recycled rows get this item's
        // thumbnail.
        ImageLoader.with(getContext()).placeholder(R.drawable.vc_default_image_1_1)
                .load(item.getThumb())
                .into(imageView);
        helper.setText(R.id.tvItemTitle, item.getName());
    }
}
