// Small working replacement of LRecyclerView (com.github.jdsjlzx:LRecyclerView), which no registry serves.
// A RecyclerView that asks its load-more listener for the next page when the list is scrolled to
// its end, and its refresh listener when refresh() is called; refreshComplete ends either.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * Asks the load-more listener for the next page when scrolling stops with the last item visible,
 * unless a load or refresh is running or setNoMore(true) was called. refresh() asks the refresh
 * listener, and refreshComplete clears both busy flags. Unlike the library, this stub draws no
 * refresh header or loading footer and has no pull gesture, so a refresh starts only from
 * refresh(). The progress-style, arrow and hint setters only store their values.
 */
public class LRecyclerView extends RecyclerView {
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingData;
    private boolean mNoMore;
    private int mPageSize = 10;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private int mRefreshProgressStyle;
    private int mLoadingMoreProgressStyle;
    private int mArrowImageRes;
    private String mLoadingHint;
    private String mNoMoreHint;
    private String mNoNetWorkHint;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && mLoadMoreListener != null && mLoadMoreEnabled
                && !mLoadingData && !mRefreshing && !mNoMore && isAtEnd()) {
            mLoadingData = true;
            mLoadMoreListener.onLoadMore();
        }
    }

    private boolean isAtEnd() {
        LayoutManager layoutManager = getLayoutManager();
        Adapter<?> adapter = getAdapter();
        if (layoutManager == null || adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        int lastVisible;
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisible = -1;
            for (int p : positions) {
                lastVisible = Math.max(lastVisible, p);
            }
        } else {
            return !canScrollVertically(1);
        }
        return lastVisible >= adapter.getItemCount() - 1;
    }

    /** Starts a refresh as a pull would: the refresh listener is asked for the first page. */
    public void refresh() {
        if (!mPullRefreshEnabled || mRefreshing || mRefreshListener == null) {
            return;
        }
        mRefreshing = true;
        mNoMore = false;
        mRefreshListener.onRefresh();
    }

    public void forceToRefresh() {
        refresh();
    }

    /**
     * Ends the running refresh or load-more. pageSize is the list's page size; setNoMore(true)
     * says the last page has been loaded.
     */
    public void refreshComplete(int pageSize) {
        mPageSize = pageSize;
        mRefreshing = false;
        mLoadingData = false;
    }

    public void setNoMore(boolean noMore) {
        mLoadingData = false;
        mNoMore = noMore;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        if (!enabled) {
            mLoadingData = false;
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshProgressStyle(int style) {
        mRefreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        mLoadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        mArrowImageRes = resId;
    }

    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        mLoadingHint = loading;
        mNoMoreHint = noMore;
        mNoNetWorkHint = noNetWork;
    }
}
