/*
 * Shows a channel's recommended news list inside the parent news fragment's title layout. It swaps
 * the parent's content view for its own binding and points the inherited refresh layout and
 * recycler view at that binding's views. Data requests go through the inherited presenter. Each
 * result is passed to the parent's handling and also sets a tip on the recommend refresh layout
 * that counts recommended items. Tapping an item's close icon opens an ImageLoader, and its
 * selection posts a dislike request; on success a non-dislike choice removes the item from the
 * cached channel list off the main thread and from the adapter on it.
 */
package com.dravator.basic.news.fragment;

import com.dravator.basic.common.widget.EmptyLayout;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import dm.ImageLoader;
import user.UserManager;
import app.common.ToastUtils2;
import app.data.LocalDataManager;
import app.news.adapter.MultiTypeBaseAdapter;
import app.news.adapter.NewsListAdapter;
import app.api.NewsApiService;
import app.news.FirstNewsFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.widget.recommend.RecommendSmartRefreshLayout;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.params.news.RecommendNewsDislikeParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.common.ObjBoolResponse;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;
import com.dravator.basic.news.databinding.FragmentRecommendNewsListBinding;

import java.util.Iterator;
import java.util.List;

/**
 * 智能推荐新闻列表，支持不感兴趣反馈
 */
@Route(path = "/news/fragment/RecommendNewsFragment")
public class RecommendNewsFragment extends FirstNewsFragment {

    /**
     * Inflated in onBindViewBefore and null until then; initWidget and setRefreshListWidget both
     * read views from it.
     */
    public FragmentRecommendNewsListBinding binding;
    /**
     * Same object as refreshLayout, held under its specific type so setRecommend and setTips can
     * be called.
     */
    public RecommendSmartRefreshLayout recommendLayout;


    @Override
    public void getData() {
        // Returns without a request when the presenter or channel is missing; otherwise isLoad is
        // true until the fragment has loaded on resume, and it is sent with the current pageNum.
        if (presenter == null) {
            return;
        }
        ChannelBean item = getChannel();
        if (item == null) {
            return;
        }
        boolean isLoad = !isResumeLoaded();
        presenter.requestNewsData(item, pageNum, isLoad);
    }

    @Override
    public void showLoading() {
        // The loading and no-content states both make nestedScrollView visible, and
        // hideEmptyLayout hides it again.
        binding.nestedScrollView.setVisibility(View.VISIBLE);
        binding.emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    @Override
    public void showNoContent() {
        binding.nestedScrollView.setVisibility(View.VISIBLE);
        binding.emptyView.showError(9, getString(R.string.news_refresh_no_content));
    }

    @Override
    public void hideEmptyLayout() {
        binding.nestedScrollView.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewBefore() {
        super.onBindViewBefore();
        // The parent's inflated root is removed from layContent before this layout is added, so
        // only one content view sits in the title layout.
        baseTitleBinding.layContent.removeView(viewBinding.getRoot());

        binding = FragmentRecommendNewsListBinding.inflate(getLayoutInflater());
        baseTitleBinding.layContent.addView(binding.getRoot());
    }


    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        rootView = binding.baseRoot;
        binding.emptyView.setOnLayoutClickListener(v -> {
            // Retries only while the refresh layout is idle (RefreshState.None), so a tap during a
            // refresh or load does nothing.
            if (refreshLayout.getState() == RefreshState.None) {
                hideEmptyLayout();
                refreshLayout.autoRefresh();
            }
        });

        // The adapter comes from the parent, and the page type and child click listener are set
        // only when it is a NewsListAdapter.
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).setPageType(107);
            ((NewsListAdapter) adapter).setItemChildClickListener(this);
        }
    }

    @Override
    public boolean shouldSkipFloat() {
        // True only for the channel at index 0.
        return getChannel().getIndex() == 0;
    }

    public final void scrollToTop2() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void refreshEvent(RefreshEvent event) {
        // Events that arrive before the first resume load, or while the fragment is hidden, are
        // ignored; otherwise the list scrolls to the top and autoRefresh fires 200 ms later.
        if (!isResumeLoaded()) {
            return;
        }
        if (isResumeLoaded() && isVisible()) {
            recyclerView.smoothScrollToPosition(0);
            recyclerView.postDelayed(() -> refreshLayout.autoRefresh(), 200);
        }
    }

    @Override
    public void setRefreshListWidget() {
        super.setRefreshListWidget();
        // Runs after the parent's setup, so refreshLayout and recyclerView end up bound to this
        // layout's views.
        refreshLayout = binding.refreshLayout;
        recyclerView = binding.recyclerView;
        recommendLayout = binding.refreshLayout;
        recommendLayout.setRecommend(true);
    }

    @Override
    public void itemViewClick(MultiTypeBaseAdapter adapter, View itemView, int position) {
        super.itemViewClick(adapter, itemView, position);
        int viewId = itemView.getId();
        // Only the close icon opens the picker; the item and the position used later for removal
        // are both captured at click time.
        if (viewId == R.id.iv_news_close) {
            NewsItemBean item = (NewsItemBean) adapter.getItem(position);
            ImageLoader imageLoader = new ImageLoader(context);
            imageLoader.setListener(new ImageLoader.Listener() {
                @Override
                public void onSelected(String content, boolean isDislike) {
                    postDislike(item.getContentId(), position, content, isDislike);
                }
            });
            imageLoader.show(itemView, position);
        }
    }

    @Override
    public void handleNewsResult(NewsContentResult result) {
        // Recommend mode follows the result's success and is set before the parent handles the
        // result.
        recommendLayout.setRecommend(result.isSuccess());
        super.handleNewsResult(result);

        List<NewsItemBean> newsList = result.getList();
        // Counts items flagged isRecommend; e.g. 10 items with 3 flagged give a tip formatted with
        // the app name and 3, while 0 flagged or a null or empty list gives the no-content tip.
        int recommendCount = 0;
        if (newsList != null && !newsList.isEmpty()) {
            for (NewsItemBean bean : newsList) {
                if (bean.isRecommend()) {
                    recommendCount++;
                }
            }
        }
        String tips;
        if (recommendCount == 0) {
            tips = getString(R.string.news_refresh_recommend_no_content);
        } else {
            tips = getString(R.string.news_refresh_complete, getString(R.string.app_name), recommendCount);
        }
        recommendLayout.setTips(tips);

        if (isRefresh) {
            // On a refresh the jump to the top is posted to the recycler view's queue, so it runs
            // after the current handling ends.
            recyclerView.post(this::scrollToTop2);
        }
    }

    /**
     * Sends the content id and reason, adding the user's M2oId when logged in. The map step runs
     * on the io scheduler, and onNext runs on the main thread. A toast chosen by isDislike appears
     * for every response, and an error shows nothing.
     */
    public final void postDislike(String dislikeId, int position, String reason, boolean isDislike) {
        RecommendNewsDislikeParams params = new RecommendNewsDislikeParams(dislikeId, reason);
        if (UserManager.getInstance().isLogin()) {
            params.setM2oId(UserManager.getInstance().getUserInfo().getM2oId());
        }
        RetrofitManager.getInstance().create(NewsApiService.class)
                .recommendDislike(params)
                .map(new io.reactivex.functions.Function<ObjBoolResponse, ObjBoolResponse>() {
                    @Override
                    public ObjBoolResponse apply(ObjBoolResponse response) throws Exception {
                        if (response.isObj()) {
                            // Only a successful non-dislike choice changes the cache: the current
                            // channel's stored list loses the matching item and is saved back.
                            if (!isDislike) {//屏蔽内容
                                LocalDataManager localDataManager = new LocalDataManager(context);
                                NewsContentResult result = localDataManager.getNewsContent(channel.getId());
                                if (result != null && result.getList() != null) {
                                    List<NewsItemBean> list = result.getList();
                                    for (Iterator<NewsItemBean> iterator = list.iterator(); iterator.hasNext(); ) {
                                        NewsItemBean item = iterator.next();
                                        if (TextUtils.equals(item.getContentId(), dislikeId)) {
                                            iterator.remove();
                                            // Stops at the first match, so only one copy of a
                                            // repeated id is removed; the list is saved even when
                                            // nothing matched.
                                            break;
                                        }
                                    }
                                    localDataManager.saveNewsContent(channel.getId(), result);
                                }
                            }
                        }
                        return response;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ObjBoolResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(ObjBoolResponse response) {
                        if (response.isObj()) {
                            if (!isDislike) {//移除
                                // Removes by the position captured at click time, so the row
                                // removed is whatever sits there when the response arrives.
                                adapter.removeAt(position);
                            }
                        }
                        ToastUtils2.show(isDislike ? "感谢您的吐槽" : "将减少类似内容推荐");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
