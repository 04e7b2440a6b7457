package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dravator.basic.core.base.BaseSmartRefreshFragment;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.dao.model.response.main.LeaderListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.main.LeaderListPresenter;
import com.dravator.basic.dao.wrapper.main.LeaderWrapper;

import java.util.List;

import app.common.ToastUtils2;
import app.home.LeaderAdapter;
import recycler.BaseRecyclerAdapter;

/**
 * A leaf page of the leaders channel (LeaderParentFragment's pager): the site's leaders of one
 * kind, page by page, as a grid of three columns with the first leader (the headline) on a row of
 * its own. A tap on a leader opens the leader's detail page (LeaderItemHolder does it).
 */
public class LeaderListFragment extends BaseSmartRefreshFragment<LeaderListPresenter> implements LeaderWrapper.View {

    /** The argument with the kind of leaders (the leader channel's numeric id; 0: all). */
    public static final String EXTRA_LEADER_TYPE = "extra_leader_type";

    private static final int SPAN_COUNT = 3;

    public LeaderListPresenter presenter;
    public int leaderType;

    public static LeaderListFragment getInstance(int leaderType) {
        LeaderListFragment fragment = new LeaderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_LEADER_TYPE, leaderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        leaderType = getArguments() != null ? getArguments().getInt(EXTRA_LEADER_TYPE, 0) : 0;
        GridLayoutManager layoutManager = new GridLayoutManager(context, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows and the headline leader (data index 0) take the whole row.
                int dataIndex = position - adapter.getHeaderLayoutCount();
                return dataIndex <= 0 || dataIndex >= adapter.getData().size() ? SPAN_COUNT : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new LeaderAdapter(context);
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        showLoading();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        getData();
    }

    private void getData() {
        if (presenter == null) {
            presenter = new LeaderListPresenter(getContext(), this);
            presenter.start();
        }
        presenter.requestLeaderList(pageNum, leaderType);
    }

    @Override
    public void setPresenter(LeaderWrapper.Presenter presenter) {
        this.presenter = (LeaderListPresenter) presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleLeaderList(LeaderListResult result) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        hideEmptyLayout();
        List<LeaderBean> list = result == null ? null : result.getList();
        LeaderAdapter leaderAdapter = (LeaderAdapter) adapter;
        leaderAdapter.setItems(isRefresh, list);
        if (isRefresh && leaderAdapter.getData().isEmpty()) {
            showNoContent();
        }
        // A short page is the last one.
        noMoreData(list == null || list.size() < LeaderListPresenter.LEADER_PAGE_SIZE);
    }

    /** Not requested by this page: it shows leaders only. */
    @Override
    public void handleChannelListByCode(ChannelListResult result) {
    }

    /** Not requested by this page: it shows leaders only. */
    @Override
    public void handleNewsListResult(NewsContentResult result) {
    }

    @Override
    public void handleError(boolean showError, String tag, int code, String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (isRefresh && adapter.getData().isEmpty()) {
            showNoContent();
        } else {
            hideEmptyLayout();
        }
        ToastUtils2.show(msg);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter<?, ?> baseAdapter, View view, int position) {
        // The leader rows handle their own taps (LeaderItemHolder opens the detail page).
    }
}
