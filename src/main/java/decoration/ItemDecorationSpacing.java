package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An item decoration that spaces each item by the {@link Spacing} its subclass gives for the
 * item's adapter position (in pixels).
 */
public abstract class ItemDecorationSpacing extends RecyclerView.ItemDecoration {

    /** The space around one item, in pixels. */
    public static class Spacing {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    /** No space on any side until set. */
    public static class DefaultSpacing extends Spacing {
    }

    /** The spacing of the item at {@code adapterPosition} of {@code parent}'s adapter. */
    public abstract Spacing getSpacing(int adapterPosition, RecyclerView parent);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        Spacing spacing = getSpacing(position, parent);
        if (spacing == null) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(spacing.left, spacing.top, spacing.right, spacing.bottom);
        }
    }
}
