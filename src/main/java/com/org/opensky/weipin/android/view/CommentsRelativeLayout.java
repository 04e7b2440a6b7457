/*
 * Infers the soft keyboard's state from the layout's height. A shrinking height reports
 * KEYBOARD_STATE_SHOW and a growing one KEYBOARD_STATE_HIDE.
 */
package com.org.opensky.weipin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Reports the soft keyboard showing (-3) or hiding (-2) from its own size changes. */
public class CommentsRelativeLayout extends RelativeLayout {
    public static final int KEYBOARD_STATE_SHOW = -3;
    public static final int KEYBOARD_STATE_HIDE = -2;

    public interface IOnKeyboardStateChangedListener {
        void onKeyboardStateChanged(int state);
    }

    private IOnKeyboardStateChangedListener listener;

    public CommentsRelativeLayout(Context context) { super(context); }
    public CommentsRelativeLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnKeyboardStateChangedListener(IOnKeyboardStateChangedListener l) { listener = l; }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first layout, so that pass is skipped. A drop from 1800 to 1100 reports
        // SHOW (-3), and the return to 1800 reports HIDE (-2).
        if (listener != null && oldh != 0 && h != oldh) listener.onKeyboardStateChanged(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
    }
}
