package com.dravator.basic.core.base;

import android.view.MotionEvent;

/**
 * Press and release of a finger on a web page. Returning true consumes the event, so the page
 * does not get it.
 */
public interface WebTouchListener {

    boolean onTouchDown(MotionEvent event);

    boolean onTouchUp(MotionEvent event);
}
