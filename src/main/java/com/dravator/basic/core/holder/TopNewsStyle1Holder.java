/*
 * Binds a channel header's top-news list into a nested list using the style-1 row layout, and
 * opens the tapped news item. Padding is chosen from site settings and the festive theme flag.
 * Each full bind builds a new TopNewsAdapter. A theme or font-size payload instead redraws the
 * existing rows in place.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.address.RouteNavigator;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.TopNewsAdapter;

import app.integral.SiteConfig;

public class TopNewsStyle1Holder extends BaseItemHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {
    public TopNewsStyle1Holder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData channelHeaderData, final int position) {
        // The unchecked cast requires getItemData to hold NewsItemBean elements; a mismatch
        // surfaces only when an element is read.
        final List<NewsItemBean> dataList = (List<NewsItemBean>) channelHeaderData.getItemData();
        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
        // The first matching branch wins. Small bottom padding is skipped in festive mode, so the
        // large-top and bottom checks are tried next. If no branch matches, the padding is left as
        // the view already had it.
        if (SiteConfig.needsTopPadding()) {
            recyclerView.setPadding(0, SizeUtils.dp2px(6.0F), 0, 0);
        } else if (SiteConfig.needsSmallBottomPadding() && !AppThemeInstance.getInstance().isFestiveMode()) {
            recyclerView.setPadding(0, SizeUtils.dp2px(0.0F), 0, SizeUtils.dp2px(4.0F));
        } else if (SiteConfig.needsLargeTopPadding()) {
            recyclerView.setPadding(0, SizeUtils.dp2px(10.0F), 0, 0);
        } else if (SiteConfig.needsBottomPadding()) {
            recyclerView.setPadding(0, 0, 0, SizeUtils.dp2px(8.0F));
        }
        // The outer list's background is handed to the row adapter along with the style-1 layout
        // and the items.
        TopNewsAdapter topNewsAdapter = new TopNewsAdapter(R.layout.news_item_top_news_style_1, getAdapter().getRecyclerView().getBackground(), dataList);
        recyclerView.setAdapter(topNewsAdapter);
        // The listener indexes the same list handed to the adapter, captured at this bind.
        topNewsAdapter.setOnItemClickListener((adapter, itemView, pos) -> {
            NewsItemBean newsItemBean = dataList.get(pos);
            RouteNavigator.openNewsItem(holder.getContext(), newsItemBean);

        });

    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, ChannelHeaderData item, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, item, position, payloads);
        // Only Integer payloads equal to the theme or font-size constants act; others are ignored.
        // The same payload is forwarded to every inner row so they rebind partially, and the cast
        // expects the adapter set in bindData.
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    Integer mode = (Integer) payload;
                    if (mode == NewsListAdapter.PAYLOAD_THEME || mode == NewsListAdapter.PAYLOAD_FONT_SIZE) {
                        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
                        if (recyclerView.getAdapter() != null) {
                            TopNewsAdapter adapter = (TopNewsAdapter) recyclerView.getAdapter();
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
                        }
                    }
                }

            }
        }

    }
}
