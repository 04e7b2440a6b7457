package com.org.opensky.weipin.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list whose pull-down asks for a refresh and whose pull-up asks for the next page. Its pull header
 * is the list's first row (its callers' rows are at position - 1).
 */
public class OrientListView extends PullListView {
    public interface OnRefreshListener {
        void onRefresh();
        void onNextPage();
    }

    private OnRefreshListener listener;

    public OrientListView(Context context) { this(context, null); }
    public OrientListView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setonRefreshListener(OnRefreshListener l) { listener = l; }
    public void onRefreshComplete() { refreshEnded(); }
    public void onNextPageComplete() { loadingEnded(); }

    @Override
    boolean pulledDown() {
        if (listener != null) listener.onRefresh();
        return listener != null;
    }

    @Override
    boolean pulledUp() {
        if (listener != null) listener.onNextPage();
        return listener != null;
    }
}
