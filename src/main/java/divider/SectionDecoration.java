/*
 * Adds gaps between RecyclerView items and, outside card style, paints a filled line in them. A
 * Builder collects height, side padding, colour and style, and build() copies them into the final
 * fields. getItemOffsets reserves the space and onDraw paints it. Both use the item count from
 * RecyclerView.State, so they agree during a layout pass.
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
 * The list divider of the theme: a line of the given height and colour under every item but the
 * last, inset by the padding on both sides. In card style the divider is a gap (also above the
 * first item) through which the list background shows.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final int padding;
    private final boolean cardStyle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private SectionDecoration(Builder builder) {
        this.height = builder.height;
        this.padding = builder.padding;
        this.cardStyle = builder.cardStyle;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // State's count belongs to the layout pass in progress, which during animated changes can
        // differ from the adapter's.
        int count = state.getItemCount();
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (cardStyle) {
            // Card style gives the first item a top gap and every item, the last included, a
            // bottom gap. With height 8, the list starts and ends with 8 px and items sit 8 px
            // apart.
            outRect.set(0, position == 0 ? height : 0, 0, height);
        } else {
            // Plain style: a gap below each item but the last.
            outRect.set(0, 0, 0, position < count - 1 ? height : 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Nothing is painted for card style, zero height or colour 0, the default when no colour
        // was set.
        if (cardStyle || height <= 0 || paint.getColor() == 0) {
            return;
        }
        int left = parent.getPaddingLeft() + padding;
        int right = parent.getWidth() - parent.getPaddingRight() - padding;
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adds the translation so the line moves with its row during item animations.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + height, paint);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * All builder values start at 0, so an unset height gives no gap and an unset colour
         * paints nothing.
         */
        private int height;
        private int padding;
        private int color;
        private boolean cardStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHeight(int px) {
            this.height = px;
            return this;
        }

        public Builder setHeightRes(int dimenRes) {
            // getDimensionPixelSize rounds to whole pixels and keeps any non-zero size at least
            // one pixel.
            this.height = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setPadding(int px) {
            this.padding = px;
            return this;
        }

        public Builder setPaddingRes(int dimenRes) {
            this.padding = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        /** The colour itself (ARGB); 0 draws nothing. */
        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        /** The divider height from a dimension resource (same as setHeightRes). */
        public Builder size(int dimenRes) {
            return setHeightRes(dimenRes);
        }

        /** The divider colour from a colour resource. */
        public Builder color(int colorRes) {
            // Resolved at call time; setColor takes the colour itself instead.
            this.color = androidx.core.content.ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setCardStyle(boolean cardStyle) {
            this.cardStyle = cardStyle;
            return this;
        }

        public SectionDecoration build() {
            return new SectionDecoration(this);
        }
    }
}
