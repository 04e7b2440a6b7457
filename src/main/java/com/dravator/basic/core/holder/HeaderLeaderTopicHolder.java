/*
 * Binds a channel header's list of news items to a RecyclerView with a LeaderTopicAdapter. The
 * adapter is created on the first bind and refilled on later binds. A click opens the item through
 * RouteNavigator and reports it to StatisticsReporter with its id, title, channel and url.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.LeaderTopicAdapter;
import app.address.RouteNavigator;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.common.StatisticsReporter;

import java.util.List;

import recycler.BaseRecyclerAdapter;

public class HeaderLeaderTopicHolder extends BaseItemHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {
    public HeaderLeaderTopicHolder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }


    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData itemBean, int position) {
        List<Object> originalList = (List<Object>) itemBean.getItemData();
        RecyclerView recyclerView = (RecyclerView) holder.findViewById(R.id.recyclerView);
        BaseRecyclerAdapter adapter;
        // The adapter is kept on the RecyclerView itself, so a recycled view keeps its adapter and
        // only receives the new data.
        if (recyclerView.getAdapter() == null) {
            adapter = new LeaderTopicAdapter((List) originalList);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = (LeaderTopicAdapter) recyclerView.getAdapter();
            adapter.setData(originalList);
        }
        // The listener is set again on each bind so that it indexes into this item's list; the
        // position must be valid for that list, and its entries must be NewsItemBean.
        adapter.setOnItemClickListener((outerAdapter, itemView, itemPosition) -> {
            NewsItemBean bean = (NewsItemBean) originalList.get(itemPosition);
            RouteNavigator.openNewsItem(holder.getContext(), bean);
            StatisticsReporter.getInstance()
                    .reportNewsClick(bean.getId(), bean.getTitle(), bean.getChannelId(),
                            bean.getChannelName(), bean.getUrl());
        });
    }
}
