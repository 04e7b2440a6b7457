/*
 * Builds a rotating headline card from a style card of content type 20. After the base card
 * binding, it loads the card logo and, when the site enables it, shows or hides the more icon. It
 * then refills a ViewFlipper with one inflated title row per content item. Each row opens its news
 * item and reports a click statistic when tapped, and the flipper is started last.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.address.RouteNavigator;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import app.integral.SiteConfig;

import app.common.StatisticsReporter;

import java.util.ArrayList;
import java.util.List;

import app.news.adapter.RatioNewsBaseAdapter;

import app.common.ImageLoader;

public class NewsRecommendFlashStyle4Holder extends NewsCardViewHolder {
    private ViewFlipper notice_vf;
    /**
     * Replaced by the style card's list on every bind; the row click handlers read this field when
     * tapped, so row i resolves against the list from the most recent bind.
     */
    private List<NewsItemBean> contentList = new ArrayList<>();

    public NewsRecommendFlashStyle4Holder(RatioNewsBaseAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, final NewsItemBean bean, int position) {
        super.bindData(holder, bean, position);
        // A null bean or any content type other than 20 stops here, leaving only what the base
        // binding set up.
        if (bean == null || bean.getContentType() != 20) {
            return;
        }
        final StyleCardBean styleCardBean = bean.getStyleCardBean();
        ImageView ivPic = ((ImageView) holder.findViewById(R.id.iv_news_pic));
        ImageLoader.with(ivPic.getContext())
                .placeholder(R.mipmap.ic_flash_4)
                .load(styleCardBean.getLogo())
                .into(ivPic);
        // When the site flag is off, the more icon and root click handler are not touched, so they
        // keep the state from the layout or an earlier bind.
        if (SiteConfig.isStyleCardMoreEnabled()) {
            if (styleCardBean.getShowMore() == 1) {
                holder.findViewById(R.id.iv_more).setVisibility(View.VISIBLE);
            } else {
                holder.findViewById(R.id.iv_more).setVisibility(View.GONE);
                // swallows clicks on the card root
                holder.findViewById(R.id.rl_item_root).setOnClickListener(
                        v -> {
                        }
                );
            }
        }

        notice_vf = (ViewFlipper) holder.findViewById(R.id.homepage_notice_vf);
        contentList = styleCardBean.getContentList();
        // Clearing first stops rows from an earlier bind piling up when the holder is recycled for
        // another card.
        if (notice_vf != null) {
            notice_vf.removeAllViews();
        }
        if (contentList != null && !contentList.isEmpty()) {
            for (int i = 0; i < contentList.size(); i++) {
                View view = View.inflate(holder.getContext(), R.layout.item_flash, null);
                TextView title_tv = view.findViewById(R.id.tv_title);
                title_tv.setText(contentList.get(i).getLongTitle());

                // Fixed copy of the loop index for the lambda, e.g. the third row always opens
                // contentList.get(2).
                final int index = i;
                view.setOnClickListener(v -> {
                    NewsItemBean mnewsItemBean = contentList.get(index);
                    RouteNavigator.openNewsItem(holder.getContext(), mnewsItemBean);
                    StatisticsReporter.getInstance().reportNewsClick(mnewsItemBean.getId(), mnewsItemBean.getTitle(), mnewsItemBean.getChannelId(), mnewsItemBean.getChannelName(), mnewsItemBean.getUrl());
                });
                notice_vf.addView(view);
            }
        }
        // Flipping starts after all rows are added, so the cycle covers the whole list.
        notice_vf.startFlipping();

    }
}
