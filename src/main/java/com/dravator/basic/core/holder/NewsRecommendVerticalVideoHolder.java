/*
 * Shows a style card's short videos as a horizontal strip, card style 2, under the shared title
 * row. The label comes from a string resource. A title tap opens either a web channel page or the
 * native more activity, depending on a site flag. Each bind rebuilds the strip, shares the outer
 * adapter's properties map with the nested adapter, and opens the short video detail on item tap.
 * Auto scrolling is chosen from the inherited isWdxc flag or the card's roll value. Payload
 * updates are forwarded to the nested adapter instead of rebuilding it.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.AutoScrollHelper;
import app.address.CardAutoScroller;
import app.address.RouteNavigator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.ArrayList;
import java.util.List;

import app.common.AppUtils;

import decoration.SpaceItemDecoration;

import app.news.adapter.HomeNewsAdapter;
import app.news.adapter.RatioNewsBaseAdapter;

import app.integral.SiteConfig;

public class NewsRecommendVerticalVideoHolder extends NewsStyleCardTitleHolder {

    RecyclerView recyclerView;

    public NewsRecommendVerticalVideoHolder(RatioNewsBaseAdapter adapter) {
        super(adapter);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.small_video);
    }


    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        super.onClickTitle(context, styleCardBean);
        // With the web list enabled, the channel id and channel code are appended as the id and
        // alias query values of the fixed route; otherwise the native more activity receives the
        // whole card.
        if (SiteConfig.isWebVideoListEnabled()) {
            RouteNavigator.openWebUrl(context, "MediaConvergenceXinhua-XH_Client#/pages/channel/video3_4?hideTopView=1&showstatusbar=0&id=" + styleCardBean.getChannelId() + "&alias=" + styleCardBean.getChannelCode());
        } else {
            ARouter.getInstance().build("/main/styleCardMoreActivity").withParcelable("styleCardBean", styleCardBean).navigation();
        }
    }

    @Override
    public void setScrollHor(int dx) {
        if (recyclerView != null) {
            recyclerView.scrollBy(dx, 0);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        super.bindData(holder, bean, position);
        final StyleCardBean styleCardBean = bean.getStyleCardBean();
        final HomeNewsAdapter newsBaseAdapter = new HomeNewsAdapter(holder.getContext());
        // The nested adapter reads the outer adapter's properties map; the cast requires
        // getAdapter() to return a RatioNewsBaseAdapter.
        newsBaseAdapter.setPropertiesMap(((RatioNewsBaseAdapter) getAdapter()).getPropertiesMap());
        recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // The cast requires the parent layout to give MarginLayoutParams; show-title 1 gives
        // margin 0, any other value list_item_margin.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        if (styleCardBean.getIsShowTitle() == 1) {
            marginLayoutParams.topMargin = 0;
        } else {
            marginLayoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        }
        recyclerView.setLayoutParams(marginLayoutParams);
        LinearLayoutManager manager = new LinearLayoutManager(AppUtils.getAppContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(newsBaseAdapter);
        List<NewsItemBean> newsItemBeanList = bean.getStyleCardBean().getContentList();
        // Checked so recycled views do not collect a new spacing decoration on each bind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(holder.mContext));
        }
        // Style 2 differs from the 1 used by the horizontal video holders.
        newsBaseAdapter.setCardStyle(2);
        newsBaseAdapter.setItems(true, newsItemBeanList);
        //处理点击跳转短视频详情
        newsBaseAdapter.setItemClickListener((position1, item, view) -> {
            // The cast requires the content list to be an ArrayList; position1 % size folds the
            // clicked position into the list, e.g. position 7 with 5 items opens item 2.
            ArrayList<NewsItemBean> newsItemBeans = (ArrayList<NewsItemBean>) styleCardBean.getContentList();
            RouteNavigator.openShortVideoDetail(newsItemBeans, position1 % newsItemBeans.size(), styleCardBean.getChannelId(), styleCardBean.getFromChannelName(), false, 10, 1, 4,
                    styleCardBean.getId(), null);
        });
        // When isWdxc is set, CardAutoScroller runs whatever roll holds; otherwise
        // AutoScrollHelper runs only when roll is 1.
        if (isWdxc) {
            CardAutoScroller.instance.startAutoScroll(recyclerView);
        } else {
            if (styleCardBean.getRoll() == 1) {
                AutoScrollHelper.instance.autoScroll(recyclerView, newsItemBeanList);
            }
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean bean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, bean, position, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                // The adapter check skips forwarding until bindData has installed a
                // HomeNewsAdapter on this view; with two payloads the whole range is notified
                // twice, once per payload.
                RecyclerView.Adapter adapter = ((RecyclerView) holder.getView(R.id.recyclerView)).getAdapter();
                if (adapter instanceof HomeNewsAdapter) {
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
                }
            }
        }

    }
}
