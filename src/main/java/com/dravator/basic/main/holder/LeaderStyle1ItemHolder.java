/*
 * Binds a leader entry without touching its size. Glide loads the portrait with ic_user_default as
 * the placeholder, and from cache only when ImageLoader.isCacheOnly is true for the context. Name
 * and administrative level fill tv_name and tv_job. Unlike the sized leader holders, this one sets
 * no width and no click handler.
 */
package com.dravator.basic.main.holder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;

import app.common.ImageLoader;

import app.home.LeaderStyle1Adapter;

/**
 * @Description:领导风采
 */

public class LeaderStyle1ItemHolder extends BaseItemHolder<LeaderStyle1Adapter, XYBaseViewHolder, LeaderBean> {

    public LeaderStyle1ItemHolder(LeaderStyle1Adapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder baseViewHolder, LeaderBean itemBean, int position) {
        ImageView imageView = baseViewHolder.getImageView(R.id.iv_leader);
        Glide.with(imageView)
                .load(itemBean.getLeaderIcon())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnly(baseViewHolder.getContext())))
                .placeholder(R.drawable.ic_user_default)
                .into(imageView);
        baseViewHolder.setText(R.id.tv_name, itemBean.getLeaderName());
        baseViewHolder.setText(R.id.tv_job, itemBean.getAdministrativeLevel());
    }
}
