/*
 * A horizontal refresh layout that decides, per gesture, whether its parent may intercept touches.
 * It records where the finger went down. It then classifies each move as horizontal or vertical by
 * distance from that point. On release, it repeats the last decision. Every event still goes on to
 * the base layout's dispatch.
 */
package com.dravator.basic.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout

class CustomHorizontalRefreshLayout : HorizontalSmoothRefreshLayout {
    private var downX = 0f
    private var downY = 0f
    /**
     * Reset on each ACTION_DOWN, so the classification holds for one gesture only.
     */
    private var isVerticalMove = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * For example, a move of 20 px on x and 60 px on y counts as horizontal, because the 15 px x
     * checks come before the 50 px y checks.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.dispatchTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                isVerticalMove = false
            }

            MotionEvent.ACTION_MOVE -> {
                val currentX = event.x
                val currentY = event.y
                // 横向滑动，由子view处理
                if (downX - currentX > 15) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    isVerticalMove = false
                    return super.dispatchTouchEvent(event)
                }
                if (currentX - downX > 15) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    isVerticalMove = false
                    return super.dispatchTouchEvent(event)
                }
                // 纵向滑动，由父view处理
                if (downY - currentY > 50) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    isVerticalMove = true
                    return super.dispatchTouchEvent(event)
                }
                if (currentY - downY > 50) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    isVerticalMove = true
                    return super.dispatchTouchEvent(event)
                }
            }
            // On ACTION_UP or ACTION_CANCEL the last classification is applied again. A tap with
            // no qualifying move counts as not vertical.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isVerticalMove) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }


}
