/*
 * Builds RecyclerView item decorations whose look comes from provider callbacks asked per adapter
 * position. The constructor fills each provider the builder left unset with a default: a grey
 * colour, a one-dp or drawable-sized width, no margins and nothing hidden. getItemOffsets reserves
 * space after each item, and before item 0 when asked, and drawDividers paints into that space
 * from onDraw. With positionInsideItem it reserves nothing and paints over the items' ends from
 * onDrawOver instead. The divider before the first item is asked of every provider with position
 * -1, so providers must accept it.
 */
package com.dravator.xinhuasdk.smartrefresh.itemdivider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers between the items of a RecyclerView: a colour (drawn as a rectangle) or a drawable,
 * of a fixed size or one per position, with margins at both ends, optionally also before the
 * first item and after the last one, and hidden at the positions a VisibilityProvider names.
 * <p>
 * The orientation follows the layout manager: a horizontal LinearLayoutManager gets vertical
 * dividers to the right of each item, anything else horizontal dividers below each item.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Width in dp when no size provider is set and no drawable gives an intrinsic size; the
     * constructor converts it to px.
     */
    private static final int DEFAULT_SIZE_DP = 1;

    /** Whether the divider after the item at a position is hidden. */
    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    /** The paint of the divider after a position. */
    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    /** The colour of the divider after a position. */
    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    /** The drawable of the divider after a position. */
    public interface DrawableProvider {
        Drawable drawableProvider(int position, RecyclerView parent);
    }

    /** The size (px) of the divider after a position. */
    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    /** The margins (px) at the start and end of the divider after a position. */
    public interface MarginProvider {
        int dividerLeftMargin(int position, RecyclerView parent);

        int dividerRightMargin(int position, RecyclerView parent);
    }

    /**
     * sizeProvider, visibilityProvider and marginProvider are never null after construction;
     * paintProvider and drawableProvider are null when unset, and colorProvider is null only when
     * one of those two is set.
     */
    protected final PaintProvider paintProvider;
    protected final ColorProvider colorProvider;
    protected final DrawableProvider drawableProvider;
    protected final SizeProvider sizeProvider;
    protected final VisibilityProvider visibilityProvider;
    protected final MarginProvider marginProvider;
    protected final boolean showFirstDivider;
    protected final boolean showLastDivider;
    protected final boolean positionInsideItem;
    /**
     * One paint shared by every colour-drawn divider; drawDivider resets its colour and style
     * before each rectangle.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected FlexibleDividerDecoration(Builder<?> builder) {
        paintProvider = builder.paintProvider;
        drawableProvider = builder.drawableProvider;
        // The grey default applies only when no colour, drawable or paint was given; if only a
        // drawable or paint was given, colorProvider stays null, and drawDivider never reads it in
        // those cases because those branches come first.
        colorProvider = builder.colorProvider != null || builder.drawableProvider != null || builder.paintProvider != null
                ? builder.colorProvider
                : (position, parent) -> Color.parseColor("#E5E5E5");
        // dp to px, rounded to the nearest pixel: at density 2.75, 1 × 2.75 + 0.5 = 3.25 gives 3
        // px; at density 1, 1.5 gives 1 px.
        final int defaultSize = (int) (DEFAULT_SIZE_DP * builder.resources.getDisplayMetrics().density + 0.5f);
        // Without a size provider, a drawable sets the size: its intrinsic height for vertical
        // lists, its width for horizontal ones; a missing drawable or one with no intrinsic size
        // (value 0 or less) falls back to defaultSize.
        sizeProvider = builder.sizeProvider != null ? builder.sizeProvider : (position, parent) -> {
            if (drawableProvider != null) {
                Drawable drawable = drawableProvider.drawableProvider(position, parent);
                if (drawable != null) {
                    int intrinsic = isVerticalList(parent) ? drawable.getIntrinsicHeight() : drawable.getIntrinsicWidth();
                    if (intrinsic > 0) {
                        return intrinsic;
                    }
                }
            }
            return defaultSize;
        };
        // By default nothing is hidden; the first-divider checks also ask this provider, with -1.
        visibilityProvider = builder.visibilityProvider != null ? builder.visibilityProvider
                : (position, parent) -> false;
        marginProvider = builder.marginProvider != null ? builder.marginProvider : new MarginProvider() {
            @Override
            public int dividerLeftMargin(int position, RecyclerView parent) {
                return 0;
            }

            @Override
            public int dividerRightMargin(int position, RecyclerView parent) {
                return 0;
            }
        };
        showFirstDivider = builder.showFirstDivider;
        showLastDivider = builder.showLastDivider;
        positionInsideItem = builder.positionInsideItem;
    }

    /**
     * True when the items are stacked vertically (dividers are horizontal lines).
     */
    protected static boolean isVerticalList(RecyclerView parent) {
        // Any manager that is not a LinearLayoutManager counts as vertical; a GridLayoutManager
        // extends LinearLayoutManager, so its own orientation is used.
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
    }

    /**
     * Without an adapter no position counts as last.
     */
    private boolean isLast(int position, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter != null && position == adapter.getItemCount() - 1;
    }

    /**
     * With 5 items and showLastDivider off, position 4 gets no divider; positions 0 to 3 get one
     * unless the visibility provider hides them.
     */
    private boolean hasDividerAfter(int position, RecyclerView parent) {
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        if (!showLastDivider && isLast(position, parent)) {
            return false;
        }
        return !visibilityProvider.shouldHideDivider(position, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Starts from zero so that only the sides set below get space.
        outRect.set(0, 0, 0, 0);
        // Inside mode reserves no space: dividers are drawn over the items' ends by onDrawOver.
        if (positionInsideItem) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean vertical = isVerticalList(parent);
        if (hasDividerAfter(position, parent)) {
            int size = sizeProvider.dividerSize(position, parent);
            if (vertical) {
                outRect.bottom = size;
            } else {
                outRect.right = size;
            }
        }
        // Item 0 also reserves room for the leading divider, asked with -1: in a vertical list
        // with size 3 on both, item 0 gets top 3 and bottom 3.
        if (showFirstDivider && position == 0 && !visibilityProvider.shouldHideDivider(-1, parent)) {
            int size = sizeProvider.dividerSize(-1, parent);
            if (vertical) {
                outRect.top = size;
            } else {
                outRect.left = size;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw paints beneath the items, which suits dividers drawn into the gaps getItemOffsets
        // reserved.
        if (!positionInsideItem) {
            drawDividers(c, parent);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Inside mode overlaps the items, so it draws after them, or the items would cover it.
        if (positionInsideItem) {
            drawDividers(c, parent);
        }
    }

    private void drawDividers(Canvas c, RecyclerView parent) {
        boolean vertical = isVerticalList(parent);
        int childCount = parent.getChildCount();
        // Only attached children are walked, so dividers are drawn just for items currently laid
        // out; children without an adapter position are skipped.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (hasDividerAfter(position, parent)) {
                drawDivider(c, parent, child, position, vertical, false);
            }
            if (showFirstDivider && position == 0 && !visibilityProvider.shouldHideDivider(-1, parent)) {
                drawDivider(c, parent, child, -1, vertical, true);
            }
        }
    }

    private void drawDivider(Canvas c, RecyclerView parent, View child, int position, boolean vertical,
                             boolean before) {
        int size = sizeProvider.dividerSize(position, parent);
        // A size of 0 or less draws nothing, so a size provider can hide single dividers this way
        // too.
        if (size <= 0) {
            return;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int startMargin = marginProvider.dividerLeftMargin(position, parent);
        int endMargin = marginProvider.dividerRightMargin(position, parent);
        Rect bounds = new Rect();
        // Vertical list: the divider spans the padded width minus the margins. With child bottom
        // 200, bottomMargin 4 and size 2, outside mode gives top 204 and bottom 206, in the
        // reserved gap; inside mode gives 202 to 204, the last size px up to the margin edge.
        if (vertical) {
            bounds.left = parent.getPaddingLeft() + startMargin;
            bounds.right = parent.getWidth() - parent.getPaddingRight() - endMargin;
            // Adding the translation makes dividers follow items moved by animations.
            int ty = (int) child.getTranslationY();
            if (before) {
                bounds.bottom = child.getTop() - params.topMargin + ty;
                bounds.top = bounds.bottom - size;
            } else if (positionInsideItem) {
                bounds.bottom = child.getBottom() + params.bottomMargin + ty;
                bounds.top = bounds.bottom - size;
            } else {
                bounds.top = child.getBottom() + params.bottomMargin + ty;
                bounds.bottom = bounds.top + size;
            }
        } else {
            bounds.top = parent.getPaddingTop() + startMargin;
            bounds.bottom = parent.getHeight() - parent.getPaddingBottom() - endMargin;
            int tx = (int) child.getTranslationX();
            if (before) {
                // Horizontal list: a leading divider ends at the child's left margin edge,
                // mirroring the vertical case on the x axis.
                bounds.right = child.getLeft() - params.leftMargin + tx;
                bounds.left = bounds.right - size;
            } else if (positionInsideItem) {
                bounds.right = child.getRight() + params.rightMargin + tx;
                bounds.left = bounds.right - size;
            } else {
                bounds.left = child.getRight() + params.rightMargin + tx;
                bounds.right = bounds.left + size;
            }
        }
        // Once a drawable provider is set, it decides alone: a null drawable at a position draws
        // nothing, with no fallback to a colour.
        if (drawableProvider != null) {
            Drawable drawable = drawableProvider.drawableProvider(position, parent);
            if (drawable != null) {
                drawable.setBounds(bounds);
                drawable.draw(c);
            }
            return;
        }
        Paint p;
        // A paint provider's paint is used as given; otherwise the shared paint is filled with
        // this position's colour.
        if (paintProvider != null) {
            p = paintProvider.dividerPaint(position, parent);
        } else {
            paint.setColor(colorProvider.dividerColor(position, parent));
            paint.setStyle(Paint.Style.FILL);
            p = paint;
        }
        // A colour with zero alpha draws nothing, but a provided paint is always drawn, whatever
        // its colour.
        if (Color.alpha(p.getColor()) != 0 || paintProvider != null) {
            c.drawRect(bounds, p);
        }
    }

    /**
     * Collects the divider's settings; subclasses' build() makes the decoration.
     */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<T>> {
        /**
         * Kept so the resource-ID setters can resolve colours, drawables and dimensions at the
         * moment they are called.
         */
        protected final Context context;
        protected final Resources resources;
        private PaintProvider paintProvider;
        private ColorProvider colorProvider;
        private DrawableProvider drawableProvider;
        private SizeProvider sizeProvider;
        private VisibilityProvider visibilityProvider;
        private MarginProvider marginProvider;
        private boolean showFirstDivider;
        private boolean showLastDivider;
        private boolean positionInsideItem;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
        }

        public T paint(final Paint paint) {
            // The same Paint object is used for every position, and its settings are read when
            // each divider is drawn.
            return paintProvider((position, parent) -> paint);
        }

        public T paintProvider(PaintProvider provider) {
            paintProvider = provider;
            return (T) this;
        }

        public T color(final int color) {
            return colorProvider((position, parent) -> color);
        }

        public T colorResId(int colorId) {
            // The colour is resolved once, here, not at each draw.
            return color(ContextCompat.getColor(context, colorId));
        }

        public T colorProvider(ColorProvider provider) {
            colorProvider = provider;
            return (T) this;
        }

        public T drawable(int id) {
            // The drawable is loaded once, here; that one instance serves every divider, its
            // bounds reset before each draw.
            return drawable(ContextCompat.getDrawable(context, id));
        }

        public T drawable(final Drawable drawable) {
            return drawableProvider((position, parent) -> drawable);
        }

        public T drawableProvider(DrawableProvider provider) {
            drawableProvider = provider;
            return (T) this;
        }

        /** Divider size in px. */
        public T size(final int size) {
            return sizeProvider((position, parent) -> size);
        }

        public T sizeResId(int sizeId) {
            // getDimensionPixelSize converts the dimension to whole pixels, rounding.
            return size(resources.getDimensionPixelSize(sizeId));
        }

        public T sizeProvider(SizeProvider provider) {
            sizeProvider = provider;
            return (T) this;
        }

        /** The same margin (px) at both ends. */
        public T margin(int margin) {
            return margin(margin, margin);
        }

        /**
         * In a vertical list the start margin insets the left end and the end margin the right; in
         * a horizontal list they inset the top and bottom.
         */
        public T margin(final int startMargin, final int endMargin) {
            return marginProvider(new MarginProvider() {
                @Override
                public int dividerLeftMargin(int position, RecyclerView parent) {
                    return startMargin;
                }

                @Override
                public int dividerRightMargin(int position, RecyclerView parent) {
                    return endMargin;
                }
            });
        }

        public T marginResId(int marginId) {
            return margin(resources.getDimensionPixelSize(marginId));
        }

        public T marginResId(int startMarginId, int endMarginId) {
            return margin(resources.getDimensionPixelSize(startMarginId), resources.getDimensionPixelSize(endMarginId));
        }

        public T marginProvider(MarginProvider provider) {
            marginProvider = provider;
            return (T) this;
        }

        public T visibilityProvider(VisibilityProvider provider) {
            visibilityProvider = provider;
            return (T) this;
        }

        /** Also a divider before the first item. */
        public T showFirstDivider() {
            // This and showLastDivider only switch on; the builder has no way to switch them off
            // again.
            showFirstDivider = true;
            return (T) this;
        }

        /** Also a divider after the last item. */
        public T showLastDivider() {
            showLastDivider = true;
            return (T) this;
        }

        /** Draws the dividers over the items' ends instead of adding space for them. */
        public T positionInsideItem(boolean inside) {
            // True moves drawing to onDrawOver and makes getItemOffsets reserve nothing.
            positionInsideItem = inside;
            return (T) this;
        }

        // The names other callers use for the same settings.

        public T setColor(int color) {
            return color(color);
        }

        public T setColorRes(int colorId) {
            return colorResId(colorId);
        }

        public T setDrawable(int id) {
            return drawable(id);
        }

        public T setDrawableRes(int id) {
            // Does the same as setDrawable: both load a drawable by resource ID.
            return drawable(id);
        }

        public T setSize(int size) {
            return size(size);
        }

        public T setSizeRes(int sizeId) {
            return sizeResId(sizeId);
        }

        public T sizeRes(int sizeId) {
            return sizeResId(sizeId);
        }

        public T colorRes(int colorId) {
            return colorResId(colorId);
        }

        public T marginRes(int marginId) {
            return marginResId(marginId);
        }

        public T setMargin(int margin) {
            return margin(margin);
        }

        public T setVisibilityProvider(VisibilityProvider provider) {
            return visibilityProvider(provider);
        }

        public T showFirst() {
            return showFirstDivider();
        }

        public T showLast() {
            return showLastDivider();
        }
    }
}
