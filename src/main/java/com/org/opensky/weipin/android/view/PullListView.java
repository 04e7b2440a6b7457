package com.org.opensky.weipin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The pull of XListView, OrientListView and MyListView: a finger drawn down from the list's top asks
 * for a refresh, one drawn up at its end for more. Its header is the list's first row (so the items
 * start at position 1, as the callers count), shown while the refresh runs; the list asks again only
 * once the refresh or the loading is ended.
 */
abstract class PullListView extends ListView {
    private static final int PULL_DP = 50;
    private final TextView header;
    private float downY;
    private boolean atTop, atEnd, refreshing, loading;

    PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setText("正在刷新...");
        header.setGravity(Gravity.CENTER);
        header.setHeight(0);
        addHeaderView(header, null, false);
    }

    /** The pull-down's end: tells the listener to refresh; false when none listens. */
    abstract boolean pulledDown();

    /** The pull-up's end: tells the listener to load more; false when none listens. */
    abstract boolean pulledUp();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            atTop = getChildCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
            atEnd = getChildCount() == 0 || getLastVisiblePosition() == getCount() - 1
                    && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float pulled = (ev.getY() - downY) / getResources().getDisplayMetrics().density;
            if (pulled > PULL_DP && atTop && !refreshing) {
                refreshing = pulledDown();
                if (refreshing) header.setHeight((int) (PULL_DP * getResources().getDisplayMetrics().density));
            } else if (pulled < -PULL_DP && atEnd && !loading) {
                loading = pulledUp();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Ends the refresh: the header folds away. */
    void refreshEnded() {
        refreshing = false;
        header.setHeight(0);
    }

    /** Ends the loading of more. */
    void loadingEnded() {
        loading = false;
    }
}
