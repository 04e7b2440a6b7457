package com.org.opensky.weipin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list whose pull-down asks for a refresh and whose pull-up asks for the next page. */
public class OrientListView extends ListView {
    public interface OnRefreshListener {
        void onRefresh();
        void onNextPage();
    }

    private OnRefreshListener listener;

    public OrientListView(Context context) { super(context); }
    public OrientListView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setonRefreshListener(OnRefreshListener l) { listener = l; }
    public void onRefreshComplete() {}
    public void onNextPageComplete() {}
    public void pullRefresh() { if (listener != null) listener.onRefresh(); }
    public void pullNextPage() { if (listener != null) listener.onNextPage(); }
}
