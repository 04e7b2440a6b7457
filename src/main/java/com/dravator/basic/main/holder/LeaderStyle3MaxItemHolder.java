/*
 * Binds a leader entry for LeaderStyle3Adapter without changing its size. A click on ll_container
 * opens the leader detail route with the bean attached. Glide loads the portrait with
 * ic_user_default as the placeholder, restricted to its cache when ImageLoader.isCacheOnly is
 * true. Name and administrative level fill tv_name and tv_job.
 */
package com.dravator.basic.main.holder;

import android.content.Context;
import android.os.Bundle;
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

import app.home.LeaderStyle3Adapter;

/**
 * @Description:领导风采
 */

public class LeaderStyle3MaxItemHolder extends BaseItemHolder<LeaderStyle3Adapter, XYBaseViewHolder, LeaderBean> {


    public LeaderStyle3MaxItemHolder(LeaderStyle3Adapter adapter) {
        super(adapter);
    }


    private int getHeaderWidth(Context context) {

        int screenWidth = ScreenUtils.getScreenWidth(context);
        int spaceWidth = DensityUtils.dp2px(7);
        int allSpaces = spaceWidth * 6;
        int finalWidth = screenWidth - allSpaces;
        int result = finalWidth / 3 ;

        return result;
    }

    @Override
    public void bindData(XYBaseViewHolder baseViewHolder, LeaderBean itemBean, int position) {
        LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(R.id.ll_container);

        // A new listener is set on each bind, so a recycled container always opens the bean it
        // currently shows, passed as a Parcelable under LEADER_DATA.
        linearLayout.setOnClickListener(v->{
            Bundle bundle=new Bundle();
            bundle.putParcelable("LEADER_DATA",itemBean);
            ARouter.getInstance().build(RouteNavigator.getLeaderDetailPath())
                    .with(bundle)
                    .navigation();
        });

        ImageView imageView = baseViewHolder.getImageView(R.id.iv_leader);
        // When onlyRetrieveFromCache is true, an image missing from Glide's cache is not fetched
        // from its source.
        Glide.with(imageView)
                .load(itemBean.getLeaderIcon())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnly(baseViewHolder.getContext())))
                .placeholder(R.drawable.ic_user_default)
                .into(imageView);
        baseViewHolder.setText(R.id.tv_name, itemBean.getLeaderName());
        baseViewHolder.setText(R.id.tv_job, itemBean.getAdministrativeLevel());
    }
}
