/*
 * Binds a channel header's top-news list into a nested list with the style-6 row layout and builds
 * a new adapter on each bind. A tap opens the news item and also reports the click with its id,
 * title, channel id, channel name and url.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.address.RouteNavigator;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.common.StatisticsReporter;

import java.util.List;

import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.TopNewsAdapter;

public class TopNewsStyle6Holder extends BaseItemHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {
    public TopNewsStyle6Holder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData channelHeaderData, final int position) {
        final List<NewsItemBean> dataList = (List<NewsItemBean>) channelHeaderData.getItemData();
        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
        TopNewsAdapter topNewsAdapter = new TopNewsAdapter(R.layout.news_item_top_news_style_6, dataList);
        recyclerView.setAdapter(topNewsAdapter);

        // The listener indexes the list captured at this bind, the same one the adapter shows.
        topNewsAdapter.setOnItemClickListener((adapter, itemView, pos) -> {
            NewsItemBean newsItemBean = dataList.get(pos);
            RouteNavigator.openNewsItem(holder.getContext(), newsItemBean);
            // The report is sent after the open call, using the tapped item's own fields.
            StatisticsReporter.getInstance().reportNewsClick(newsItemBean.getId(), newsItemBean.getTitle(),
                    newsItemBean.getChannelId(), newsItemBean.getChannelName(), newsItemBean.getUrl());

        });

    }
}
