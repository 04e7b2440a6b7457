/*
 * Topic card variant that always shows the background image and the compact header. bindData first
 * runs the parent's full binding, including the parent's own SiteConfig-based styling. It then
 * applies its own styling on top, so the final header is always 41dp tall with a 10dp container
 * margin. It also starts a carousel scroll when the app theme's special-carousel setting is 1.
 */
package com.dravator.basic.core.holder;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.address.CardAutoScroller;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.common.DensityUtils;

import app.news.adapter.NewsListAdapter;

import app.integral.SiteConfig;
import app.integral.IconLoader;

public class TopicWithPicRootJiaXiuHolder extends TopicWithPicRootHolder {

    public TopicWithPicRootJiaXiuHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * This private method does not override the parent's private method of the same name. Both
     * run, and this one runs last, so its values win.
     */
    private void setJiaXiuBackground(XYBaseViewHolder holder) {
        RelativeLayout rl_container = (RelativeLayout) holder.getView(R.id.rl_container);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) rl_container.getLayoutParams();
        LinearLayout ll_header = (LinearLayout) holder.getView(R.id.ll_header);
        LinearLayout.LayoutParams headerLayoutParams = (LinearLayout.LayoutParams) ll_header.getLayoutParams();
        TextView recommend_more = (TextView) holder.getView(R.id.recommend_more);
        LinearLayout.LayoutParams moreLayoutParams = (LinearLayout.LayoutParams) recommend_more.getLayoutParams();
        ImageView iv_bg = (ImageView) holder.getView(R.id.iv_bg);
        iv_bg.setVisibility(View.VISIBLE);
        // The flags are checked in order, and the first one that is true picks the image. When
        // neither is set, the same default image as the parent's is used.
        if (SiteConfig.isAlternateTopicIconStyle()) {
            IconLoader.load(iv_bg, "icon_yi_wu_topic_horizontal_blue.png");
        } else if (SiteConfig.isSecondAlternateTopicIconStyle()) {
            IconLoader.load(iv_bg, "icon_zhang_jia_jie_topic_horizontal_blue.png");
        } else {
            IconLoader.load(iv_bg, "icon_jia_xiu_topic_horizontal_blue.png");
        }
        headerLayoutParams.height = DensityUtils.dp(41.0F);
        params1.topMargin = DensityUtils.dp(10.0F);
        moreLayoutParams.gravity = Gravity.TOP;
        rl_container.setLayoutParams(params1);
        ll_header.setLayoutParams(headerLayoutParams);
        recommend_more.setLayoutParams(moreLayoutParams);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        // Uses the same content check as the parent, so styling is applied only to cards that the
        // parent bound fully.
        if (itemBean.getStyleCardBean() != null && itemBean.getStyleCardBean().getContentList() != null) {
            setJiaXiuBackground(holder);
        }
        // This check is separate from the card's own roll flag, so a card with roll 1 may also
        // have AutoScrollHelper started on the same list by the parent.
        if (AppThemeInstance.getInstance().getHomePageSpecialCarouselSetting() == 1) {
            CardAutoScroller.instance.startAutoScroll(recyclerView);
        }
    }
}
