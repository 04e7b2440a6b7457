/*
 * Binds the layout with one large and two small pictures by reusing the three-picture holder. It
 * changes two steps: uar items load their three small covers without the ratio-based resizing.
 * resetView sets only the radius, the hidden play icon, the close button and the hidden subscribe
 * info, so the image sizes come from the layout itself and the atlas tag is left untouched.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.UarDataBean;

import app.news.adapter.NewsListAdapter;

import app.integral.AppVariantConfig;

/**
 * <p>类描述：1大图+2小图</p>
 */
public class NewsThreePicL1R2Holder extends NewsThreePicHolder{
    public NewsThreePicL1R2Holder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        UarDataBean newsBean = newsItemBean.getUarDataBean();
        if (newsBean != null) {
            holder.setImgView(R.id.iv_news_pic1, newsBean.getmCoverImg1_s());
            holder.setImgView(R.id.iv_news_pic2, newsBean.getmCoverImg2_s());
            holder.setImgView(R.id.iv_news_pic3, newsBean.getmCoverImg3_s());
        }

    }

    @Override
    public void resetView(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        // super.resetView is not called, so neither the parent's three-picture sizing nor the base
        // holder's reset runs for this layout.
        holder.setRadius(AppVariantConfig.getHeaderCount());
        holder.setVisibility(R.id.iv_play_news, View.GONE);
        // As in the parent, the close button shows only in list type 107 for items that are not
        // fixed.
        holder.setVisibility(R.id.iv_news_close, getAdapter().listType == 107 && !newsItemBean.isFixed() ? View.VISIBLE : View.GONE);
        setOnItemViewClickListener(holder.getView(R.id.iv_news_close), position);

        holder.setVisibility(R.id.ll_subscribe_info, View.GONE);
    }
}
