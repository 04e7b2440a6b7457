/*
 * Shows a channel header's list of activity entries as a paged carousel. The first non-empty bind
 * creates one BannerPagerAdapter and its click listener; later binds reuse that adapter and only
 * give it the new list. A click opens the entry's link in a web view when the link is non-empty.
 * The number of pages sets looping, indicator visibility and bottom margin. A partial update that
 * carries the payload 20020 runs the full bind again.
 */
package com.dravator.basic.core.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import app.news.adapter.BannerPagerAdapter;
import app.news.adapter.ChannelHeaderAdapter;
import app.integral.SiteConfig;
import app.address.RouteNavigator;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.ActivityCountdownResult;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.carousel.CarouselView3;

import java.util.List;

public class ActivityCountdownPageTurningHolder extends BaseItemHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public ActivityCountdownPageTurningHolder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }


    /**
     * Created lazily on the first non-empty bind and kept for the life of this holder object; its
     * click listener is attached only at creation, so that lambda keeps the view holder captured
     * on that first bind.
     */
    private BannerPagerAdapter adapter;

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData itemBean, int position) {
        List<Object> originalList = (List<Object>) itemBean.getItemData();
        CarouselView3 carousel = (CarouselView3) holder.findViewById(R.id.cv_countdown_activity);
        // Cleared before the empty check, so an item whose list is now null or empty shows no
        // pages left from an earlier bind.
        carousel.clear();
        if (originalList == null || originalList.isEmpty()) {
            return;
        }
        if (adapter == null) {
            adapter = new BannerPagerAdapter(originalList);
            adapter.setOnItemClickListener((bean, itemPosition) -> {
                // Every clicked bean is cast to ActivityBean, so the list must hold only that
                // type.
                String targetUrl = ((ActivityCountdownResult.ActivityBean) bean).getLink();
                if (!TextUtils.isEmpty(targetUrl)) {
                    RouteNavigator.openWebUrl(holder.getContext(), targetUrl);
                }
            });
        }
        // Indicator colours are a fixed light grey and the theme colour from AppThemeInstance.
        carousel.setIndicatorColors(Color.parseColor("#ffdedede"), AppThemeInstance.getInstance().getThemeColorResId());
        // Example: 3 entries give a looping carousel with visible indicators and a margin of 4 or
        // 10, depending on SiteConfig; 1 entry gives no looping, margin 0 and hidden indicators.
        if (originalList.size() > 1) {
            if (SiteConfig.useIndicatorBottomMargin()) {
                carousel.setIndicatorsBottomMargin(4);
            } else {
                carousel.setCarouselBottomMargin(10);
            }
            carousel.setInfinite(true);
            carousel.setIndicatorsVisibility(View.VISIBLE);
        } else {
            carousel.setInfinite(false);
            carousel.setCarouselBottomMargin(0);
            carousel.setIndicatorsVisibility(View.GONE);
        }
        // The data is set before setPages, so the carousel gets an adapter that already holds the
        // current list.
        adapter.setData(originalList);
        carousel.setPages(adapter);
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, ChannelHeaderData itemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, itemBean, position, payloads);
        // Each Integer payload equal to 20020 triggers its own full rebind, so two such payloads
        // rebind twice; other payloads reach only the base class.
        if (!payloads.isEmpty())
            for (Object obj : payloads) {
                if (obj instanceof Integer) {
                    if ((int) obj == 20020) {
                        bindData(holder, itemBean, position);
                    }
                }
            }
    }
}
