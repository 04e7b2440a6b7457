/*
 * Scrolls a single line of text that is wider than the view by drawing a hidden inner TextView,
 * which mirrors this view's text, color and size, once or twice per frame at a shifting offset.
 * onMeasure and onLayout size the inner view to its natural unbounded width, and onDraw translates
 * it by scrollOffset. A Choreographer frame callback moves scrollOffset and invalidates each frame
 * until stopScroll removes it. Setting text, color or size requests layout; when autoStart is set,
 * a one-shot layout listener then resets the offset and restarts scrolling once the inner view is
 * laid out again. Text that fits is drawn still, aligned to the start side.
 */
package com.dravator.basic.core.widget.marquee

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.withTranslation
import com.dravator.basic.core.R

/**
 * An auto scrolling TextView driven by `Choreographer`.
 *
 * - Everything is drawn in `onDraw()`, a single inner TextView is drawn twice while scrolling.
 * - Respects the device display refresh rate.
 *
 * ### XML attributes
 * | Attribute                                         | Description                                   |
 * | ------------------------------------------------- | --------------------------------------------- |
 * | [R.styleable.Marquee3TextView_marquee_space]      | The gap between each scrolling cycle.         |
 * | [R.styleable.Marquee3TextView_marquee_speed]      | The animation speed, 0.5f by default.         |
 * | [R.styleable.Marquee3TextView_marquee_start]      | Whether the marquee will start automatically. |
 */
class Marquee3TextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * Is not added as a child here; it only holds the text so that its measured width can be
     * compared with this view's width and so that it can be drawn onto this view's canvas.
     */
    private lateinit var textView: TextView

    /**
     * Horizontal shift in pixels of the first copy. It falls below zero in left-to-right layouts
     * and rises above zero in right-to-left ones, and the draw code wraps it by one text width
     * plus marqueeSpace.
     */
    private var scrollOffset = 0f
    /**
     * Frames per second used to scale each step, rounded down from the display rate by
     * updateRefreshRate.
     */
    private var refreshRate = 60

    /**
     * Lazy, so only one callback instance exists, which lets removeFrameCallback find the one that
     * was posted.
     */
    private val frameCallback: MarqueeFrameCallback by lazy { MarqueeFrameCallback(this) }

    //可配置 attr

    /**
     * The gap between each cycle.
     */
    private var marqueeSpace = 250

    /**
     * 速度 默认0.5 根据屏幕dp转px
     */
    private var marqueeSpeed = 1f

    /**
     * Whether the marquee will start automatically.
     */
    private var autoStart = true

    init {
        initAttributes(attrs)
    }

    /**
     * The inner textView is built from the same attrs, so XML text and styling apply to it too.
     * marquee_speed is read in dp and stored in pixels; for example, 0.5 dp at density 3 gives 1.5
     * px per 60 Hz frame.
     */
    private fun initAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray =
                this.context.obtainStyledAttributes(attrs, R.styleable.Marquee3TextView)

            marqueeSpace = typedArray.getDimensionPixelSize(
                R.styleable.Marquee3TextView_marquee_space,
                250
            )
            val speed = typedArray.getFloat(R.styleable.Marquee3TextView_marquee_speed, 0.5f)
            autoStart = typedArray.getBoolean(R.styleable.Marquee3TextView_marquee_start, true)
            marqueeSpeed = dpToPx(speed, context)

            typedArray.recycle()
        } else {
            // set default value
            marqueeSpeed = dpToPx(0.5f, context)
        }

        textView = TextView(this.context, attrs)
        textView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Both views stay single-line, so the inner view's measured width is the full line length
        // that the scroll logic compares against width.
        textView.maxLines = 1
        maxLines = 1
    }

    private fun resetOffset() {
        scrollOffset = 0f
        stopScroll()
    }

    private fun resetAndStart() {
        resetOffset()
        startScroll()
    }

    fun stopScroll() {
        Choreographer.getInstance().removeFrameCallback(frameCallback)
    }

    /**
     * Nothing is posted when the text fits. Removing first keeps at most one pending callback, so
     * calling this twice does not double the speed.
     */
    fun startScroll() {
        if (textView.measuredWidth <= this.width) return
        autoStart = true
        updateRefreshRate()
        Choreographer.getInstance().removeFrameCallback(frameCallback)
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    fun updateRefreshRate() {
        refreshRate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // toInt truncates, so a 59.94 Hz display counts as 59.
            context.display!!.refreshRate.toInt()
        } else {
            @Suppress("DEPRECATION")
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay
                .refreshRate.toInt()
        }
    }

    fun dpToPx(dp: Float, context: Context): Float {
        return dp * context.resources.displayMetrics.density
    }

    /**
     * Restarts from offset zero on each attach, because the frame callback was removed on detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoStart) {
            resetAndStart()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScroll()
    }

    /**
     * Right-to-left counterpart of the left-to-right branch in onDraw. At offset zero, the first
     * copy's right edge lines up with the canvas's right edge, and the offset grows as the text
     * moves right.
     */
    fun drawRtl(canvas: Canvas) {
        if (textView.measuredWidth <= this.width) {
            // 靠右
            canvas.withTranslation(x = (canvas.width - textView.measuredWidth).toFloat(), block = {
                textView.draw(this)
            })
        } else {


            // With a 500 px text and marqueeSpace 250, the offset drops by 750 once it passes 750.
            // The second copy's translation at 750 equals the first copy's at 0, so the jump is
            // not visible.
            if (scrollOffset > (textView.measuredWidth + marqueeSpace)) {
                scrollOffset -= (textView.measuredWidth + marqueeSpace)
            }
            // Draw the first copy at the current offset
            canvas.withTranslation(
                x = -(textView.measuredWidth - canvas.width) + scrollOffset,
                block = {
                    textView.draw(this)
                })
            //画第二个textView
            if ((scrollOffset - (textView.measuredWidth - width)) > 0) {
                // Reached once the first copy's left edge has moved inside the view, leaving room
                // on the left; this copy trails the first by one text width plus marqueeSpace.
                canvas.withTranslation(
                    x = (-textView.measuredWidth - marqueeSpace + scrollOffset) - (textView.measuredWidth - canvas.width),
                    block = {
                        textView.draw(this)
                    })
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // RTL layouts are handled entirely by drawRtl.
        if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            drawRtl(canvas)
            return
        }
        if (textView.measuredWidth <= this.width) {
            // 靠左
            textView.draw(canvas)
        } else {
            // Wrap example: text 500 px, marqueeSpace 250, view 300 px. Once the offset falls
            // below -750 it gains 750; the second copy, drawn at 500 + offset + 250, was at x 0
            // just then, so the switch lines up.
            if (scrollOffset < (-textView.measuredWidth - marqueeSpace)) {
                scrollOffset += (textView.measuredWidth + marqueeSpace)
            }
            // Draw the first copy at the current offset
            canvas.withTranslation(x = scrollOffset, block = {
                textView.draw(this)
            })
            //画第二个textView
            if ((scrollOffset + (textView.measuredWidth - width)) < 0) {
                // Drawn once the first copy's right edge has come inside the view (offset below
                // -200 in the example above). It sits marqueeSpace to the right of that edge, so
                // it first appears off-view at x 550 and slides in.
                canvas.withTranslation(
                    x = textView.measuredWidth + scrollOffset + marqueeSpace,
                    block = {
                        textView.draw(this)
                    })
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Gives the inner view its measured width and this view's height; this layout call is
        // where the listener registered in requestLayout can fire.
        textView.layout(
            left, top, +left + textView.measuredWidth, bottom
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // An UNSPECIFIED width lets the inner view take its full single-line width, which may
        // exceed this view's; that difference decides whether scrolling happens.
        textView.measure(
            MeasureSpec.UNSPECIFIED,
            heightMeasureSpec
        )
    }

    /**
     * With autoStart set, each call adds a listener that removes itself after its first callback.
     * The offset therefore resets and scrolling restarts only after the new text width is
     * measured; starting earlier would compare against the old measured width.
     */
    override fun requestLayout() {
        // Restart the marquee once the inner text view has been laid out again.
        if (autoStart) {
            textView.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    resetAndStart()
                    textView.removeOnLayoutChangeListener(this)
                }
            })
        }

        super.requestLayout()
    }

    override fun setText(text: CharSequence?, type: BufferType) {
        super.setText(text, type)

        // The superclass constructor can call these setters before init has assigned textView,
        // hence the guard.
        if (this::textView.isInitialized) {
            textView.text = text
            requestLayout()
        }
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        if (this::textView.isInitialized) {
            textView.setTextColor(color)
            requestLayout()
        }
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        if (this::textView.isInitialized) {
            textView.setTextSize(unit, size)
            requestLayout()
        }
    }

    /**
     * Moves the text one step a frame (the speed is a step at 60 frames a second, so a faster
     * display takes smaller steps): leftwards, or rightwards in a right-to-left layout.
     */
    private class MarqueeFrameCallback(private val view: Marquee3TextView) : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // Step in px per frame: with marqueeSpeed 1.5 px on a 120 Hz display, 1.5 * 60 / 120 =
            // 0.75 px, so the distance per second stays the same. coerceAtLeast avoids dividing by
            // zero.
            val step = view.marqueeSpeed * 60f / view.refreshRate.coerceAtLeast(1)
            view.scrollOffset += if (view.layoutDirection == LAYOUT_DIRECTION_RTL) step else -step
            view.invalidate()
            // Reposting itself keeps the loop running until stopScroll removes it.
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    companion object
}
