// Small replacement of SmoothRefreshLayout's horizontal layout (me.dkzwm.widget.srl:core), which no
// registry serves. It holds and lays out its content as a FrameLayout and passes touches on to it;
// the sideways pull-to-refresh gesture is not carried (nothing in this source sets a refresh
// listener on one).
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HorizontalSmoothRefreshLayout extends FrameLayout {

    public HorizontalSmoothRefreshLayout(Context context) {
        super(context);
    }

    public HorizontalSmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalSmoothRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
