/*
 * Shows a style card's videos as a horizontal strip under the shared title row supplied by
 * NewsStyleCardTitleHolder. The title label is a fixed literal, and tapping the title opens the
 * more activity with the whole style card. Each bind sets the strip's top margin from the card's
 * show-title flag, rebuilds the layout manager and adapter, wires item clicks to the news opener
 * and statistics, and starts auto scrolling when roll is 1. setScrollHor moves the strip stored by
 * the last bind.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.AutoScrollHelper;
import app.address.RouteNavigator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import app.common.StatisticsReporter;

import java.util.List;

import app.common.AppUtils;

import decoration.SpaceItemDecoration;

import app.news.adapter.HomeNewsAdapter;
import app.news.adapter.RatioNewsBaseAdapter;

public class NewsRecommendHorizontalVideoHolder extends NewsStyleCardTitleHolder {

    RecyclerView recyclerView;

    public NewsRecommendHorizontalVideoHolder(RatioNewsBaseAdapter adapter) {
        super(adapter);
    }

    @Override
    public String getLabel(Context context) {
        // A fixed literal, not a string resource, so it does not follow the app language.
        return "视频";
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        super.onClickTitle(context, styleCardBean);
        // The style card travels as a parcelable extra under the key styleCardBean to the
        // styleCardMoreActivity route.
        ARouter.getInstance().build("/main/styleCardMoreActivity").withParcelable("styleCardBean", styleCardBean).navigation();
    }


    @Override
    public void setScrollHor(int dx) {
        if (recyclerView != null) {
            recyclerView.scrollBy(dx, 0);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        super.bindData(holder, bean, position);
        final StyleCardBean styleCardBean = bean.getStyleCardBean();
        recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // The cast requires the strip's parent layout to supply MarginLayoutParams.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // Show-title flag 1 puts the strip flush under the title with margin 0; any other value
        // applies list_item_margin pixels of top gap instead.
        if (styleCardBean.getIsShowTitle() == 1) {
            marginLayoutParams.topMargin = 0;
        } else {
            marginLayoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        }
        // Setting the params again makes the view lay out with the new margin.
        recyclerView.setLayoutParams(marginLayoutParams);

        LinearLayoutManager manager = new LinearLayoutManager(AppUtils.getAppContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        final HomeNewsAdapter newsBaseAdapter = new HomeNewsAdapter(holder.getContext());
        recyclerView.setAdapter(newsBaseAdapter);
        List<NewsItemBean> newsItemBeanList = styleCardBean.getContentList();
        // Added only once, because decorations persist on the recycled RecyclerView and would
        // otherwise accumulate.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(holder.mContext));
        }
        newsBaseAdapter.setCardStyle(1);
        newsBaseAdapter.setItems(true, newsItemBeanList);

        newsBaseAdapter.setItemClickListener((position1, item, view) -> {
            NewsItemBean newsBean = (NewsItemBean) item;
            RouteNavigator.openNewsItem(holder.getContext(), newsBean);
            StatisticsReporter.getInstance().reportNewsClick(newsBean.getId(), newsBean.getTitle(), newsBean.getChannelId(), newsBean.getChannelName(), newsBean.getUrl());
        });
        // The helper gets the same list as the adapter; roll values other than 1 leave the strip
        // static.
        if (styleCardBean.getRoll() == 1) {
            AutoScrollHelper.instance.autoScroll(recyclerView, newsItemBeanList);
        }

    }


}
