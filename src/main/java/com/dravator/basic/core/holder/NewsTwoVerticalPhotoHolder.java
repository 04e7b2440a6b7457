/*
 * Binds a style card that shows photo-carousel entries in a nested RecyclerView below the title
 * that the superclass binds. It adds the spacing decoration once and sets the grid's top margin by
 * whether a title is shown. It then creates or reuses the grid's adapter, refreshes the adapter's
 * ratio and list, and reattaches it. Clicking an entry opens the photo carousel for that entry.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.address.RouteNavigator;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.carousel.OnItemClickListener;

import java.util.List;

import decoration.GridSpaceDecoration;

import app.news.adapter.PhotoTwoVerticalAdapter;
import app.news.adapter.RatioNewsBaseAdapter;

public class NewsTwoVerticalPhotoHolder extends NewsStyleCardTitleHolder {
    /**
     * One adapter per grid. It is created on a grid's first bind and reused with new data on later
     * binds of that grid.
     */
    private PhotoTwoVerticalAdapter adapter;

    public NewsTwoVerticalPhotoHolder(RatioNewsBaseAdapter adapter) {
        super(adapter);

    }

    @Override
    public void bindData(XYBaseViewHolder helper, NewsItemBean itemBean, int position) {
        super.bindData(helper, itemBean, position);
        StyleCardBean styleCardBean = itemBean.getStyleCardBean();
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rl_photo_two_vertical);
        // Checking the decoration count keeps a recycled grid from stacking one more spacing
        // decoration on each bind, which would widen the gaps every time.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new GridSpaceDecoration(helper.getContext().getResources().getDimensionPixelSize(
                    R.dimen.list_item_style_card_divider)));
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // With the title shown, the grid sits directly under it with a top margin of 0. Without a
        // title it takes the list_item_margin dimension.
        if (styleCardBean.getIsShowTitle() == 1) {
            marginLayoutParams.topMargin = 0;
        } else {
            marginLayoutParams.topMargin = helper.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        }
        recyclerView.setLayoutParams(marginLayoutParams);

        List<PhotoCarouselCardBean> list = styleCardBean.getPhotoCarouselCardBeans();
        // A null or empty list returns before the grid is made visible, so its visibility stays as
        // the layout or an earlier bind left it.
        if (list == null || list.isEmpty()) {
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        // The adapter is looked up on the RecyclerView rather than taken from the field, so a
        // recycled grid reuses the adapter already attached to it. The field is then overwritten
        // with whichever adapter ends up bound.
        adapter = recyclerView.getAdapter() instanceof PhotoTwoVerticalAdapter
                ? (PhotoTwoVerticalAdapter) recyclerView.getAdapter() : null;
        if (adapter == null) {
            adapter = new PhotoTwoVerticalAdapter(list, styleCardBean.getPicRatio());
            adapter.setOnItemClickListener(new OnItemClickListener<PhotoCarouselCardBean>() {
                @Override
                public void onItemClick(PhotoCarouselCardBean bean, final int position) {
                    // The click opens the carousel for the clicked bean, using the context of the
                    // helper captured when this adapter was first created.
                    RouteNavigator.openPhotoCarousel(helper.mContext, bean);

                }
            });
        }
        // Ratio and list are set on every bind because the same adapter serves each item this
        // grid shows.
        adapter.setPicRatio(styleCardBean.getPicRatio());
        adapter.setList(list);
        recyclerView.setAdapter(adapter);

    }


}
