/*
 * Binds a leader entry for LeaderStyle3Adapter by resizing the whole item view. The first position
 * gets a computed width, and every later position fills its parent. Portrait, name and level are
 * then bound, with the portrait loaded from cache only when ImageLoader.isCacheOnly is true and
 * ic_user_default shown as the placeholder. No click handling is attached here.
 */
package com.dravator.basic.main.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import app.common.DensityUtils;
import app.common.ImageLoader;

import app.home.LeaderStyle3Adapter;

/**
 * @Description:领导风采
 */

public class LeaderStyle3ItemHolder extends BaseItemHolder<LeaderStyle3Adapter, XYBaseViewHolder, LeaderBean> {


    public LeaderStyle3ItemHolder(LeaderStyle3Adapter adapter) {
        super(adapter);
    }

    /**
     * Uses (screen width - 6 × 7dp) / 3 + 22dp. For example, a 1440px screen at 4x density gives
     * (1440 - 168) / 3 + 88 = 512px.
     */
    private int getHeaderWidth(Context context) {

        int screenWidth = ScreenUtils.getScreenWidth(context);
        int spaceWidth = DensityUtils.dp2px(7);
        int iv_leader_width = DensityUtils.dp2px(22);
        int special_width = (iv_leader_width);
        int allSpaces = spaceWidth * 6;
        int finalWidth = screenWidth - allSpaces;
        int result = finalWidth / 3 + special_width;

        return result;
    }

    @Override
    public void bindData(XYBaseViewHolder baseViewHolder, LeaderBean itemBean, int position) {

        // Writing the params back in both branches resets recycled item views, so a view reused
        // after position 0 does not keep the header width.
        ViewGroup.LayoutParams layoutParams = baseViewHolder.itemView.getLayoutParams();
        if (position == 0){
            layoutParams.width = getHeaderWidth(baseViewHolder.getContext());
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        baseViewHolder.itemView.setLayoutParams(layoutParams);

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
