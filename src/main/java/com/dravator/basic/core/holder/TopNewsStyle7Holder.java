/*
 * Binds a channel header's top-news list into a scrolling marquee list with the style-7 row
 * layout. It counts marquee end and cycle callbacks and, once the count reaches the number of
 * items, resets the count and sets the list again. Each full bind builds a new adapter with its
 * own counter. A theme or font-size payload redraws the existing rows in place.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.marquee.Marquee2TextView;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.NewsTopMarqueeAdapter;

public class TopNewsStyle7Holder extends BaseItemHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {
    public TopNewsStyle7Holder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData channelHeaderData, final int position) {
        final List<NewsItemBean> dataList = (List<NewsItemBean>) channelHeaderData.getItemData();
        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
        NewsTopMarqueeAdapter topNewsAdapter = new NewsTopMarqueeAdapter(R.layout.news_item_top_news_style_7, getAdapter().getRecyclerView().getBackground(), dataList);
        // A one-element array lets the anonymous listener change the counter. Each bind gets a new
        // counter tied to its new adapter.
        final int[] markqueCount = {0};
        topNewsAdapter.setMarqueeListener(new Marquee2TextView.OnMarqueeCycleListener() {
            @Override
            public void onMarqueeEnd() {
                // End and cycle callbacks count the same way. With 3 items, the third callback
                // resets the count to 0 and sets dataList again. With an empty list the count
                // starts at 1 and never equals 0, so it never resets.
                markqueCount[0]++;
                if (markqueCount[0] == dataList.size()) {
                    markqueCount[0] = 0;
                    topNewsAdapter.setList(dataList);
                }
            }

            @Override
            public void onMarqueeCycle() {
                markqueCount[0]++;
                if (markqueCount[0] == dataList.size()) {
                    markqueCount[0] = 0;
                    topNewsAdapter.setList(dataList);
                }
            }
        });
        // The adapter is set only after the marquee listener is attached.
        recyclerView.setAdapter(topNewsAdapter);

    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, ChannelHeaderData item, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, item, position, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    Integer mode = (Integer) payload;
                    // Only theme and font-size Integer payloads reach the inner rows. The cast
                    // expects the marquee adapter set in bindData.
                    if (mode == NewsListAdapter.PAYLOAD_THEME || mode == NewsListAdapter.PAYLOAD_FONT_SIZE) {
                        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
                        if (recyclerView.getAdapter() != null) {
                            NewsTopMarqueeAdapter adapter = (NewsTopMarqueeAdapter) recyclerView.getAdapter();
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
                        }
                    }
                }

            }
        }
    }
}
