package app.news.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CloudRctBean;

import app.address.RouteNavigator;
import app.common.ImageLoader;
import recycler.BaseRecyclerAdapter;

/**
 * The horizontal list of the cloud recommendation card (CloudRctStyleHolder): each entry's cover
 * and title; a tap opens the entry's page. Row layout item_cloud_rct: ImageView iv_cover,
 * TextView tv_title.
 */
public class CloudRctAdapter extends BaseRecyclerAdapter<CloudRctBean, BaseViewHolder> {

    public CloudRctAdapter() {
        super(R.layout.item_cloud_rct);
        setOnItemClickListener((adapter, view, position) -> {
            CloudRctBean bean = getItem(position);
            if (bean != null && !TextUtils.isEmpty(bean.getLinkUrl())) {
                RouteNavigator.openWebUrl(getContext(), bean.getLinkUrl());
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, CloudRctBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        ImageView cover = holder.getView(R.id.iv_cover);
        ImageLoader.with(getContext()).placeholder(R.drawable.vc_default_image_16_9).load(item.getCoverImg()).into(cover);
    }
}
