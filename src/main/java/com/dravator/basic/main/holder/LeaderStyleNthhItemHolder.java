/*
 * Binds a leader list entry from the bean's list icon (getLeaderListIcon), not the portrait the
 * other leader holders use. It loads with ic_user_default as the placeholder and no cache-only
 * option. Name and administrative level fill tv_name and tv_job; no size or click handling is set.
 */
package com.dravator.basic.main.holder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;

import app.home.LeaderStyleNthhAdapter;

/**
 * @Description:领导风采
 */

public class LeaderStyleNthhItemHolder extends BaseItemHolder<LeaderStyleNthhAdapter, XYBaseViewHolder, LeaderBean> {

    public LeaderStyleNthhItemHolder(LeaderStyleNthhAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder baseViewHolder, LeaderBean itemBean, int position) {
        ImageView imageView = baseViewHolder.getImageView(R.id.iv_leader);
        Glide.with(imageView)
                .load(itemBean.getLeaderListIcon())
                .placeholder(R.drawable.ic_user_default)
                .into(imageView);
        baseViewHolder.setText(R.id.tv_name, itemBean.getLeaderName());
        baseViewHolder.setText(R.id.tv_job, itemBean.getAdministrativeLevel());
    }
}
