/*
 * Draws a horizontal line with tickCount evenly spaced ticks and one circular thumb, and turns
 * touches into a tick index. While a finger is down, dragX holds the raw x and onDraw follows it;
 * on release settle snaps to the nearest tick, and on cancel it returns to the current one. settle
 * is the only path that calls the listener, and only when the index changed, so setThumbIndices
 * and setTickCount move the thumb quietly.
 */
package com.dravator.basic.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with evenly spaced ticks and one thumb that snaps to a tick (the share panel's font size
 * choice: 4 ticks, small to extra large). Dragging or tapping moves the thumb; when it settles
 * on another tick the listener gets the tick's index (0-based).
 */
public class RangeBar extends View {

    /**
     * Called when the thumb moved to another tick.
     */
    public interface OnRangeBarChangeListener {
        void onIndexChange(RangeBar rangeBar, int thumbIndex);
    }

    private static final int DEFAULT_TICK_COUNT = 4;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept to convert the dp sizes used for the insets and the default width.
     */
    private final float density;

    private int tickCount = DEFAULT_TICK_COUNT;
    private int thumbIndex = 0;
    private float tickHeight;
    private float thumbRadius;
    /** While dragging: the thumb's x; NaN when not dragging. */
    private float dragX = Float.NaN;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        tickHeight = 8 * density;
        thumbRadius = 11 * density;
        barPaint.setColor(Color.parseColor("#CCCCCC"));
        barPaint.setStrokeWidth(1 * density);
        thumbPaint.setColor(Color.WHITE);
        thumbStrokePaint.setColor(Color.parseColor("#DDDDDD"));
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(1 * density);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Number of ticks (at least 2); the thumb is kept on a valid tick.
     */
    public void setTickCount(int tickCount) {
        // At least two ticks are needed because tickX and nearestIndex divide by tickCount - 1.
        if (tickCount < 2) {
            throw new IllegalArgumentException("tickCount must be at least 2: " + tickCount);
        }
        this.tickCount = tickCount;
        // Shrinking the count pulls the thumb onto the new last tick; the listener is not told.
        if (thumbIndex >= tickCount) {
            thumbIndex = tickCount - 1;
        }
        invalidate();
    }

    public int getTickCount() {
        return tickCount;
    }

    /**
     * Puts the thumb on the tick without calling the listener. Out-of-range indices are clamped.
     */
    public void setThumbIndices(int index) {
        thumbIndex = clamp(index);
        invalidate();
    }

    public int getThumbIndex() {
        return thumbIndex;
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbPaint.setColor(color);
        invalidate();
    }

    private int clamp(int index) {
        // Keeps any index within 0 to tickCount - 1; with four ticks, 7 becomes 3 and -1 becomes
        // 0.
        return Math.max(0, Math.min(tickCount - 1, index));
    }

    private float left() {
        // The ends are inset by the thumb radius plus 1 dp so a thumb on the first or last tick,
        // with its stroke, is not clipped.
        return getPaddingLeft() + thumbRadius + 1 * density;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius - 1 * density;
    }

    private float tickX(int index) {
        // With left 20, right 320 and four ticks, index 2 lies at 20 + 300 * 2 / 3 = 220.
        return left() + (right() - left()) * index / (tickCount - 1);
    }

    private int nearestIndex(float x) {
        float width = right() - left();
        // Before layout, or when padding leaves no room, the width is not positive and the current
        // index is kept.
        if (width <= 0) {
            return thumbIndex;
        }
        // With left 20 and width 300, x 180 gives 160 / 300 * 3 = 1.6, which rounds to index 2.
        return clamp(Math.round((x - left()) / width * (tickCount - 1)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the thumb plus 4 dp and the padding; an UNSPECIFIED width falls back to
        // 250 dp.
        int desiredHeight = (int) (thumbRadius * 2 + 4 * density) + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (250 * density);
        }
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(left(), cy, right(), cy, barPaint);
        for (int i = 0; i < tickCount; i++) {
            float x = tickX(i);
            canvas.drawLine(x, cy - tickHeight / 2, x, cy + tickHeight / 2, barPaint);
        }
        // While dragging, the thumb follows the finger but stays between the two end ticks.
        float thumbX = Float.isNaN(dragX) ? tickX(thumbIndex) : Math.max(left(), Math.min(right(), dragX));
        canvas.drawCircle(thumbX, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(thumbX, cy, thumbRadius, thumbStrokePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the gesture while the thumb is dragged;
                    // settle releases it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                dragX = event.getX();
                invalidate();
                // Returning true on down is what brings the later move and up events to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                dragX = event.getX();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                settle(nearestIndex(event.getX()));
                // The tap is also reported as a click after the thumb settles.
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture puts the thumb back on its tick without a change.
                settle(thumbIndex);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void settle(int index) {
        dragX = Float.NaN;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        int old = thumbIndex;
        thumbIndex = clamp(index);
        invalidate();
        if (old != thumbIndex && listener != null) {
            listener.onIndexChange(this, thumbIndex);
        }
    }
}
