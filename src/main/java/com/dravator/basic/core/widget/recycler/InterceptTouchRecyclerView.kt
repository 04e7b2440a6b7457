/*
 * Decides, gesture by gesture, whether the parent may steal touches from this RecyclerView, and is
 * active only when TouchInterceptConfig reports the feature supported and enabled. On down it
 * blocks parent interception, then tracks one active pointer until its movement passes the touch
 * slop along one axis. It then locks that axis and keeps blocking the parent only if the layout
 * manager can scroll along it. Up or cancel clears the locks and releases the parent. Every event
 * not dropped for a bad pointer index still goes through the normal RecyclerView dispatch.
 */
package com.dravator.basic.core.widget.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import app.config.TouchInterceptConfig
import kotlin.math.abs

class InterceptTouchRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * At most one of these is true; they record the axis the current gesture has committed to.
     */
    private var horizontalLocked = false
    private var verticalLocked = false
    private var downX = 0F
    private var downY = 0F
    /**
     * Reference point for dx and dy. It only moves on a lock or a pointer change, so movement is
     * measured from there, not from the previous event.
     */
    private var lastX = 0F
    private var lastY = 0F
    private val touchSlop: Float = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    /**
     * Id of the pointer whose coordinates are tracked; a multi-touch gesture follows the latest
     * finger down.
     */
    private var activePointerId = MotionEvent.INVALID_POINTER_ID

    fun requestDisallowIntercept(disallow: Boolean) {
        parent?.requestDisallowInterceptTouchEvent(disallow)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when {
            TouchInterceptConfig.isSupported(context) && TouchInterceptConfig.isEnabled() -> {
                val pointerIndex = ev.actionIndex
                when (ev.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        activePointerId = ev.getPointerId(0)
                        downX = ev.x
                        downY = ev.y
                        lastX = downX
                        lastY = downY

                        horizontalLocked = false
                        verticalLocked = false

                        // Blocks the parent before any direction is known, so it cannot take the
                        // gesture while movement is still within the slop.
                        requestDisallowIntercept(true)
                    }
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        activePointerId = ev.getPointerId(pointerIndex)

                        if (pointerIndex < 0 || pointerIndex >= ev.pointerCount) {
                            return false
                        }

                        lastX = ev.getX(pointerIndex)
                        lastY = ev.getY(pointerIndex)
                        downX = lastX
                        downY = lastY
                    }
                    MotionEvent.ACTION_POINTER_UP -> {
                        if (ev.getPointerId(pointerIndex) == activePointerId) {
                            // When the tracked finger lifts, tracking switches to the other of the
                            // first two pointers and restarts measurement from its position.
                            val newIndex = if (pointerIndex == 0) 1 else 0
                            activePointerId = ev.getPointerId(newIndex)
                            lastX = ev.getX(newIndex)
                            lastY = ev.getY(newIndex)
                            downX = lastX
                            downY = lastY
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val pointerIndexMove = ev.findPointerIndex(activePointerId)
                        // Returns false without passing the event on when the tracked pointer is
                        // not in this event.
                        if (pointerIndexMove < 0 || pointerIndexMove >= ev.pointerCount) {
                            return false
                        }

                        val x = ev.getX(pointerIndexMove)
                        val dx = abs(x - lastX)
                        val y = ev.getY(pointerIndexMove)
                        val dy = abs(y - lastY)

                        when {
                            !horizontalLocked && dx > touchSlop && dx > dy -> {
                                // Example: slop 8, down at x 100, move to x 120 with dy 3. This
                                // gives a horizontal lock, and lastX becomes 108, so later dx is
                                // measured from the slop boundary rather than from the down point.
                                lastX = if ((x - downX) > 0) downX + touchSlop else downX - touchSlop
                                lastY = y
                                horizontalLocked = true
                                verticalLocked = false
                            }
                            // A locked axis can still switch when the other axis later moves more
                            // than the slop and further than the locked one.
                            !verticalLocked && dy > touchSlop && dy > dx -> {
                                lastX = x
                                lastY = if ((y - downY) > 0) downY + touchSlop else downY - touchSlop
                                horizontalLocked = false
                                verticalLocked = true
                            }
                        }
                        val canScrollHorizontal = layoutManager?.canScrollHorizontally()
                        val canScrollVertical = layoutManager?.canScrollVertically()
                        // If the layout manager cannot scroll along the locked axis, the parent is
                        // allowed to intercept and take the gesture.
                        if (horizontalLocked) {
                            requestDisallowIntercept(canScrollHorizontal == true)
                        } else if (verticalLocked) {
                            requestDisallowIntercept(canScrollVertical == true)
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        horizontalLocked = false
                        verticalLocked = false

                        requestDisallowIntercept(false)
                    }
                }
                return super.dispatchTouchEvent(ev)
            }
            else -> {
                return super.dispatchTouchEvent(ev)
            }
        }
    }

}
