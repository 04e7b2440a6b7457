/*
 * Reserves and paints a horizontal divider between the rows of a vertical RecyclerView.
 * getItemOffsets adds space below every row except the adapter's last, and onDraw paints the
 * drawable into that space, inset by margin on both sides. Both use height(), so the reserved gap
 * and the painted band always match.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider of a vertical list: the drawable (its intrinsic height) under each row but the last,
 * inset by margin pixels on the left and right.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int margin;

    public DividerDecoration(Context context, @DrawableRes int drawableRes, int margin) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        this.margin = margin;
    }

    /**
     * A drawable that reports no intrinsic height (-1, as a plain colour does) still gives a
     * 1-pixel divider. A missing drawable gives 0, so no gap is reserved.
     */
    private int height() {
        return divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A null adapter counts as last, so no gap is reserved. With 5 items, position 4 gets 0
        // and positions 0 to 3 get height().
        boolean last = parent.getAdapter() == null || position == parent.getAdapter().getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : height());
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Stops before the last attached child, which is the last visible row and not necessarily
        // the adapter's last.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            divider.setBounds(parent.getPaddingLeft() + margin, top, parent.getWidth() - parent.getPaddingRight() - margin, top + height());
            divider.draw(canvas);
        }
    }
}
