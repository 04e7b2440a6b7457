/*
 * Binds one leader entry. It sizes ll_container so that the first position gets a computed fixed
 * width and every other position fills its parent. The container opens the leader detail route
 * with the bean attached. The holder then loads the portrait, name and administrative level, and
 * whether the portrait may come only from Glide's cache depends on ImageLoader.isCacheOnly.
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

import app.home.LeaderAdapter;

/**
 * @Description:领导风采
 */

public class LeaderItemHolder extends BaseItemHolder<LeaderAdapter, XYBaseViewHolder, LeaderBean> {


    public LeaderItemHolder(LeaderAdapter adapter) {
        super(adapter);
    }


    /**
     * Gives a third of the screen width left after six 7dp gaps, plus 22dp. For example, a 1080px
     * screen at 3x density gives (1080 - 126) / 3 + 66 = 384px; integer division drops any
     * remainder.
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
        LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(R.id.ll_container);

        // Both branches set the width because holders are recycled; without the else branch, a
        // view reused from position 0 would keep the fixed header width.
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
        // The bean travels as a Parcelable under LEADER_DATA, so the detail screen must read it
        // under that key.
        linearLayout.setOnClickListener(v->{
            Bundle bundle=new Bundle();
            bundle.putParcelable("LEADER_DATA",itemBean);
            ARouter.getInstance().build(RouteNavigator.getLeaderDetailPath())
                    .with(bundle)
                    .navigation();
        });

        ImageView imageView = baseViewHolder.getImageView(R.id.iv_leader);
        // When onlyRetrieveFromCache is true, Glide serves the image only from its cache and does
        // not load it from the source.
        Glide.with(imageView)
                .load(itemBean.getLeaderIcon())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnly(baseViewHolder.getContext())))
                .placeholder(R.drawable.ic_user_default)
                .into(imageView);
        baseViewHolder.setText(R.id.tv_name, itemBean.getLeaderName());
        baseViewHolder.setText(R.id.tv_job, itemBean.getAdministrativeLevel());
    }
}
