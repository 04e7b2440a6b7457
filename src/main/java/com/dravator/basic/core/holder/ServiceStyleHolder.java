/*
 * Binds a titled style card that shows services in a horizontally scrolling list. After the parent
 * title binding, bindData builds a fresh HomeNewsAdapter for the card's content list. It uses a
 * two-row horizontal grid for show type 4 and a single horizontal row for any other type. Tapping
 * the title opens the service screen through ARouter with the card attached, and tapping an item
 * opens that service via RouteNavigator with login. The recyclerView field keeps the list from the
 * last bind so setScrollHor can scroll it.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.RouteNavigator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

import app.news.decoration.GridSpacingItemDecoration;
import app.news.decoration.LinearSpacingItemDecoration;

import app.news.adapter.HomeNewsAdapter;
import app.news.adapter.NewsListAdapter;

public class ServiceStyleHolder extends NewsStyleCardTitleHolder {
    public ServiceStyleHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Set in bindData; it stays null until a bind with content runs.
     */
    private RecyclerView recyclerView;

    @Override
    public String getLabel(Context context) {
        return context.getResources().getString(R.string.service);
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        // The parent's title-click handling runs before the navigation.
        super.onClickTitle(context, styleCardBean);
        ARouter.getInstance().build("/main/activity/ServiceActivity")
                .withParcelable("styleCardBean", styleCardBean)
                .withBoolean("isAnimation", true)
                .withTransition(R.anim.activity_open, R.anim.activity_un_anim)
                .navigation();
    }

    @Override
    public void setScrollHor(int disX) {
        // Does nothing before a bind has stored the list; otherwise it scrolls horizontally by
        // disX pixels.
        if (recyclerView != null) recyclerView.scrollBy(disX, 0);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        super.bindData(holder, data, position);
        StyleCardBean styleCardBean = data.getStyleCardBean();
        // A missing card or content list returns early and leaves recyclerView and the views from
        // a previous bind unchanged.
        if (styleCardBean == null || styleCardBean.getContentList() == null) return;
        recyclerView = holder.getView(R.id.rv_service_content);
        // A new adapter is created on every bind, with card style 5 and a view mode taken from the
        // card's show type.
        HomeNewsAdapter homeNewsAdapter = new HomeNewsAdapter(holder.getContext());
        homeNewsAdapter.setCardStyle(5);
        homeNewsAdapter.setViewMode(styleCardBean.getShowType());
        List<NewsItemBean> mNewsData = styleCardBean.getContentList();
        if (4 == styleCardBean.getShowType()) {
            // In a horizontal GridLayoutManager the span count is the number of rows, so items
            // fill two rows column by column.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.getContext(), 2, GridLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The layout manager is replaced on each bind but decorations stay, so spacing is
            // added only when none exists and does not stack on rebind.
            if (recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(holder.mContext));
            // The grid gets 12dp of bottom padding, while the single row gets 10dp.
            recyclerView.setPadding(0, 0, 0, SizeUtils.dp2px(12));
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            if (recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(new LinearSpacingItemDecoration(holder.mContext));
            recyclerView.setPadding(0, 0, 0, SizeUtils.dp2px(10));
        }
        recyclerView.setAdapter(homeNewsAdapter);
        homeNewsAdapter.setItems(true, mNewsData);
        // Taps on items without a service bean do nothing.
        homeNewsAdapter.setItemClickListener((position1, item, view) -> {
            NewsItemBean mData = (NewsItemBean) item;
            if (mData.getServiceBean() != null) {
                RouteNavigator.openServiceWithLogin(holder.getActivity(), mData.getServiceBean());
            }
        });
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // When the title is shown (1) the list sits right under it; otherwise it gets the standard
        // list item top margin.
        if (styleCardBean.getIsShowTitle() == 1) {
            marginLayoutParams.topMargin = 0;
        } else {
            marginLayoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        }
        recyclerView.setLayoutParams(marginLayoutParams);
    }
}
