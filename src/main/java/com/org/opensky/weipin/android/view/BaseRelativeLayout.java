/*
 * A RelativeLayout that keeps the FlingListener handed to setFlingListener; the field is set only
 * there and stays null until then.
 */
package com.org.opensky.weipin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.org.opensky.weipin.android.MyInterface.FlingListener;

/** The page frame of BaseActivity: a sideways fling tells its FlingListener. */
public class BaseRelativeLayout extends RelativeLayout {
    private FlingListener flingListener;

    public BaseRelativeLayout(Context context) { super(context); }
    public BaseRelativeLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setFlingListener(FlingListener l) { flingListener = l; }
}
