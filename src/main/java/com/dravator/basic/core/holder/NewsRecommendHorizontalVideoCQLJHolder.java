/*
 * Shows a style card's content list as a horizontal strip with the card header hidden. Each bind
 * builds a new horizontal layout manager and HomeNewsAdapter, fills it with card style 1, and
 * routes item clicks to the news opener plus a click statistic. The recyclerView field stored
 * during bind is what setScrollHor later moves, which lets outer code scroll the strip by a pixel
 * offset.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.RouteNavigator;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.common.StatisticsReporter;

import java.util.List;

import app.common.AppUtils;

import decoration.SpaceItemDecoration;

import app.news.adapter.HomeNewsAdapter;
import app.news.adapter.RatioNewsBaseAdapter;

public class NewsRecommendHorizontalVideoCQLJHolder extends NewsCardViewHolder {

    /**
     * Stays null until the first bindData, which is why setScrollHor checks it.
     */
    RecyclerView recyclerView;

    public NewsRecommendHorizontalVideoCQLJHolder(RatioNewsBaseAdapter adapter) {
        super(adapter);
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
        holder.getView(R.id.ll_header).setVisibility(View.GONE);

        recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(AppUtils.getAppContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        final HomeNewsAdapter newsBaseAdapter = new HomeNewsAdapter(holder.getContext());
        recyclerView.setAdapter(newsBaseAdapter);
        List<NewsItemBean> newsItemBeanList = bean.getStyleCardBean().getContentList();
        // RecyclerView keeps decorations across rebinds, so adding one on every bind would stack
        // the spacing; the count check adds it only once.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(holder.mContext));
        }
        // Style 1 is the same value the horizontal video holder passes; the vertical video holder
        // passes 2.
        newsBaseAdapter.setCardStyle(1);
        newsBaseAdapter.setItems(true, newsItemBeanList);

        // Each click opens the tapped item and reports its id, title, channel and url to the
        // statistics reporter.
        newsBaseAdapter.setItemClickListener((position1, item, view) -> {
            NewsItemBean newsBean = (NewsItemBean) item;
            RouteNavigator.openNewsItem(holder.getContext(), newsBean);
            StatisticsReporter.getInstance().reportNewsClick(newsBean.getId(), newsBean.getTitle(), newsBean.getChannelId(), newsBean.getChannelName(), newsBean.getUrl());
        });


    }


}
