package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.R;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;

import emptyload.EmptyLoader;

/**
 * A binding screen built round one list: the RecyclerView R.id.recycler_view of the binding gets
 * {@link #createLayoutManager()}, the divider of {@link #createItemDecoration()} and the adapter
 * of {@link #createAdapter()} (kept in {@link #adapter}); row taps go to {@link #onItemClick}.
 * The list is set up in initWidget, so subclasses fill {@link #adapter} from initData.
 * A binding with R.id.refresh_layout pages: {@link #onRefresh} / {@link #onLoadMore} set
 * {@link #pageNum} and {@link #isRefresh}, {@link #handleLoading()} ends the animation. The title bar
 * ({@link #getTitleBar()}, hidden until shown) and the empty view (R.id.empty_view) are the other
 * version's, made only when a page asks for them, as are the status pages of
 * {@link #createLoadService()} ({@link #loadingService}) and the EventBus registration of {@link #isEventBus()}.
 */
public abstract class BaseRecyclerViewActivity<VB extends ViewBinding> extends BaseViewBindingActivity<VB> {

    public RecyclerView recyclerView;
    @SuppressWarnings("rawtypes")
    public BaseQuickAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public int pageNum = 1;
    public boolean isRefresh = true;
    public boolean noMoreData = false;
    private TitleBar titleBar;
    /** The status pages of {@link #createLoadService()}, or null. */
    public EmptyLoader loadingService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** Whether the screen receives EventBus events (its @Subscribe methods); none unless overridden. */
    public boolean isEventBus() {
        return false;
    }

    /** The status pages (loading, empty, error) over the list, made after the list is set up; none unless overridden. */
    public EmptyLoader createLoadService() {
        return null;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        recyclerView = binding.getRoot().findViewById(R.id.recycler_view);
        adapter = createAdapter();
        if (recyclerView == null) {
            return;
        }
        recyclerView.setLayoutManager(createLayoutManager());
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        if (adapter != null) {
            adapter.setOnItemClickListener(this::onItemClick);
            recyclerView.setAdapter(adapter);
        }
        refreshLayout = binding.getRoot().findViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(RefreshLayout layout) {
                    BaseRecyclerViewActivity.this.onRefresh(layout);
                }

                @Override
                public void onLoadMore(RefreshLayout layout) {
                    BaseRecyclerViewActivity.this.onLoadMore(layout);
                }
            });
        }
        loadingService = createLoadService();
        initView(savedInstanceState);
    }

    /** The screen's views, after the list is set up. */
    public void initView(Bundle savedInstanceState) {
    }

    public Context getContext() {
        return this;
    }

    /** The title bar above the binding's root, put in (hidden) on first use. */
    public TitleBar getTitleBar() {
        if (titleBar == null) {
            View root = binding.getRoot();
            ViewGroup parent = (ViewGroup) root.getParent();
            parent.removeView(root);
            LinearLayout page = new LinearLayout(this);
            page.setOrientation(LinearLayout.VERTICAL);
            titleBar = new TitleBar(this);
            titleBar.setVisibility(View.GONE);
            page.addView(titleBar, ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density));
            page.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            parent.addView(page);
        }
        return titleBar;
    }

    /** The binding's empty view (R.id.empty_view). */
    public EmptyLayout getEmptyLayout() {
        return binding.getRoot().findViewById(R.id.empty_view);
    }

    /** Pull-to-refresh: page 1 again. Subclasses call super, then request the list. */
    public void onRefresh(RefreshLayout refreshLayout) {
        noMoreData = false;
        isRefresh = true;
        pageNum = 1;
    }

    /** Load-more: the next page. Subclasses call super, then request the list. */
    public void onLoadMore(RefreshLayout refreshLayout) {
        noMoreData = false;
        isRefresh = false;
        pageNum++;
    }

    /** Records whether the last page was the last one, for {@link #handleLoading()}. */
    public void noMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    /** A request has ended: ends the running refresh or load-more (showing "no more" after the last page). */
    public void handleLoading() {
        if (refreshLayout == null) {
            return;
        }
        if (isRefresh) {
            if (noMoreData) refreshLayout.finishRefreshWithNoMoreData(); else refreshLayout.finishRefresh();
        } else {
            if (noMoreData) refreshLayout.finishLoadMoreWithNoMoreData(); else refreshLayout.finishLoadMore();
        }
    }

    /** The list's adapter. */
    @SuppressWarnings("rawtypes")
    public abstract BaseQuickAdapter createAdapter();

    /** A vertical LinearLayoutManager unless overridden. */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /** The list's divider; none unless overridden. */
    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /** A tap on the row at position. */
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }
}
