package com.org.opensky.weipin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import com.org.opensky.weipin.android.util.OnRersh;

/**
 * A list that tells its OnRersh when pulled at its header (refresh) or footer (more). Its pull
 * header is the list's first row (its callers' rows are at position - 1).
 */
public class MyListView extends ListView {
    private OnRersh onRersh;

    public MyListView(Context context) { this(context, null); }
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        android.widget.TextView header = new android.widget.TextView(context);
        header.setText("下拉刷新");
        header.setVisibility(GONE);
        addHeaderView(header, null, false);
    }

    public void setOnRersh(OnRersh r) { onRersh = r; }
    public void endRefresh() {}
    public void endFooterRefresh() {}
    public void pullHeader() { if (onRersh != null) onRersh.OnHeaderRershListen(this, this); }
    public void pullFooter() { if (onRersh != null) onRersh.OnFooterRershListen(this, this); }
}
