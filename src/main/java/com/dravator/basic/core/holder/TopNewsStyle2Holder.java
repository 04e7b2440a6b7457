/*
 * Binds a channel header's top-news list into a nested list with the style-2 row layout, building
 * a new adapter on each bind and opening the tapped news item.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.address.RouteNavigator;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.TopNewsAdapter;

public class TopNewsStyle2Holder extends BaseItemHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {
    public TopNewsStyle2Holder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData channelHeaderData, final int position) {
        final List<NewsItemBean> dataList = (List<NewsItemBean>) channelHeaderData.getItemData();
        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
        TopNewsAdapter topNewsAdapter = new TopNewsAdapter(R.layout.news_item_top_news_style_2, dataList);
        recyclerView.setAdapter(topNewsAdapter);


        // The listener indexes the list captured at this bind, which is the same list the adapter
        // shows.
        topNewsAdapter.setOnItemClickListener((adapter, itemView, pos) -> {
            NewsItemBean newsItemBean = dataList.get(pos);
            RouteNavigator.openNewsItem(holder.getContext(), newsItemBean);

        });

    }
}
