/*
 * Binds a channel header's top-news list into a nested list with the style-3 row layout and 12dp
 * dividers. It opens the tapped news item and builds a new adapter on each bind.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.address.RouteNavigator;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory;

import java.util.List;

import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.TopNewsAdapter;

public class TopNewsStyle3Holder extends BaseItemHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {
    public TopNewsStyle3Holder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData channelHeaderData, final int position) {
        final List<NewsItemBean> dataList = (List<NewsItemBean>) channelHeaderData.getItemData();
        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
        // The count check adds the 12dp divider only once, even when the view is recycled and
        // bound again.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ItemDividerFactory.Builder(holder.getContext()).size(SizeUtils.dp2px(12.0F)).build());
        }
        // A fresh adapter replaces the previous one on every bind, so no old rows or listeners
        // carry over.
        TopNewsAdapter topNewsAdapter = new TopNewsAdapter(R.layout.news_item_top_news_style_3, dataList);
        recyclerView.setAdapter(topNewsAdapter);

        topNewsAdapter.setOnItemClickListener((adapter, itemView, pos) -> {
            NewsItemBean newsItemBean = dataList.get(pos);
            RouteNavigator.openNewsItem(holder.getContext(), newsItemBean);

        });

    }
}
