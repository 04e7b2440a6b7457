package com.dravator.basic.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.common.widget.EmptyLayout;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import app.address.ListDividers;
import app.news.adapter.MultiTypeBaseAdapter;
import app.recycler.HeaderViewAdapter;

/**
 * A paged list page over an LRecyclerView, with an EmptyLayout above it. The page's views are
 * made in code: {@link #recyclerView} (vertical, with the app's default divider at decoration
 * index 0) shows the adapter of {@link #createAdapter()} (kept in {@link #adapter}) through
 * {@link #headerViewAdapter}; row taps go to {@link #itemClick}. Pull-to-refresh (when
 * {@link #isRefreshEnabled()}) calls {@link #onRefresh()}, reaching the list end
 * {@link #onLoadMore()}; both then {@link #fetchData()} the page in {@link #page}. After the list
 * is set up, {@link #initHeaderView()} runs, then {@link #loadData()} starts the first load.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseLRecyclerViewFragment extends BaseFragment<ViewBinding>
        implements MultiTypeBaseAdapter.OnItemClickListener2, View.OnClickListener {

    public Context mContext;
    /** The list (hides BaseFragment's RecyclerView field). */
    public LRecyclerView recyclerView;
    /** The list's adapter (hides BaseFragment's adapter field). */
    public MultiTypeBaseAdapter adapter;
    public HeaderViewAdapter headerViewAdapter;
    public EmptyLayout emptyLayout;
    /** The page being loaded, from 1. */
    public int page = 1;
    public boolean recyclerViewReady;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        recyclerView = new LRecyclerView(context);
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyLayout = new EmptyLayout(context);
        root.addView(emptyLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView = root;
        initWidget(savedInstanceState);
        initData(savedInstanceState);
        return rootView;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        initRecyclerView();
        initHeaderView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadData();
    }

    /** Sets up the list: layout manager, adapter, divider, refresh and load-more. */
    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if (adapter == null) {
            adapter = createAdapter();
        }
        adapter.setItemClickListener(this);
        headerViewAdapter = new HeaderViewAdapter(adapter);
        recyclerView.setAdapter(headerViewAdapter);
        recyclerView.addItemDecoration(ListDividers.createListDivider(mContext));
        recyclerView.setPullRefreshEnabled(isRefreshEnabled());
        recyclerView.setOnRefreshListener(this::onRefresh);
        recyclerView.setOnLoadMoreListener(this::onLoadMore);
        emptyLayout.setOnLayoutClickListener(this);
        recyclerViewReady = true;
    }

    /** The list's adapter. */
    public abstract MultiTypeBaseAdapter createAdapter();

    /** Adds header views to the list; none by default. */
    public void initHeaderView() {
    }

    /** Whether pull-to-refresh is on. */
    public boolean isRefreshEnabled() {
        return true;
    }

    /** The first load, once the list is set up. */
    public void loadData() {
        fetchData();
    }

    /** Requests the page in {@link #page}; nothing by default. */
    public void fetchData() {
    }

    /** Pull-to-refresh: page 1 again. */
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        pageNum = 1;
        recyclerView.setNoMore(false);
        fetchData();
    }

    /** The list end was reached: the next page. */
    public void onLoadMore() {
        isRefresh = false;
        page++;
        pageNum = page;
        fetchData();
    }

    /** A failed list request: the refresh ends, and an empty list shows the error type. */
    public void handleError(int errorType, String des) {
        if (!isRefresh && page > 1) {
            page--;
            pageNum = page;
        }
        recyclerView.refreshComplete(pageSize);
        if (adapter == null || adapter.getItemCount() == 0) {
            emptyLayout.setErrorType(errorType);
        }
    }

    /** A tap on the row at data index position. */
    @Override
    public void itemClick(int position, Object item, View view) {
    }

    /** A tap on the empty view: load page 1 again. */
    @Override
    public void onClick(View v) {
        onRefresh();
    }
}
