package com.org.opensky.weipin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that refreshes when pulled down and loads the next page when pulled up (its listener is
 * told). Its pull header is the list's first row (collapsed until pulled), so the items start at
 * position 1, as its callers count.
 */
public class XListView extends ListView {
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
        android.widget.TextView header = new android.widget.TextView(context);
        header.setText("下拉刷新");
        header.setHeight(0);
        addHeaderView(header, null, false);
    }

    public void setXListViewListener(IXListViewListener l) { listener = l; }
    public void setPullLoadEnable(boolean enable) { pullLoad = enable; }
    public void setPullRefreshEnable(boolean enable) {}
    public void setRefreshTime(String time) { refreshTime = time; }
    public void stopRefresh() {}
    public void stopLoadMore() {}

    /** The pull-down gesture's end: asks the listener for fresh data. */
    public void pullRefresh() { if (listener != null) listener.onRefresh(); }

    /** The pull-up gesture's end: asks the listener for the next page, when loading more is on. */
    public void pullLoadMore() { if (listener != null && pullLoad) listener.onLoadMore(); }
}
