package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.integral.AppVariantConfig;
import recycler.BaseRecyclerAdapter;

/**
 * A paged list page over a SmartRefreshLayout (layout fragment_base_news_list): the RecyclerView
 * gets a vertical LinearLayoutManager, the divider of {@link #createItemDecoration()} and the
 * adapter of {@link #createAdapter()} (kept in {@code adapter}); row taps go to onItemClick.
 * Pull-to-refresh calls {@link #onRefresh()} (page 1), load-more {@link #onLoadMore()} (next
 * page); subclasses call super and then request the page in {@code pageNum}. {@link #initView()}
 * runs once the list is set up. The empty view (a covering EmptyLayout) is shown by
 * {@link #showLoading()} and {@link #showNoContent()} and hidden by {@link #hideEmptyLayout()}.
 * <p>
 * Loading starts in onLazyLoadResume (the first time the page is seen), or, for a page that is
 * not lazy ({@link #isLazyLoad()} false), in {@link #onFirstLoad()} once the views exist.
 *
 * The presenter named by the type argument is built by reflection with (Context, this fragment)
 * and started before {@link #initView()} (starting it hands it to the page's setPresenter), and
 * destroyed with the fragment. A page that keeps its presenter in a field of its own gets it there
 * through setPresenter.
 *
 * @param <P> the page's presenter type
 */
public abstract class BaseSmartRefreshFragment<P> extends BaseFragment<ViewBinding> {

    /** The EmptyLayout over the list. */
    public EmptyLayout emptyLayout;
    /** The container of {@link #emptyLayout}; visible while a loading/empty state shows. */
    public View loadingView;
    /** The page's presenter, built from the type argument (null when it names none). */
    public P presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_news_list;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        loadingView = findViewById(R.id.nested_scroll_view);
        emptyLayout = findViewById(R.id.empty_view);
        if (emptyLayout != null) {
            emptyLayout.setOnLayoutClickListener(v -> onClickEmptyLayout());
        }
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                BaseSmartRefreshFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                BaseSmartRefreshFragment.this.onLoadMore();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        adapter = createAdapter();
        if (adapter != null) {
            adapter.setOnItemClickListener((a, v, position) -> onItemClick((BaseRecyclerAdapter<?, ?>) a, v, position));
            recyclerView.setAdapter(adapter);
        }
        startPresenter();
        initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (!isLazyLoad()) {
            onFirstLoad();
        }
    }

    /** The list's adapter. */
    @SuppressWarnings("rawtypes")
    public abstract BaseRecyclerAdapter createAdapter();

    /** The list's divider: that of {@link #getItemDecoration()} unless overridden. */
    public RecyclerView.ItemDecoration createItemDecoration() {
        return getItemDecoration();
    }

    /** The list's divider; none unless overridden. */
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @SuppressWarnings("unchecked")
    private void startPresenter() {
        if (presenter != null) {
            return;
        }
        try {
            java.lang.reflect.Constructor<?> constructor = com.dravator.basic.dao.utils.ReflectUtils.reflectConstructor(getClass());
            if (constructor == null) {
                return;
            }
            presenter = (P) constructor.newInstance(context, this);
            ((com.dravator.basic.dao.presenter.BasePresenter) presenter).start();
        } catch (Exception e) {
            app.common.AppLogger.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter instanceof com.dravator.basic.dao.presenter.BasePresenter) {
            ((com.dravator.basic.dao.presenter.BasePresenter) presenter).destroy();
        }
    }

    /** Runs once the list is set up. */
    public void initView() {
    }

    /** Whether loading waits until the page is first seen (onLazyLoadResume); true by default. */
    public boolean isLazyLoad() {
        return true;
    }

    /** The first load of a page that is not lazy. */
    public void onFirstLoad() {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadMore();
    }

    /** Page 1 again. Subclasses call super, then request the page. */
    public void onRefresh() {
        noMoreData(false);
        isRefresh = true;
        pageNum = 1;
    }

    /** The next page. Subclasses call super, then request the page. */
    public void onLoadMore() {
        isRefresh = false;
        pageNum++;
    }

    public void hideEmptyLayout() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(AppVariantConfig.isRecommendOnly() ? EmptyLayout.PLAIN_LOADING : EmptyLayout.NETWORK_LOADING);
    }

    public void showNoContent() {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NO_CONTENT);
    }

    /** A tap on the empty view: load page 1 again. */
    @Override
    public void onClickEmptyLayout() {
        showLoading();
        onRefresh();
    }
}
