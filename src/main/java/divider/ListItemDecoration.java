/*
 * Reserves and paints a thin grey line under each RecyclerView row except the last. getItemOffsets
 * leaves the gap under the row and onDraw fills it; both find the last row from the adapter's item
 * count.
 */
package divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The thin line between the rows of a vertical news list (not the card style): 0.5dp of light grey
 * below every row but the last, inset 16dp from both sides.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private final int inset;

    public ListItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // At least one pixel: density 1 gives round(0.5) = 1, density 0.75 gives 0, which is
        // raised to 1, and density 3 gives 2.
        height = Math.max(1, Math.round(0.5f * density));
        inset = Math.round(16 * density);
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter, no row counts as last, so every row gets the gap.
        boolean last = adapter != null && position == adapter.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        int left = parent.getPaddingLeft() + inset;
        int right = parent.getWidth() - parent.getPaddingRight() - inset;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Rows without an adapter position, such as ones being removed, get no line.
            if (position == RecyclerView.NO_POSITION || position == count - 1) {
                continue;
            }
            // The line starts below the bottom margin, inside the gap from getItemOffsets, at the
            // child's layout position.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
