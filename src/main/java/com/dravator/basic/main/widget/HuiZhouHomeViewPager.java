package com.dravator.basic.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the Huizhou/Beihai home. The hosts turn interception on only while their news home
 * page is shown and asks for it (its own horizontal views, banners and channel bars, then take the
 * sideways swipes): while it is on the pager neither takes touches nor pages; off (the default) it
 * swipes as usual.
 */
public class HuiZhouHomeViewPager extends ViewPager {

    private boolean shouldInterceptTouchEvent;

    public HuiZhouHomeViewPager(Context context) {
        super(context);
    }

    public HuiZhouHomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldInterceptTouchEvent(boolean shouldInterceptTouchEvent) {
        this.shouldInterceptTouchEvent = shouldInterceptTouchEvent;
    }

    public boolean isShouldInterceptTouchEvent() {
        return shouldInterceptTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (shouldInterceptTouchEvent) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // pointer index out of range on multi-touch
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (shouldInterceptTouchEvent) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
