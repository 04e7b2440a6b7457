/*
 * Binds a leader entry for LeaderStyle2Adapter. It sizes ll_container, giving position 0 an exact
 * third-of-screen width and every other position its parent's width. Tapping the container opens
 * the leader detail route with the bean in a bundle. It then loads the portrait through Glide with
 * ic_user_default as the placeholder, cache-only when ImageLoader.isCacheOnly is true, and fills
 * name and level.
 */
package com.dravator.basic.main.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.address.RouteNavigator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.main.R;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import app.common.DensityUtils;
import app.common.ImageLoader;

import app.home.LeaderStyle2Adapter;

/**
 * @Description:领导风采
 */

public class LeaderStyle2MaxItemHolder extends BaseItemHolder<LeaderStyle2Adapter, XYBaseViewHolder, LeaderBean> {


    public LeaderStyle2MaxItemHolder(LeaderStyle2Adapter adapter) {
        super(adapter);
    }


    /**
     * Width is a third of what remains after six 7dp gaps, without the extra 22dp that
     * LeaderStyle2ItemHolder adds. For example, 1080px at 3x density gives (1080 - 126) / 3 =
     * 318px.
     */
    private int getHeaderWidth(Context context) {

        int screenWidth = ScreenUtils.getScreenWidth(context);
        int spaceWidth = DensityUtils.dp2px(7);
        int allSpaces = spaceWidth * 6;
        int finalWidth = screenWidth - allSpaces;
        int result = finalWidth / 3;

        return result;
    }

    @Override
    public void bindData(XYBaseViewHolder baseViewHolder, LeaderBean itemBean, int position) {
        LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(R.id.ll_container);

        // Both branches assign a width, so a recycled container never keeps the header width from
        // an earlier bind.
        if (position == 0) {
            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
            layoutParams.width = getHeaderWidth(linearLayout.getContext());
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            linearLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            linearLayout.setLayoutParams(layoutParams);
        }
        // The detail route comes from RouteNavigator, and the bean is passed as a Parcelable under
        // LEADER_DATA.
        linearLayout.setOnClickListener(v->{
            Bundle bundle=new Bundle();
            bundle.putParcelable("LEADER_DATA",itemBean);
            ARouter.getInstance().build(RouteNavigator.getLeaderDetailPath())
                    .with(bundle)
                    .navigation();
        });

        ImageView imageView = baseViewHolder.getImageView(R.id.iv_leader);
        // The cache-only flag is read from the holder's context on every bind, so a change in
        // ImageLoader's answer takes effect on the next bind.
        Glide.with(imageView)
                .load(itemBean.getLeaderIcon())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnly(baseViewHolder.getContext())))
                .placeholder(R.drawable.ic_user_default)
                .into(imageView);
        baseViewHolder.setText(R.id.tv_name, itemBean.getLeaderName());
        baseViewHolder.setText(R.id.tv_job, itemBean.getAdministrativeLevel());
    }
}
