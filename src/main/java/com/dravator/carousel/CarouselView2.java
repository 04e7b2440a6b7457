/*
 * Builds each carousel page from one binder and a data list by wrapping them in a nested adapter,
 * which it hands to the parent's setPages. The click listener is kept in a field so that it
 * reaches the adapter whether it is set before or after setPages. setScale becomes a page
 * transformer that goes through the parent's transformer list.
 */
package com.dravator.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

import app.carousel.CarouselItemBinder;
import pager.PageAdapter;

/**
 * A carousel whose pages are built by a {@link CarouselItemBinder} (layout + binding) instead of a
 * page adapter class. setScale shrinks the pages beside the current one (1 = no shrinking).
 */
public class CarouselView2<T> extends CarouselView3 {

    private float scale = 1f;
    private OnItemClickListener<T> onItemClickListener;
    private BinderPageAdapter<T> binderAdapter;

    public CarouselView2(@NonNull Context context) {
        super(context);
    }

    public CarouselView2(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselView2(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows one page per item of list, each built by binder. */
    public void setPages(CarouselItemBinder<T> binder, List<T> list) {
        binderAdapter = new BinderPageAdapter<>(binder, list);
        binderAdapter.setOnItemClickListener(onItemClickListener);
        // Looping is switched on only for two or more items, so a null or one-item list does not
        // loop. This is set before the adapter is handed over because the parent's setPages copies
        // the flag onto the new adapter.
        setInfinite(list != null && list.size() > 1);
        setPages(binderAdapter);
    }

    /** The scale of the pages beside the current one, 0..1. */
    public void setScale(float scale) {
        this.scale = scale;
        if (scale >= 1f) {
            // An empty transformer list drops any scaling transformer set before. Either branch
            // replaces all extra transformers set earlier.
            setPageTransformers();
        } else {
            final float minScale = scale;
            setPageTransformers((page, position) -> {
                // For example, with minScale 0.8, the current page (position 0) gets 0.8 + 0.2 × 1
                // = 1, a page half off (0.5) gets 0.9, and a page at 1 or beyond stays at 0.8.
                float s = minScale + (1 - minScale) * (1 - Math.min(1f, Math.abs(position)));
                page.setScaleX(s);
                page.setScaleY(s);
            });
        }
    }

    public float getScale() {
        return scale;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
        // Before setPages there is no adapter yet, and setPages applies the stored listener then.
        if (binderAdapter != null) {
            binderAdapter.setOnItemClickListener(listener);
        }
    }

    /**
     * Uses the binder's one layout for every view type and binds the page's root view to its data
     * item.
     */
    static class BinderPageAdapter<T> extends PageAdapter<T> {
        private final CarouselItemBinder<T> binder;

        BinderPageAdapter(CarouselItemBinder<T> binder, List<T> list) {
            super(list);
            this.binder = binder;
        }

        @Override
        protected int getPageLayoutId(int viewType) {
            return binder.getLayoutId();
        }

        @Override
        protected void bindPage(@NonNull PageHolder holder, T data, int realPosition) {
            View view = holder.itemView;
            binder.bindItem(view, data);
        }
    }
}
