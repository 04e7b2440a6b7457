/*
 * Binds a news-list card that shows a horizontal strip of recommended subscription media. bindData
 * builds a horizontal RecyclerView over the card's content list and registers this holder as the
 * SubscribeRecommendAdapter listener, so content and follow clicks inside the strip come back
 * here. Follow clicks go to the presenter as add or delete requests. The recyclerView and
 * recommendRecyclerAdapter fields are set only by bindData and are later read by setScrollHor and
 * bindDataPayloads, which do nothing while those fields are still null.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.AutoScrollHelper;
import app.address.PageInfoFactory;
import app.address.RouteNavigator;

import app.common.AppUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.presenter.main.SubRecommendPresenter;

import java.util.List;

import app.integral.SiteConfig;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.SubscribeRecommendAdapter;

import decoration.SpaceItemDecoration;

public class NewsSubRecommendHolder extends NewsStyleCardTitleHolder implements SubscribeRecommendAdapter.SubscribeListener {
    /**
     * Each holder instance creates its own presenter with the application context, so follow
     * requests do not hold an activity reference.
     */
    private SubRecommendPresenter presenter = new SubRecommendPresenter(AppUtils.getAppContext());
    /**
     * Replaced with a new adapter on every full bind; payload updates act on whichever adapter was
     * created last.
     */
    private SubscribeRecommendAdapter recommendRecyclerAdapter;
    private RecyclerView recyclerView;

    public NewsSubRecommendHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public String getLabel(Context context) {
        // When the small-F site flag is on, the card has an empty title label; otherwise it uses
        // the localized recommend-subscribe string.
        if (SiteConfig.isFlagSmallF()) {
            return "";
        } else {
            return context.getString(R.string.recommend_subscribe);
        }

    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        super.onClickTitle(context, styleCardBean);
        // A card without an id opens the general more-subscriptions page; a card with an id opens
        // the card-specific media page and passes the id as styleCardId.
        if (TextUtils.isEmpty(styleCardBean.getId())) {
            ARouter.getInstance().build("/subscribe/subscribeMoreActivity").navigation();
        } else {
            ARouter.getInstance().build("/subscribe/StyleCardMediaActivity").withString("styleCardId", styleCardBean.getId()).navigation();
        }

    }

    /**
     * 内容
     *
     * @param subscribeBean
     */
    @Override
    public void onContentClick(SubscribeBean subscribeBean) {
        RouteNavigator.openSubscribeDetail(subscribeBean);
    }

    /**
     * 关注
     *
     * @param subscribeBean
     * @param view
     */
    @Override
    public void onFollowClick(SubscribeBean subscribeBean, View view) {
        // A user who is not logged in gets no follow request and no report.
        if (RouteNavigator.isNotLoggedIn()) {
            return;
        }
        FollowMediaParams followMediaParams = new FollowMediaParams();
        followMediaParams.setMediaId(subscribeBean.getId());
        // An isSubscribe value of 1 means the media is already followed, so the click unfollows;
        // any other value sends an add request.
        if (subscribeBean.getIsSubscribe() == 1) {
            presenter.requestDelSubscribe(followMediaParams);
        } else {
            presenter.requestAddSubscribe(followMediaParams);
        }
        // The first argument is true only when the flag was exactly 0, i.e. when this click was a
        // follow.
        PageInfoFactory.reportResult(subscribeBean.getIsSubscribe() == 0, 1, subscribeBean.getId());
    }

    @Override
    public void setScrollHor(int scrollHor) {
        // The list is null until bindData has reached the card's content; the scroll is horizontal
        // only.
        if (recyclerView != null) {
            recyclerView.scrollBy(scrollHor, 0);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        // In small-F mode the root row gets 6dp of top and bottom padding and no side padding.
        if(SiteConfig.isFlagSmallF()){
            LinearLayout linearView = holder.getView(R.id.rl_item_root);
            linearView.setPadding(0, SizeUtils.dp2px(6), 0, SizeUtils.dp2px(6));
        }
        StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
        // Returning here leaves recyclerView and the adapter from any earlier bind in place.
        if (styleCardBean == null || styleCardBean.getContentList() == null) {
            return;
        }
        recyclerView = holder.getView(R.id.recyclerView);
        // The layout manager is rebuilt on every bind and set to horizontal so the recommendations
        // scroll sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppUtils.getAppContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        List<NewsItemBean> recommends = styleCardBean.getContentList();

        // Holder views are recycled, so the spacing decoration is added only when none exists yet;
        // adding it on every bind would stack the gaps.
        if (recyclerView.getItemDecorationCount() == 0){
            recyclerView.addItemDecoration(new SpaceItemDecoration(holder.mContext));
        }
        recommendRecyclerAdapter = new SubscribeRecommendAdapter(AppUtils.getAppContext(), recommends);
        recommendRecyclerAdapter.setSelectedPosition(6);
        recyclerView.setAdapter(recommendRecyclerAdapter);
        recommendRecyclerAdapter.setListener(this);
        // The cast requires the list's parent layout to use margin layout params.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();

        // When the card shows its own title (flag 1), the list sits directly under it; otherwise
        // it is pushed down by the list_item_margin dimension.
        if (styleCardBean.getIsShowTitle() == 1) {
            marginLayoutParams.topMargin = 0;
        } else {
            marginLayoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        }
        recyclerView.setLayoutParams(marginLayoutParams);

        // Automatic scrolling starts only when the card's roll flag is 1; nothing in this holder
        // stops it.
        if (styleCardBean.getRoll() == 1) {
            AutoScrollHelper.INSTANCE.startAutoScroll(recyclerView, recommends);
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, newsItemBean, position, payloads);
        // With no payloads, only the base payload handling runs.
        if (payloads.isEmpty()) {
            return;
        }
        for (Object payload : payloads) {
            // Payloads that are not Integer codes are skipped.
            if (!(payload instanceof Integer)) {
                continue;
            }
            Integer I = (Integer) payload;
            // A notify-changed code redraws the existing strip and leaves its data unchanged.
            if (I == NewsListAdapter.PAYLOAD_NOTIFY_CHANGED) {
                if (recommendRecyclerAdapter != null) {
                    recommendRecyclerAdapter.notifyDataSetChanged();
                }
            } else if (I == NewsListAdapter.PAYLOAD_UPDATE_CONTENT) {
                // If no adapter was ever created for this holder, there is nothing to update.
                if (recommendRecyclerAdapter == null) {
                    continue;
                }
                StyleCardBean styleCardBean = newsItemBean.getStyleCardBean();
                if (styleCardBean != null && styleCardBean.getContentList() != null) {
                    List<NewsItemBean> recommends = styleCardBean.getContentList();
                    // Swaps the current content list into the existing adapter instead of
                    // rebuilding the strip.
                    recommendRecyclerAdapter.updateData(true, recommends);
                }
            }
        }
    }


}
