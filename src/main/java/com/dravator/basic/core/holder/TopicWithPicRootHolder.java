/*
 * Binds a topic card whose items appear in a horizontal list nested under a title header. bindData
 * lets the parent bind the title first. It then styles the header and background from SiteConfig,
 * gives the inner RecyclerView a layout manager, spacing decoration and HomeNewsAdapter (reusing
 * any it already has), and loads the card's content into that adapter. The inner list is kept in a
 * field so that setScrollHor can scroll it sideways later. Tapping the title opens a "more" page
 * for the whole card, and tapping an item opens that item using the outer adapter's channel.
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

import app.address.AutoScrollHelper;
import app.address.RouteNavigator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

import app.common.DensityUtils;

import decoration.SpaceItemDecoration;

import app.news.adapter.HomeNewsAdapter;
import app.news.adapter.NewsListAdapter;

import app.integral.SiteConfig;
import app.integral.IconLoader;

public class TopicWithPicRootHolder extends NewsStyleCardTitleHolder {

    /**
     * Assigned in bindData only after a card with a content list is bound, so it is null before
     * that, which setScrollHor checks.
     */
    protected RecyclerView recyclerView;

    public TopicWithPicRootHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.news_special);
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        super.onClickTitle(context, styleCardBean);
        // After the parent's title handling, routes through ARouter and passes the whole card as a
        // Parcelable under the key "styleCardBean".
        ARouter.getInstance().build("/main/styleCardMoreActivity")
                .withParcelable("styleCardBean", styleCardBean)
                .navigation();
    }

    /**
     * Chooses one of two header looks. With the background style, the image shows, the header is
     * 41dp, the container has a 10dp top margin and the "more" text sits at the top. Otherwise the
     * image is gone, the header is 50dp, there is no margin and "more" is centered vertically. The
     * casts require the layout's parents to be a FrameLayout and LinearLayouts.
     */
    private void setJiaXiuBackground(XYBaseViewHolder holder) {
        RelativeLayout rl_container = (RelativeLayout) holder.getView(R.id.rl_container);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) rl_container.getLayoutParams();
        LinearLayout ll_header = (LinearLayout) holder.getView(R.id.ll_header);
        LinearLayout.LayoutParams headerLayoutParams = (LinearLayout.LayoutParams) ll_header.getLayoutParams();
        TextView recommend_more = (TextView) holder.getView(R.id.recommend_more);
        LinearLayout.LayoutParams moreLayoutParams = (LinearLayout.LayoutParams) recommend_more.getLayoutParams();
        ImageView iv_bg = (ImageView) holder.getView(R.id.iv_bg);
        if (SiteConfig.isTopicBackgroundStyle()) {
            iv_bg.setVisibility(View.VISIBLE);
            IconLoader.load(iv_bg, "icon_jia_xiu_topic_horizontal_blue.png");
            headerLayoutParams.height = DensityUtils.dp(41.0F);
            params1.topMargin = DensityUtils.dp(10.0F);
            moreLayoutParams.gravity = Gravity.TOP;
        } else {
            iv_bg.setVisibility(View.GONE);
            headerLayoutParams.height = DensityUtils.dp(50.0F);
            params1.topMargin = DensityUtils.dp(0.0F);
            moreLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        }
        // The LayoutParams objects were changed in place, and setting them back makes the views
        // lay out again with the new values.
        rl_container.setLayoutParams(params1);
        ll_header.setLayoutParams(headerLayoutParams);
        recommend_more.setLayoutParams(moreLayoutParams);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        StyleCardBean styleCardBean = itemBean.getStyleCardBean();
        // A card without a content list gets only the parent's binding, and the inner list and the
        // field are left untouched.
        if (styleCardBean == null || styleCardBean.getContentList() == null) {
            return;
        }
        setJiaXiuBackground(holder);
        recyclerView = (RecyclerView) holder.getView(R.id.rv_topic);
        // Holders are recycled, so the layout manager and decoration are added only once per view.
        // Without the count check, spacing would stack up on every rebind.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(holder.mContext));
        }
        List<NewsItemBean> contentList = styleCardBean.getContentList();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        HomeNewsAdapter homeNewsAdapter;
        // The adapter is created and set to card style 4 only on the first bind. Later binds cast
        // whatever adapter is already on rv_topic, so it must be a HomeNewsAdapter.
        if (adapter == null) {
            homeNewsAdapter = new HomeNewsAdapter(holder.getContext());
            homeNewsAdapter.setCardStyle(4);
            recyclerView.setAdapter(homeNewsAdapter);
        } else {
            homeNewsAdapter = (HomeNewsAdapter) adapter;
        }
        homeNewsAdapter.setData(contentList);
        // The listener is replaced on every bind so it captures the current holder. Channel id and
        // name are read from the outer adapter at click time.
        homeNewsAdapter.setItemClickListener((position1, data, view) -> {
            NewsItemBean newsItemBean = (NewsItemBean) data;
            RouteNavigator.openNewsItemWithChannel(holder.getContext(), newsItemBean, null,
                    getAdapter().getChannelId(),
                    getAdapter().getChannelName());
        });
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // When the title is shown (isShowTitle == 1), the list sits flush under it. Otherwise it
        // gets the list_item_margin dimension as top spacing.
        if (styleCardBean.getIsShowTitle() == 1) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        }
        recyclerView.setLayoutParams(layoutParams);
        // Auto-scroll starts only for cards whose roll flag is 1.
        if (styleCardBean.getRoll() == 1) {
            AutoScrollHelper.instance.startScroll(recyclerView, contentList);
        }
    }

    @Override
    public void setScrollHor(int scroll) {
        if (recyclerView != null) {
            recyclerView.scrollBy(scroll, 0);
        }
    }
}
