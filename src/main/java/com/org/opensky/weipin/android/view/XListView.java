package com.org.opensky.weipin.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list that refreshes when pulled down and loads the next page when pulled up (its listener is
 * told; loading more only once setPullLoadEnable(true)). Its pull header is the list's first row, so
 * the items start at position 1, as its callers count.
 */
public class XListView extends PullListView {
    public interface IXListViewListener {
        void onRefresh();
        void onLoadMore();
    }

    private IXListViewListener listener;
    private boolean pullLoad;
    private String refreshTime;

    public XListView(Context context) { this(context, null); }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXListViewListener(IXListViewListener l) { listener = l; }
    public void setPullLoadEnable(boolean enable) { pullLoad = enable; }
    public void setPullRefreshEnable(boolean enable) {}
    public void setRefreshTime(String time) { refreshTime = time; }
    public void stopRefresh() { refreshEnded(); }
    public void stopLoadMore() { loadingEnded(); }

    @Override
    boolean pulledDown() {
        if (listener != null) listener.onRefresh();
        return listener != null;
    }

    @Override
    boolean pulledUp() {
        if (listener != null && pullLoad) listener.onLoadMore();
        return listener != null && pullLoad;
    }
}
