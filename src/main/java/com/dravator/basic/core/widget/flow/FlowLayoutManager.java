/*
 * Measures every item once per layout pass and keeps each one's rectangle in content coordinates,
 * that is, not shifted by scrolling. After that, only the items whose rectangle overlaps the
 * visible window are attached. Scrolling changes nothing but the offset, then attaches the views
 * again from the stored rectangles, so items are never re-measured while the list scrolls. The
 * rectangles, the scroll offset and the total content height are the shared state between the
 * layout pass, the fill step and scrolling.
 */
package com.dravator.basic.core.widget.flow;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out left to right like words of a text, starting a new row when the next item
 * doesn't fit the width (tags, search history). Rows are as high as their highest item; the list
 * scrolls vertically when the rows are higher than the view.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Item rectangles keyed by adapter position, without their margins.
     */
    private final SparseArray<Rect> frames = new SparseArray<>();
    /**
     * Pixels the content is scrolled up by; zero shows the first row at the top.
     */
    private int verticalOffset;
    private int totalHeight;

    public FlowLayoutManager() {
        setAutoMeasureEnabled(true);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, the views are dropped and the scroll is reset so the next filled layout
        // starts at the top.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            verticalOffset = 0;
            totalHeight = 0;
            return;
        }
        // The pre-layout pass returns without touching the stored rectangles or the attached
        // views.
        if (state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);
        frames.clear();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // The row wraps only if something already sits in it. An item wider than the row then
            // takes a row of its own instead of leaving an empty row above it. Example: left 0,
            // right 300, x 250, w 80 gives 330 > 300, so the item starts a new row.
            if (x + w > right && x > left) {
                // next row
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            frames.put(i, new Rect(x + lp.leftMargin, y + lp.topMargin, x + w - lp.rightMargin, y + h - lp.bottomMargin));
            x += w;
            rowHeight = Math.max(rowHeight, h);
            // Scrapped once measured; fill attaches again only the items it needs.
            detachAndScrapView(child, recycler);
        }
        totalHeight = y + rowHeight + getPaddingBottom();
        // Keeps an old offset in range after the content shrinks. Example: offset 300, total 500,
        // space 400 gives 100; content shorter than the space gives 0.
        verticalOffset = Math.max(0, Math.min(verticalOffset, totalHeight - getVerticalSpace()));
        fill(recycler);
    }

    private int getVerticalSpace() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int top = verticalOffset;
        // Before the view has a height, the window spans the whole content so every row is laid
        // out.
        int bottom = verticalOffset + (getHeight() > 0 ? getHeight() : totalHeight);
        for (int i = 0; i < getItemCount(); i++) {
            Rect frame = frames.get(i);
            // Rectangles that only touch the window's edge are still attached.
            if (frame == null || frame.bottom < top || frame.top > bottom) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            // Content coordinates minus the offset give the position on screen.
            layoutDecorated(child, frame.left, frame.top - verticalOffset, frame.right, frame.bottom - verticalOffset);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return totalHeight > getHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: total 900, height 600, so max is 300. With offset 100 and dy 400, the target is
        // 300 and 200 is consumed. The shortfall tells RecyclerView the edge was reached.
        int max = Math.max(0, totalHeight - getHeight());
        int target = Math.max(0, Math.min(max, verticalOffset + dy));
        int consumed = target - verticalOffset;
        verticalOffset = target;
        fill(recycler);
        return consumed;
    }
}
