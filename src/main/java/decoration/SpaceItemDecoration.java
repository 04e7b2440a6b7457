package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a (horizontal) list, in pixels: every item gets itemStart on its left,
 * itemEnd on its right and top / bottom above and below; the first item gets firstItemStart on
 * its left instead and the last lastItemEnd on its right, so the row has its own edge margins.
 * E.g. (16, 0, 8, 0, 8, 16): 16 at both ends and 16 between neighbours.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int firstItemStart;
    private final int top;
    private final int itemEnd;
    private final int bottom;
    private final int itemStart;
    private final int lastItemEnd;

    public SpaceItemDecoration(int firstItemStart, int top, int itemEnd, int bottom, int itemStart, int lastItemEnd) {
        this.firstItemStart = firstItemStart;
        this.top = top;
        this.itemEnd = itemEnd;
        this.bottom = bottom;
        this.itemStart = itemStart;
        this.lastItemEnd = lastItemEnd;
    }

    /**
     * The horizontal card rows' spacing (CloudRctStyleHolder, HjTopicStyleHolder): 16dp at both
     * ends of the row and 16dp between neighbours (8dp on each side), none above or below.
     */
    public SpaceItemDecoration(Context context) {
        this(dp(context, 16), 0, dp(context, 8), 0, dp(context, 8), dp(context, 16));
    }

    private static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The same space on all four sides of every item. */
    public SpaceItemDecoration(int space) {
        this(space, space, space, space, space, space);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int count = state.getItemCount();
        outRect.left = position == 0 ? firstItemStart : itemStart;
        outRect.right = position == count - 1 ? lastItemEnd : itemEnd;
        outRect.top = top;
        outRect.bottom = bottom;
    }
}
