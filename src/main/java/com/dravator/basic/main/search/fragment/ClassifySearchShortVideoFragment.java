/*
 * Shows short-video search results for a search key in a paged two-column grid. loadData reads the
 * key that newInstance put into the arguments, creates the presenter and requests the current
 * pageNum. The presenter answers through handleChannelAllContentsResult or handleError.
 * Pull-to-refresh resets pageNum to 1, while load-more requests the current pageNum, which
 * handleNewsList advances after each non-empty page. Inline playback is released when a playing
 * cell leaves the window or the fragment stops being visible, unless fullscreen is active or a
 * float window is showing.
 */
package com.dravator.basic.main.search.fragment;

import com.dravator.basic.common.widget.EmptyLayout;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.RouteNavigator;

import app.integral.AppVariantConfig;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.dravator.basic.core.R;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.logic.news.RequestNewsPropertiesLogic;
import com.dravator.basic.dao.model.params.news.ClassifySearchNewsParam;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.main.SearchNewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.SearchNewsFragmentWrapper;

import java.util.ArrayList;
import java.util.List;

import app.news.adapter.MultiTypeBaseAdapter;
import app.news.adapter.ShortVideoImgAdapter;

import floatwindow.FloatWindowManager;

import app.recycler.HeaderViewAdapter;

import audio.AudioPlayerManager;

public class ClassifySearchShortVideoFragment extends BaseLRecyclerViewFragment
        implements SearchNewsFragmentWrapper.View {
    /**
     * Holds the latest non-empty page. It is refilled on each such result and shown again if a
     * properties request fails.
     */
    public List<NewsItemBean> newsList = new ArrayList<>();
    public SearchNewsFragmentWrapper.Presenter presenter;
    public int totalCount;
    public int totalPages;
    public String searchKey;

    public void onLoadMore() {

        fetchData();
    }

    private void onPullRefresh() {

        onRefresh();
    }

    private void getData() {
        // pageNum and pageSize are inherited fields, so the request uses whatever page the
        // fragment is on at call time.
        ClassifySearchNewsParam param = new ClassifySearchNewsParam(String.valueOf(13),
                searchKey);
        param.setPageNum(pageNum);
        param.setPageSize(pageSize);
        param.setColor(AppThemeInstance.getInstance().getColorHex());
        presenter.requestNewsListByType(param);
    }

    /**
     * The key travels in the arguments bundle, which Android restores on re-creation, and loadData
     * reads it back.
     */
    public static ClassifySearchShortVideoFragment newInstance(String searchKey) {
        final ClassifySearchShortVideoFragment fragment = new ClassifySearchShortVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_key", searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MultiTypeBaseAdapter createAdapter() {
        // An existing adapter is reused, so initRecyclerView and later calls share one instance.
        if (adapter == null) {
            adapter = new ShortVideoImgAdapter(context);
        }
        return adapter;
    }

    @Override
    public void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        if (adapter == null) {
            adapter = createAdapter();
        }

        adapter.setItemClickListener(this);
        headerViewAdapter = new HeaderViewAdapter(adapter);
        recyclerView.setAdapter(headerViewAdapter);
        recyclerView.addItemDecoration(AppVariantConfig.getItemDecoration());
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setFooterViewHint(getString(R.string.list_footer_loading)
                , getString(R.string.list_footer_end)
                , getString(R.string.list_footer_network_error));
        recyclerView.setOnLoadMoreListener(() -> onLoadMore());
        recyclerView.setOnRefreshListener(() -> onPullRefresh());
        emptyLayout.setOnLayoutClickListener(this);
        recyclerViewReady = true;

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When a cell's inline player leaves the window while playing, all playback is
                // released. This is skipped when the player itself or AudioPlayerManager reports
                // fullscreen, so a fullscreen video keeps playing.
                GSYVideoView player = (XYVideoPlayer) view.findViewById(R.id.video_view);
                if (player != null && !player.isIfCurrentIsFullscreen()) {
                    if (AudioPlayerManager.isFullScreen(activity)) {
                        return;
                    }
                    if (player.isInPlayingState()) {
                        AudioPlayerManager.releaseAll();
                    }
                }
            }
        });
    }

    @Override
    public void fetchData() {
        getData();
    }

    /**
     * Joins the non-empty item ids with commas; for example, ids a and b give "a,b,". When no item
     * has an id, newsList is shown, or the no-content state when both newsList and the adapter are
     * empty. pageNum is advanced in every case.
     */
    public final void handleNewsList(NewsContentResult result) {
        StringBuilder newsIds = new StringBuilder();
        for (NewsItemBean n : result.getList()) {
            if (!TextUtils.isEmpty(n.getId())) {
                newsIds.append(n.getId()).append(",");
            }
        }
        if (newsIds.toString().length() > 0) {
            newsIds.substring(0, newsIds.toString().length() - 1);
        }

        if (TextUtils.isEmpty(newsIds)) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            if (newsList.size() == 0 && adapter.getItemCount() == 0) {
                emptyLayout.setErrorType(EmptyLayout.NO_CONTENT);
            } else {
                adapter.setItems(pageNum == 1, newsList);
                newsList.clear();
            }
            // For example, with totalCount 25 and 25 items in the adapter, load-more is switched
            // off.
            if (adapter.getItemCount() >= totalCount) {
                recyclerView.setNoMore(true);
            }
        }
        pageNum++;
    }

    @Override
    public void handleChannelAllContentsResult(final NewsContentResult result) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        recyclerView.refreshComplete(pageSize);
        totalCount = result.getTotal();
        // This is a ceiling division. A total of 25 with pageSize 10 gives 2, and since 2 * 10 <
        // 25 the result becomes 3.
        totalPages = result.getTotal() / pageSize;
        if (totalPages * pageSize < result.getTotal()) {
            totalPages = totalPages + 1;
        }

        // An empty page ends the refresh. Error type 17 is shown only when the adapter and headers
        // are both empty; if items already exist and this was page 1, no-more is set instead.
        if (result.getList() == null || result.getList().size() <= 0) {
            recyclerView.refreshComplete(pageSize);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            if (adapter.getItemCount() == 0 && headerViewAdapter.getHeaderViewsCount() <= 0) {
                emptyLayout.setErrorType(17);
            } else if (pageNum == 1) {
                recyclerView.setNoMore(true);
            }
            return;
        }
        newsList.clear();
        newsList.addAll(result.getList());
        adapter.setItems(pageNum == 1, result.getList());
        // No-more is set once the requested page equals the server's page count, for example page
        // 3 of 3.
        recyclerView.setNoMore(pageNum == result.getPages());
        // This runs after setItems and advances pageNum for the next load-more.
        handleNewsList(result);
    }

    @Override
    public void handleError(boolean isClearView, String tag, int errorType, String des) {
        // The tag is the class name of the logic that failed. List failures go to the base error
        // handling, while properties failures end the refresh and reshow the last page if there is
        // one.
        if (RequestNewsListResultLogic.class.getName().equalsIgnoreCase(tag)) {
            super.handleError(errorType, des);
        } else if (RequestNewsPropertiesLogic.class.getName().equalsIgnoreCase(tag)) {
            recyclerView.refreshComplete(pageSize);
            if (newsList == null || newsList.isEmpty()) {
                return;
            }
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            adapter.setItems(pageNum == 1, newsList);
        }
    }


    @Override
    public void itemClick(int position, Object object, View view) {
        // Passes the adapter's full data list, the tapped position and the current pageNum.
        RouteNavigator.openVideoList((ArrayList) adapter.getDataList(), position, pageNum, null);
        
    }

    @Override
    public void loadData() {
        if (presenter == null) {
            presenter = new SearchNewsFragmentPresenter(context, this);
        }
        // getArguments() must not be null, so the fragment has to be created through newInstance.
        searchKey = getArguments().getString("search_key");
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getData();
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only when AudioPlayerManager has just left fullscreen; otherwise the
        // host handles it.
        if (AudioPlayerManager.backFromFullScreen(context)) {
            return true;
        }

        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            // The presenter is nulled after destroy, so a later loadData would create a fresh one.
            presenter = null;
        }
    }

    @Override
    public void onRefresh() {
        // The page resets to 1 and the no-more flag clears before the request, so load-more works
        // again after a refresh.
        pageNum = 1;
        recyclerView.setNoMore(false);
        getData();
    }

    @Override
    public void setPresenter(SearchNewsFragmentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Playback is released once the fragment is no longer visible to the user, except while a
        // float window is showing.
        if (!getUserVisibleHint() && !FloatWindowManager.isShowing()) {
            AudioPlayerManager.releaseAll();
        }
    }

}
