/*
 * Base card for channel recommendations that adds an optional photo carousel above or below the
 * card body, followed by a subclass hook. On a full bind it runs the parent bind, then the
 * carousel, then bindMultiChannel in that order. On a partial refresh, certain integer payloads
 * are passed down to every item of the inner ViewPager2's adapter. The carousel adapter is kept in
 * a field and reused across binds of the same holder.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.address.RouteNavigator;

import com.dravator.basic.core.R;
import com.dravator.carousel.CarouselView3;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

import app.news.adapter.NewsListAdapter;
import adapters.PhotoCarouselAdapter;

/**
 * 频道推荐卡片基类
 */
public class NewsMultiChannelV2BaseHolder extends NewsStyleCardTitleHolder {

    /**
     * Created on the first bind that has a non-empty carousel list, then reused. Later binds only
     * update its ratio and data.
     */
    private PhotoCarouselAdapter carouselAdapter;

    public NewsMultiChannelV2BaseHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * 子类实现
     */
    public void bindMultiChannel(XYBaseViewHolder holder, final NewsItemBean data) {

    }

    /**
     * The subclass hook runs last, so it sees the carousel views already shown or hidden.
     */
    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        super.bindData(holder, data, position);
        bindCarousel(holder, data);
        bindMultiChannel(holder, data);
    }

    /**
     * Only Integer payloads equal to one of the three child constants are forwarded, and they are
     * passed on unchanged to every item of the adapter on R.id.viewPager2. Other payloads are
     * ignored here.
     */
    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean data, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, data, position, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    Integer type = (Integer) payload;
                    if (type == NewsListAdapter.PAYLOAD_CHILD_REFRESH
                            || type == NewsListAdapter.PAYLOAD_CHILD_UPDATE
                            || type == NewsListAdapter.PAYLOAD_CHILD_STATE) {
                        ViewPager2 viewPager2 = holder.getView(R.id.viewPager2);
                        RecyclerView.Adapter adapter = viewPager2.getAdapter();
                        if (adapter != null) {
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
                        }
                    }
                }
            }
        }
    }

    /**
     * Placement rule: showCarousel 1 with carouselPosition 1 uses the top view, showCarousel 1
     * with any other position uses the bottom view, and any other showCarousel value hides both.
     * With no style card it returns early and leaves both views as they were.
     */
    private void bindCarousel(XYBaseViewHolder holder, final NewsItemBean data) {
        final StyleCardBean styleCardBean = data.getStyleCardBean();
        if (styleCardBean == null) {
            return;
        }
        final CarouselView3 mCvPhotoTop = holder.getView(R.id.cv_photo_top);
        final CarouselView3 mCvPhotoBottom = holder.getView(R.id.cv_photo_bottom);
        if (styleCardBean.getShowCarousel() == 1) {
            if (styleCardBean.getCarouselPosition() == 1) {
                mCvPhotoTop.setVisibility(View.VISIBLE);
                mCvPhotoBottom.setVisibility(View.GONE);
                bindCarouselView(mCvPhotoTop, styleCardBean);
                // The top margin is set on each bind because a recycled view may still carry the
                // margin from a previous item.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mCvPhotoTop.getLayoutParams();
                //true=轮播图上面有标题，false=没有
                if (styleCardBean.getIsShowTitle() == 1) {
                    params.topMargin = 0;
                } else {
                    params.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
                }
                mCvPhotoTop.setLayoutParams(params);
            } else {
                mCvPhotoTop.setVisibility(View.GONE);
                mCvPhotoBottom.setVisibility(View.VISIBLE);
                bindCarouselView(mCvPhotoBottom, styleCardBean);
            }
        } else {
            mCvPhotoTop.setVisibility(View.GONE);
            mCvPhotoBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Auto-scroll is stopped before new pages are set so the rebound view does not keep scrolling
     * from the earlier state. It restarts only when there is more than one item.
     */
    private void bindCarouselView(CarouselView3 carouselView, StyleCardBean styleCardBean) {
        carouselView.stopAutoScroll();
        final List<PhotoCarouselCardBean> carouselList = styleCardBean.getCarouselList();
        if (carouselList != null && !carouselList.isEmpty()) {
            if (carouselAdapter == null) {
                carouselAdapter = new PhotoCarouselAdapter(carouselList, styleCardBean.getPicRatio());
                carouselAdapter.setOnItemClickListener((cardBean, position) -> RouteNavigator.openCarouselCard(carouselView.getContext(), cardBean));
            }
            // Ratio and data are applied on every bind, including right after creation, so a
            // reused adapter always matches the current card.
            carouselAdapter.setRatioIndex(styleCardBean.getPicRatio());
            carouselAdapter.setNewData(carouselList);
            carouselView.setPages(carouselAdapter);
            // With two or more items the carousel loops, auto-scrolls and shows indicators. With
            // exactly one it neither loops nor shows indicators.
            if (carouselList.size() > 1) {
                carouselView.startAutoScroll();
                carouselView.setInfinite(true);
                carouselView.setIndicatorsVisibility(View.VISIBLE);
            } else {
                carouselView.setInfinite(false);
                carouselView.setIndicatorsVisibility(View.GONE);
            }
        } else {
            carouselView.setVisibility(View.VISIBLE);
        }
    }
}
