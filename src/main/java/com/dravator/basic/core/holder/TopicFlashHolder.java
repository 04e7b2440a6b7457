/*
 * Binds a style card of topics as a horizontal list below the title row that
 * NewsStyleCardTitleHolder supplies. bindData runs the parent's bind first. setJiaXiuBackground
 * then picks the header style from a site flag, and the card's content list goes into a
 * HomeNewsAdapter in card style 4, created once per RecyclerView and reused. The bound
 * RecyclerView is kept in a field so that setScrollHor can scroll it sideways. Tapping the title
 * opens the card's channel, and tapping an item opens it with the list adapter's channel id and
 * name.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.RouteNavigator;

import app.common.DensityUtils;

import app.integral.IconLoader;
import app.integral.SiteConfig;

import app.news.adapter.HomeNewsAdapter;
import app.news.adapter.NewsListAdapter;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

import decoration.SpaceItemDecoration;

public class TopicFlashHolder extends NewsStyleCardTitleHolder {

    /**
     * Holds the list from the most recent bind that had content and stays null until then, which
     * setScrollHor checks.
     */
    protected RecyclerView recyclerView;

    public TopicFlashHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Switches the header between the image background style and the default style.
     */
    private void setJiaXiuBackground(XYBaseViewHolder holder) {
        RelativeLayout rlContainer = holder.getView(R.id.rl_container);
        // Each params cast matches the parent layout type of its view, so the layout must keep
        // these parents for the casts to hold.
        FrameLayout.LayoutParams rlContainerLayoutParams = (FrameLayout.LayoutParams) rlContainer.getLayoutParams();
        LinearLayout llHeader = holder.getView(R.id.ll_header);
        LinearLayout.LayoutParams llHeaderLayoutParams = (LinearLayout.LayoutParams) llHeader.getLayoutParams();
        TextView tvMore = holder.getView(R.id.recommend_more);
        LinearLayout.LayoutParams tvMoreLayoutParams = (LinearLayout.LayoutParams) tvMore.getLayoutParams();
        ImageView ivBg = holder.getView(R.id.iv_bg);
        // With the flag on: the background image is shown, the header is 41dp tall, the container
        // is pushed down 10dp and the More label sits at the top. With the flag off: the image is
        // hidden, the header is 50dp, there is no top margin and the label is centred vertically.
        if (SiteConfig.isTopicHeaderBgEnabled()) {
            ivBg.setVisibility(View.VISIBLE);
            IconLoader.load(ivBg, "icon_jia_xiu_topic_horizontal_blue.png");
            llHeaderLayoutParams.height = DensityUtils.dp2px(41.0F);
            rlContainerLayoutParams.topMargin = DensityUtils.dp2px(10.0F);
            tvMoreLayoutParams.gravity = Gravity.TOP;
        } else {
            ivBg.setVisibility(View.GONE);
            llHeaderLayoutParams.height = DensityUtils.dp2px(50.0F);
            rlContainerLayoutParams.topMargin = DensityUtils.dp2px(0.0F);
            tvMoreLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        }
        // Reassigning the modified params makes each view lay itself out again with the new
        // values.
        rlContainer.setLayoutParams(rlContainerLayoutParams);
        llHeader.setLayoutParams(llHeaderLayoutParams);
        tvMore.setLayoutParams(tvMoreLayoutParams);
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        super.onClickTitle(context, styleCardBean);
        // The parent's handling runs first. The card's channel fields are then copied into a new
        // ChannelBean for navigation.
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId(styleCardBean.getChannelId());
        channelBean.setAlias(styleCardBean.getChannelCode());
        channelBean.setName(styleCardBean.getTitle());
        channelBean.setSourceType("inner");
        RouteNavigator.openChannel(context, channelBean);
    }

    @Override
    public void setScrollHor(int dx) {
        if (recyclerView != null) {
            recyclerView.scrollBy(dx, 0);
        }
    }

    @Override
    public void bindData(final XYBaseViewHolder holder, NewsItemBean data, int position) {
        super.bindData(holder, data, position);
        setJiaXiuBackground(holder);
        StyleCardBean styleCardBean = data.getStyleCardBean();
        // A card without a content list leaves the RecyclerView and the field as an earlier bind
        // left them.
        if (styleCardBean != null && styleCardBean.getContentList() != null) {
            recyclerView = holder.getView(R.id.rv_topic);
            // The layout manager, decoration and adapter are set only when absent, so a recycled
            // view keeps them and only receives a new list and listener.
            if (recyclerView.getLayoutManager() == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
            }
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpaceItemDecoration(holder.mContext));
            }
            final List<NewsItemBean> list = styleCardBean.getContentList();
            HomeNewsAdapter homeNewsAdapter;
            if (recyclerView.getAdapter() == null) {
                homeNewsAdapter = new HomeNewsAdapter(holder.getContext());
                homeNewsAdapter.setCardStyle(4);
                recyclerView.setAdapter(homeNewsAdapter);
            } else {
                homeNewsAdapter = (HomeNewsAdapter) recyclerView.getAdapter();
            }
            homeNewsAdapter.setList(list);
            // The listener is replaced on each bind. It uses the bound holder's context and reads
            // the channel from the list adapter at click time.
            homeNewsAdapter.setItemClickListener((position1, item, view) -> {
                NewsItemBean home = (NewsItemBean) item;
                RouteNavigator.openNewsItemWithChannel(holder.getContext(), home,
                        null, getAdapter().getChannelId(), getAdapter().getChannelName());
            });
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            // When the card shows its title (value 1), the list gets no top margin; otherwise it
            // gets list_item_margin. The params cast requires a margin-capable parent.
            if (styleCardBean.getIsShowTitle() == 1) {
                marginLayoutParams.topMargin = 0;
            } else {
                marginLayoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
            }
            recyclerView.setLayoutParams(marginLayoutParams);
        }
    }
}
