/*
 * A ViewPager that claims the whole gesture from its parent list on the first touch, so horizontal
 * drags page it rather than scroll the list. A finger lifted close to where it went down counts as
 * a tap: the single-touch listener is told and the event is consumed.
 */
package com.org.opensky.weipin.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A pager inside a list (focus pictures): keeps the touch to itself and reports a tap as a single touch. */
public class ChildViewPager extends ViewPager {
    public interface OnSingleTouchListener {
        void onSingleTouch();
    }

    private OnSingleTouchListener onSingleTouchListener;
    private float downX, downY;

    public ChildViewPager(Context context) { super(context); }
    public ChildViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnSingleTouchListener(OnSingleTouchListener l) { onSingleTouchListener = l; }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // Keeps the parent list from intercepting the rest of this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) < 10 && Math.abs(ev.getY() - downY) < 10) {
            if (onSingleTouchListener != null) onSingleTouchListener.onSingleTouch();
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
