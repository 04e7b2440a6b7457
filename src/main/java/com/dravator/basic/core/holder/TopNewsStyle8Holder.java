/*
 * Binds a channel header's top-news list into a reusable NoPicTopStyle8Adapter and can restyle the
 * row as a card when the list style is 2. The adapter is configured only when first created:
 * marked as in a header, page type 109, and highlighted only for header type 20012. Later binds
 * reuse it and replace only its list. Payloads either copy the outer adapter's list mode into it
 * or, for 20022, reload its list from the item. Tapping opens the item in the outer adapter's
 * channel, then refreshes that row with the read payload.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.address.RouteNavigator;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory;

import java.util.List;

import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.NoPicTopStyle8Adapter;

public class TopNewsStyle8Holder extends BaseItemHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {
    /**
     * Card margin in pixels, read from resources once per holder. Zero means it has not been read
     * yet.
     */
    private int horizontalMargin;

    public TopNewsStyle8Holder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    /**
     * 设置卡片视图
     */
    private void setCardList(XYBaseViewHolder holder) {
        //卡片列表
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() != 2) {
            // Any list style other than 2 leaves the root's background and margins untouched.
            return;
        }
        View rlItemRoot = holder.getViewOrNull(R.id.rl_item_root);
        // Without an rl_item_root view in this layout, the card styling is skipped.
        if (rlItemRoot == null) {
            return;
        }
        rlItemRoot.setBackgroundResource(R.drawable.shape_news_list_card);
        // The cast requires the root's parent to supply margin layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlItemRoot.getLayoutParams();
        if (horizontalMargin == 0) {
            horizontalMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin);
        }
        // Left and right share one margin. setLayoutParams below makes the view apply it.
        layoutParams.leftMargin = layoutParams.rightMargin = horizontalMargin;
        rlItemRoot.setLayoutParams(layoutParams);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData channelHeaderData, final int position) {
        // 设置卡片视图
        setCardList(holder);

        final List<NewsItemBean> dataList = (List<NewsItemBean>) channelHeaderData.getItemData();
        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
        // The count check keeps a single divider, sized from R.dimen.size_5, when the view is
        // bound again.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ItemDividerFactory.Builder(holder.getContext()).sizeResId(R.dimen.size_5).build());
        }
        NoPicTopStyle8Adapter topNewsAdapter;
        // The highlight flag comes from the header that first creates the adapter. Later binds
        // with a different header type keep that setting.
        if (recyclerView.getAdapter() == null) {
            topNewsAdapter = new NoPicTopStyle8Adapter(holder.getContext());
            topNewsAdapter.setInHeader(true);
            topNewsAdapter.setPageType(109);
            topNewsAdapter.setHighlighted(channelHeaderData.getType() == 20012);
            recyclerView.setAdapter(topNewsAdapter);
        } else {
            topNewsAdapter = (NoPicTopStyle8Adapter) recyclerView.getAdapter();
        }
        // Each bind replaces the adapter's data with this header's list.
        topNewsAdapter.setList(dataList);
        // The listener reads the item from the adapter's current list, so a reload by payload needs
        // no new listener. After navigating, the item is refreshed with the read payload.
        topNewsAdapter.setOnItemClickListener((adapter, itemView, pos) -> {
            NewsItemBean newsItemBean = (NewsItemBean) adapter.getItem(pos);
            RouteNavigator.openNewsItemInChannel(holder.getContext(), newsItemBean, null, getAdapter().getChannel());
            adapter.notifyItemChanged(pos, NewsListAdapter.PAYLOAD_READ);
        });
    }


    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, ChannelHeaderData item, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, item, position, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    Integer mode = (Integer) payload;
                    // The list-mode payload passes the outer adapter's current mode to the inner
                    // adapter and leaves its data as is.
                    if (mode == NewsListAdapter.PAYLOAD_LIST_MODE) {
                        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
                        if (recyclerView.getAdapter() instanceof NoPicTopStyle8Adapter) {
                            NoPicTopStyle8Adapter adapter = (NoPicTopStyle8Adapter) recyclerView.getAdapter();
                            adapter.setListMode(getAdapter().getListMode());
                        }
                    } else if (mode == 20022) {
                        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
                        if (recyclerView.getAdapter() instanceof NoPicTopStyle8Adapter) {
                            NoPicTopStyle8Adapter adapter = (NoPicTopStyle8Adapter) recyclerView.getAdapter();
                            adapter.setList(((List<NewsItemBean>) item.getItemData()));
                        }
                    }

                }
            }
        }

    }

}
