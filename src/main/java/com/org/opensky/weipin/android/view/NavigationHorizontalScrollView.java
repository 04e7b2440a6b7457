/*
 * Builds one tab view per adapter item inside a single horizontal row. A tap first marks its own
 * tab as selected and then tells the listener its position. changeColumn lets callers mark a tab
 * from outside, for example when the page changes.
 */
package com.org.opensky.weipin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** The channel tabs: one view per adapter item in a row; a tap tells the listener its position, changeColumn marks one. */
public class NavigationHorizontalScrollView extends HorizontalScrollView {
    public interface OnNavigationItemClickListener {
        void click(int position);
    }

    private final LinearLayout row;
    private OnNavigationItemClickListener listener;
    private Button addColumn;

    public NavigationHorizontalScrollView(Context context) { this(context, null); }

    public NavigationHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The row is the scroll view's only child, since HorizontalScrollView holds exactly one.
        row = new LinearLayout(context);
        addView(row);
    }

    public void setOnNavigationItemClickListener(OnNavigationItemClickListener l) { listener = l; }
    public void setAdd_column_btn(Button b) { addColumn = b; }

    public void setAdapter(BaseAdapter adapter) {
        // Each call rebuilds every tab. getView is passed no view to reuse, so a new view is made
        // for each item.
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(v -> {
                changeColumn(position);
                if (listener != null) listener.click(position);
            });
            row.addView(item);
        }
        // Marks the first tab after each rebuild; with an empty adapter nothing is marked.
        changeColumn(0);
    }

    public void changeColumn(int position) {
        // A position outside 0 to count - 1 leaves no tab selected.
        for (int i = 0; i < row.getChildCount(); i++) row.getChildAt(i).setSelected(i == position);
    }
}
