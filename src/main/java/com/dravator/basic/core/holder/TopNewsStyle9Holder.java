/*
 * Binds a channel-header card whose data is a ChannelHeaderTop9Data. It styles the root as a card
 * when the theme asks for it, shows a logo, and fills a nested RecyclerView of news items through
 * a TopNewsAdapter9 that is created once and then reused on later binds. bindData does the full
 * bind. bindDataPayloads handles partial updates for this row: it either replaces the nested list
 * from the same data or forwards a refresh or update payload to every nested item. Tapping an item
 * opens it in the channel of the owning ChannelHeaderAdapter.
 */
package com.dravator.basic.core.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.address.RouteNavigator;

import app.common.DrawableLoader;

import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.TopNewsAdapter9;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.ChannelHeaderTop9Data;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

public class TopNewsStyle9Holder extends BaseItemHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {

    /**
     * Card side margin in pixels, read from resources on first use and then cached; 0 means it has
     * not been loaded yet.
     */
    private int horizontalMargin;

    public TopNewsStyle9Holder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    /**
     * Changes the root view only when the theme's list style equals 2. Otherwise the root keeps
     * whatever background and margins the layout or an earlier bind gave it. A layout without the
     * root id makes this a no-op.
     */
    private void setCardList(XYBaseViewHolder holder) {
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            View view = holder.getViewOrNull(R.id.rl_item_root);
            if (view == null) {
                return;
            }
            view.setBackgroundResource(R.drawable.shape_news_list_card);
            // The cast requires the root's parent to supply margin-capable layout params.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (horizontalMargin == 0) {
                horizontalMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin);
            }
            lp.leftMargin = horizontalMargin;
            lp.rightMargin = horizontalMargin;
            // Reassigning the params makes the view request a new layout with the changed margins.
            view.setLayoutParams(lp);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData data, int position) {
        setCardList(holder);
        ChannelHeaderTop9Data top9Data = (ChannelHeaderTop9Data) data.getItemData();
        ImageView imageView = (ImageView) holder.getView(R.id.iv_logo);
        int logoRes = DrawableLoader.getDrawableId(holder.getContext(), "icon_top_news_style9_logo");
        // A result of 0 is treated as no logo found, so the default 1:1 placeholder is shown
        // instead.
        if (logoRes != 0) {
            imageView.setImageResource(logoRes);
        } else {
            imageView.setImageResource(R.drawable.vc_default_image_1_1);
        }
        RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
        TopNewsAdapter9 topNewsAdapter9;
        // The nested adapter is created only on the first bind of this view. A recycled view keeps
        // it and just gets a new list, so the nested RecyclerView is not reset on each bind.
        if (recyclerView.getAdapter() == null) {
            topNewsAdapter9 = new TopNewsAdapter9();
            recyclerView.setAdapter(topNewsAdapter9);
        } else {
            topNewsAdapter9 = (TopNewsAdapter9) recyclerView.getAdapter();
        }
        List<NewsItemBean> list = top9Data.getNewsList();
        topNewsAdapter9.setList(list);
        // The listener reads the item from the adapter's current list, so a reload by payload needs
        // no new listener.
        topNewsAdapter9.setOnItemClickListener((adapter1, holder1, position1) -> {
            NewsItemBean bean = (NewsItemBean) adapter1.getItem(position1);
            RouteNavigator.openNewsItemInChannel(holder.getContext(), bean, null, getAdapter().getChannel());
        });
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, ChannelHeaderData data, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, data, position, payloads);
        // An empty payload list carries no partial update, so there is nothing to apply here.
        if (payloads.isEmpty()) {
            return;
        }
        for (Object o : payloads) {
            if (o instanceof Integer) {
                int event = (int) o;
                // payload that reloads the news list
                if (event == 20022) {
                    RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
                    // The instanceof check skips the reload when bindData has not yet created the
                    // nested adapter.
                    if (recyclerView.getAdapter() instanceof TopNewsAdapter9) {
                        ChannelHeaderTop9Data top9Data = (ChannelHeaderTop9Data) data.getItemData();
                        ((TopNewsAdapter9) recyclerView.getAdapter()).setList(top9Data.getNewsList());
                    }
                } else if (event == NewsListAdapter.PAYLOAD_REFRESH || event == NewsListAdapter.PAYLOAD_UPDATE) {
                    RecyclerView recyclerView = holder.findViewById(R.id.rv_top_news);
                    if (recyclerView.getAdapter() != null) {
                        TopNewsAdapter9 topNewsAdapter9 = (TopNewsAdapter9) recyclerView.getAdapter();
                        // Passes the same Integer payload down so that each nested item can apply
                        // the refresh or update itself. The cast relies on bindData having
                        // installed a TopNewsAdapter9.
                        topNewsAdapter9.notifyItemRangeChanged(0, topNewsAdapter9.getItemCount(), o);
                    }
                }
            }
        }
    }
}
