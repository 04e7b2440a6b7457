package com.org.opensky.weipin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import com.org.opensky.weipin.android.util.OnRersh;

/**
 * A list that tells its OnRersh when pulled at its header (refresh) or footer (more). Its pull
 * header is the list's first row (its callers' rows are at position - 1).
 */
public class MyListView extends PullListView {
    private OnRersh onRersh;

    public MyListView(Context context) { this(context, null); }
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRersh(OnRersh r) { onRersh = r; }
    public void endRefresh() { refreshEnded(); }
    public void endFooterRefresh() { loadingEnded(); }

    @Override
    boolean pulledDown() {
        if (onRersh != null) onRersh.OnHeaderRershListen(this, this);
        return onRersh != null;
    }

    @Override
    boolean pulledUp() {
        if (onRersh != null) onRersh.OnFooterRershListen(this, this);
        return onRersh != null;
    }
}
