package com.org.opensky.weipin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list drawn with rounded corners (settings groups). */
public class CornerListView extends ListView {
    public CornerListView(Context context) { super(context); }
    public CornerListView(Context context, AttributeSet attrs) { super(context, attrs); }
}
