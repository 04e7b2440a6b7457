/*
 * Shows one news headline per channel in a horizontal marquee list, then moves every channel on to
 * its next headline once the marquees have finished a pass. bindData keeps only channels that have
 * at least one news item and starts each one at its first item. The marquee listener counts end
 * and restart events; after one event per shown channel, it asks getNextPageNewsList for the next
 * page. getNextPageNewsList advances each channel's stored current index, so that index on the
 * channel beans is the shared state that carries the rotation from page to page. Every full bind
 * builds a fresh NewsTopMarqueeAdapter, while payload updates only forward refresh or update
 * events to it.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.RecyclerView;

import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.NewsTopMarqueeAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.marquee.Marquee2TextView;
import com.dravator.basic.dao.model.response.main.TopNewsInfo;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.ArrayList;
import java.util.List;

import decoration.ItemDecorationSpacing;

public class TopNewsStyleCommonHolder extends BaseItemHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public TopNewsStyleCommonHolder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    /**
     * Builds one item per channel by moving each channel's current index forward by one and
     * wrapping to 0 at the end. Example: a channel with 3 items at index 2 gives nextPos 3, which
     * is past the end, so the index resets to 0 and item 0 is added. Each channel must have a
     * non-null, non-empty news list, which bindData's filter ensures. A null argument yields an
     * empty list.
     */
    private List<NewsItemBean> getNextPageNewsList(List<TopNewsInfo.SyChannelBean> channelBeanList) {
        List<NewsItemBean> nextPageNewsItemBeanList = new ArrayList<>();
        if (channelBeanList != null) {
            for (TopNewsInfo.SyChannelBean syChannelBean : channelBeanList) {
                int nextPos = syChannelBean.getCurrentShowIdx() + 1;
                List<NewsItemBean> newsItemBeanList = syChannelBean.getNewsItemBeans();
                if (nextPos >= newsItemBeanList.size()) {
                    // Writing the index back onto the bean is what lets the next call continue
                    // from here.
                    syChannelBean.setCurrentShowIdx(0);
                    nextPageNewsItemBeanList.add(newsItemBeanList.get(0));
                } else {
                    syChannelBean.setCurrentShowIdx(nextPos);
                    nextPageNewsItemBeanList.add(newsItemBeanList.get(nextPos));
                }
            }
        }
        return nextPageNewsItemBeanList;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData data, int position) {
        // The item data must be a list of SyChannelBean; each element is cast, so any other
        // element type throws a ClassCastException.
        List<?> channelBeanList = (List<?>) data.getItemData();
        List<TopNewsInfo.SyChannelBean> syChannelBeanList = new ArrayList<>();
        List<NewsItemBean> newsItemBeanList = new ArrayList<>();
        if (channelBeanList != null) {
            for (Object o : channelBeanList) {
                TopNewsInfo.SyChannelBean bean = (TopNewsInfo.SyChannelBean) o;
                List<NewsItemBean> beanList = bean.getNewsItemBeans();
                // Channels without news are dropped here. This keeps the channel list and the
                // headline list aligned by index, and getNextPageNewsList never reads item 0 of an
                // empty list.
                if (beanList != null && !beanList.isEmpty()) {
                    syChannelBeanList.add(bean);
                    newsItemBeanList.add(beanList.get(0));
                }
            }
        }
        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
        if (!syChannelBeanList.isEmpty()) {
            // The spacing decoration is added only when none is present, so a recycled view does
            // not stack a new one on each bind. The else branch removes it when there is nothing
            // to show.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new ItemDecorationSpacing() {
                    @Override
                    public Spacing getSpacing(int position, RecyclerView parent) {
                        Spacing spacing = new DefaultSpacing();
                        // Only the outer edges get 6dp. A single item is both first and last, so
                        // it gets 6dp on both sides, and inner items get none.
                        if (position == 0) {
                            spacing.left = SizeUtils.dp2px(6.0F);
                            spacing.right = position == newsItemBeanList.size() - 1 ? SizeUtils.dp2px(6.0F) : 0;
                        } else if (position == newsItemBeanList.size() - 1) {
                            spacing.left = 0;
                            spacing.right = SizeUtils.dp2px(6.0F);
                        } else {
                            spacing.left = 0;
                            spacing.right = 0;
                        }
                        return spacing;
                    }
                });
            }
        } else {
            if (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
        }
        NewsTopMarqueeAdapter adapter = new NewsTopMarqueeAdapter(R.layout.news_item_top_news_common, getAdapter().getHeaderConfig().getBackground(), newsItemBeanList);
        // A one-element array lets the anonymous listener change the count. Each full bind starts
        // a new counter at 0.
        int[] cycleCount = {0};
        adapter.setMarqueeListener(new Marquee2TextView.OnMarqueeCycleListener() {
            @Override
            public void onMarqueeEnd() {
                cycleCount[0]++;
                // When the count equals the number of shown channels, the counter resets and the
                // adapter receives the next headline of each channel. With 3 channels, the third
                // event triggers the swap.
                if (cycleCount[0] == syChannelBeanList.size()) {
                    cycleCount[0] = 0;
                    adapter.setList(getNextPageNewsList(syChannelBeanList));
                }
            }

            @Override
            public void onMarqueeRestart() {
                // A restart counts the same as an end, so either event moves the rotation forward.
                cycleCount[0]++;
                if (cycleCount[0] == syChannelBeanList.size()) {
                    cycleCount[0] = 0;
                    adapter.setList(getNextPageNewsList(syChannelBeanList));
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, ChannelHeaderData data, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, data, position, payloads);
        if (payloads.isEmpty()) {
            return;
        }
        for (Object o : payloads) {
            if (o instanceof Integer) {
                int event = (int) o;
                if (event == NewsListAdapter.PAYLOAD_REFRESH || event == NewsListAdapter.PAYLOAD_UPDATE) {
                    RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
                    if (recyclerView.getAdapter() != null) {
                        // The cast relies on bindData having installed a NewsTopMarqueeAdapter.
                        NewsTopMarqueeAdapter adapter = (NewsTopMarqueeAdapter) recyclerView.getAdapter();
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), o);
                    }
                }
            }
        }
    }
}
