/*
 * Reserves gaps of size px between neighbouring grid cells, across and down, with none on the
 * outer edges, and paints those gaps in the builder's colour. getItemOffsets sets each cell's
 * share of the gaps from its adapter position and the span count. onDraw later reads the decorated
 * bounds the layout manager applied and fills the space between those bounds and the child.
 * Builder resolves the size and colour, either directly or from resources.
 */
package com.dravator.xinhuasdk.smartrefresh.itemdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The divider of a grid (GridLayoutManager): a gap of the given size between neighbouring cells,
 * across and down, none along the outer edges; the gaps are filled with the given colour.
 * new GridDivider.Builder(context).sizeRes(..).colorRes(..).build().
 */
public class GridDivider extends RecyclerView.ItemDecoration {

    /**
     * Gap width in px; onDraw also skips drawing when this is 0 or less.
     */
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected GridDivider(Builder builder) {
        this.size = builder.size;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * A layout manager other than GridLayoutManager, or none at all, counts as one column, so
     * cells get no side offsets and only a top gap.
     */
    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spans = spanCount(parent);
        // The column comes from the position as if each item took one span; position 7 with 3
        // spans is column 1.
        int column = position % spans;
        // Each cell gives up the same share of the gaps across, so the columns stay equally wide.
        outRect.left = column * size / spans;
        // With size 12 and 3 spans, the left/right offsets are 0/8, 4/4 and 8/0: every cell loses
        // 8 px and each gap between columns adds up to 12.
        outRect.right = size - (column + 1) * size / spans;
        // Only cells past the first row get a gap above; bottom stays 0, so the last row has no
        // gap below it.
        outRect.top = position >= spans ? size : 0;
        outRect.bottom = 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A colour of 0 is fully transparent, so nothing would show.
        if (size <= 0 || paint.getColor() == 0) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = lm.getDecoratedLeft(child);
            int top = lm.getDecoratedTop(child);
            int right = lm.getDecoratedRight(child);
            // Each strip is the difference between the decorated bounds and the child's own
            // bounds; the top strip spans the full decorated width, so it also covers the corners
            // where the side strips meet.
            if (child.getLeft() > left) {
                c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            }
            if (right > child.getRight()) {
                c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
            }
            if (child.getTop() > top) {
                c.drawRect(left, top, right, child.getTop(), paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private int size;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        /** The gap in px. */
        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder sizeRes(int sizeId) {
            return size(context.getResources().getDimensionPixelSize(sizeId));
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder colorRes(int colorId) {
            return color(ContextCompat.getColor(context, colorId));
        }

        public GridDivider build() {
            return new GridDivider(this);
        }
    }
}
