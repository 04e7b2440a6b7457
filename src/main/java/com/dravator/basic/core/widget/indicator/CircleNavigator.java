/*
 * Sizes itself from the dot count, radius and spacing, then draws the dots centred, with the
 * selected index in its own colour. Only a page selection moves the highlight; scroll callbacks
 * are ignored, so the highlight jumps rather than slides. Setters that change size call for a new
 * layout, while colour setters only redraw. The count and the index are kept consistent by the
 * data-change step.
 */
package com.dravator.basic.core.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A row of dots for a MagicIndicator, one per page, centred; the dot of the current page is drawn in
 * the circle colour, the others in the unselected colour.
 */
public class CircleNavigator extends View implements IPagerNavigator {

    private int radius;
    private int circleColor = Color.WHITE;
    private int unSelectColor = Color.GRAY;
    private int circleSpacing;
    private int circleCount;
    private int currentIndex;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Default sizes are 3dp and 8dp in pixels; at density 2 that is 6px and 16px.
        radius = Math.round(3 * density);
        circleSpacing = Math.round(8 * density);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 5 dots, radius 6, spacing 16 gives 5*12 + 4*16 = 124, plus the padding.
        int wantedWidth = circleCount <= 0 ? 0
                : circleCount * radius * 2 + (circleCount - 1) * circleSpacing + getPaddingLeft() + getPaddingRight();
        int wantedHeight = radius * 2 + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size unless the parent's limits demand otherwise.
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (circleCount <= 0) {
            return;
        }
        int contentWidth = circleCount * radius * 2 + (circleCount - 1) * circleSpacing;
        // Centre of the first dot, with the row centred on the full view width. Example: width 200
        // and content 124 give 76/2 + 6 = 44.
        float startX = (getWidth() - contentWidth) / 2f + radius;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            paint.setColor(i == currentIndex ? circleColor : unSelectColor);
            // Each following centre lies 2*radius + spacing further on, 28px in the example above.
            canvas.drawCircle(startX + i * (radius * 2 + circleSpacing), centerY, radius, paint);
        }
    }

    /**
     * Left empty: the highlight changes only when a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With no dots only position 0 is accepted, so the index can still be set before the count
        // arrives.
        if (position < 0 || position >= Math.max(circleCount, 1)) {
            return;
        }
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Measured again once attached, so the width reflects the current count.
        requestLayout();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // Pulls the index back into range after the count shrinks. Example: index 4 with count 3
        // becomes 2; count 0 gives 0.
        if (currentIndex >= circleCount) {
            currentIndex = Math.max(0, circleCount - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getCircleCount() {
        return circleCount;
    }

    public void setCircleCount(int circleCount) {
        // A negative count is treated as no dots.
        this.circleCount = Math.max(0, circleCount);
        notifyDataSetChanged();
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        // The radius changes the measured size, so a new layout is needed; the colour setters
        // below only redraw.
        requestLayout();
        invalidate();
    }

    public int getCircleColor() {
        return circleColor;
    }

    /** Colour of the current page's dot. */
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public int getUnSelectColor() {
        return unSelectColor;
    }

    /** Colour of the other pages' dots. */
    public void setUnSelectColor(int unSelectColor) {
        this.unSelectColor = unSelectColor;
        invalidate();
    }

    public int getCircleSpacing() {
        return circleSpacing;
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        requestLayout();
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
