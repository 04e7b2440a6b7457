/*
 * Splits a card's photo-carousel items into pages of at most four and shows them in a paged
 * carousel, one page per slot. The holder's existing pager adapter is reused and refilled whenever
 * possible. A "more" button opens the channel for whichever page is showing at the moment it is
 * tapped. Page indicators appear only when there is more than one page.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.carousel.CarouselView3;

import java.util.ArrayList;
import java.util.List;

import app.news.adapter.MultiChannelAdapter;
import app.news.adapter.NewsListAdapter;

public class NewsMultiChannelHolder extends NewsCardViewHolder {

    public NewsMultiChannelHolder(NewsListAdapter viewHolder) {
        super(viewHolder);
    }

    /**
     * Builds the page list by walking the source in steps of four, so 10 items give pages of 4, 4
     * and 2 (indices 0–4, 4–8, 8–10). Each page is copied into its own ArrayList rather than kept
     * as a subList view. A null bean, a null style card or an empty list gives an empty outer
     * list.
     */
    private List<List<PhotoCarouselCardBean>> getCardBeanList(NewsItemBean bean) {
        List<List<PhotoCarouselCardBean>> photoCarouselCardBeans = new ArrayList<>();
        if (bean != null) {
            final StyleCardBean styleCardBean = bean.getStyleCardBean();
            if (styleCardBean != null) {
                List<PhotoCarouselCardBean> data = styleCardBean.getPhotoCarouselCardBeans();
                if (data != null && !data.isEmpty()) {
                    int size = data.size();
                    // 每页最多 4 个
                    for (int i = 0; i < size; i += 4) {
                        int toIndex = Math.min(i + 4, size);
                        photoCarouselCardBeans.add(new ArrayList<>(data.subList(i, toIndex)));
                    }
                }
            }
        }
        return photoCarouselCardBeans;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, final NewsItemBean data, final int position) {
        super.bindData(holder, data, position);
        final CarouselView3 carouselView3 = (CarouselView3) holder.getView(R.id.cl_viewPage);
        final List<List<PhotoCarouselCardBean>> photoCarouselCardBeans = getCardBeanList(data);
        final ViewPager2 viewPager2 = carouselView3.findViewById(R.id.viewPager2_carousel);
        // A recycled holder may already carry a MultiChannelAdapter on its ViewPager2. In that
        // case the adapter is refilled, not replaced.
        RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
        MultiChannelAdapter adapter2;
        if (adapter == null) {
            adapter2 = new MultiChannelAdapter(photoCarouselCardBeans);
            carouselView3.setPages(adapter2);
        } else {
            adapter2 = (MultiChannelAdapter) adapter;
            adapter2.setNewData(photoCarouselCardBeans);
            // Resets to the first page so a reused view does not open on the previous item's page
            // index, which may not exist in the new data.
            viewPager2.setCurrentItem(0);
        }
        MultiChannelAdapter finalAdapter = adapter2;
        // The page index is read when the button is tapped, not at bind time, so it follows the
        // user's swipes.
        holder.getView(R.id.fl_more).setOnClickListener(v -> finalAdapter.openChannel(carouselView3.getContext(), viewPager2.getCurrentItem()));
        // Five items make two pages, so indicators show. Four or fewer make one page, so they are
        // hidden.
        if (photoCarouselCardBeans.size() > 1) {
            carouselView3.setIndicatorsVisibility(View.VISIBLE);
            int color1 = ContextCompat.getColor(carouselView3.getContext(), R.color.black_p20);
            int color2 = AppThemeInstance.getInstance().getThemeColorResId();
            carouselView3.setIndicatorColors(color1, color2);

        } else {
            carouselView3.setIndicatorsVisibility(View.GONE);
        }
    }
}
