/*
 * Draws segments with a horizontal RecyclerView and uses a ValueAnimator to fill the current one.
 * setSelectedPosition and resumeProgress both go through startFilling, which cancels any running
 * animator first, so at most one animates. Its updates store the fraction and rebind the current
 * segment, and on reaching full it calls turnToNext on the bound carousel. pauseProgress keeps
 * currentFraction so that resumeProgress fills only the remaining part.
 */
package com.dravator.basic.core.widget.carousel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.carousel.CarouselView3;

/**
 * The progress strip of carousel style 9: one segment per page (segmentWidthDp wide, gapDp apart).
 * The current page's segment fills over the carousel's play duration and then turns the carousel
 * to the next page, so this strip, not the carousel's own timer, drives style 9. Segments before
 * the current one are full, the ones after it empty.
 */
public class ProgressRecyclerView extends RecyclerView {

    /**
     * The top of the Drawable level range: a ClipDrawable at this level shows all of its content,
     * and at 0 it shows none.
     */
    private static final int MAX_LEVEL = 10000;

    private final SegmentAdapter segmentAdapter = new SegmentAdapter();
    private CarouselView3 carousel;
    private int selectedPosition;
    private float currentFraction;
    private ValueAnimator animator;
    private int segmentWidthPx;
    private int gapPx;

    public ProgressRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ProgressRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(segmentAdapter);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /** size segments of segmentWidthDp, gapDp apart, driving carousel. Starts at page 0. */
    public void bindCarousel(int size, CarouselView3 carousel, int segmentWidthDp, int gapDp) {
        this.carousel = carousel;
        // Sizes are converted once here; every segment bind reads them.
        this.segmentWidthPx = dp(segmentWidthDp);
        this.gapPx = dp(gapDp);
        segmentAdapter.count = size;
        segmentAdapter.notifyDataSetChanged();
        setSelectedPosition(0);
    }

    /** Makes position the current page: its segment starts filling from empty. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        currentFraction = 0f;
        segmentAdapter.notifyDataSetChanged();
        // An out-of-range position still restarts filling, but no scroll is tried.
        if (position >= 0 && position < segmentAdapter.count) {
            smoothScrollToPosition(position);
        }
        startFilling();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Continues the current segment from where it stopped. */
    public void resumeProgress() {
        startFilling();
    }

    /** Stops the current segment where it is. */
    public void pauseProgress() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void startFilling() {
        pauseProgress();
        if (segmentAdapter.count <= 1) {
            // A single page never turns: its segment is shown full.
            currentFraction = 1f;
            segmentAdapter.notifyItemChanged(selectedPosition);
            return;
        }
        long duration = carousel == null ? CarouselView3.DEFAULT_PLAY_DURATION : carousel.getPlayDuration();
        // A duration of 0 or less, or of Integer.MAX_VALUE or more, starts no animator, so the
        // segment stays where it is and the strip does not turn the page.
        if (duration <= 0 || duration >= Integer.MAX_VALUE) {
            return;
        }
        final ValueAnimator a = ValueAnimator.ofFloat(currentFraction, 1f);
        // Only the part still empty is animated, at the full-duration rate: with a 5000 ms
        // duration paused at 0.4, it runs from 0.4 to 1 over 3000 ms.
        a.setDuration((long) (duration * (1f - currentFraction)));
        a.setInterpolator(new LinearInterpolator());
        a.addUpdateListener(va -> {
            currentFraction = (float) va.getAnimatedValue();
            segmentAdapter.notifyItemChanged(selectedPosition);
            // The animator == a check lets only the animator that is still current turn the page;
            // clearing the field first leaves a later pause nothing to cancel.
            if (currentFraction >= 1f && animator == a) {
                animator = null;
                if (carousel != null) {
                    carousel.turnToNext();
                }
            }
        });
        animator = a;
        a.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator when the strip leaves the window, so it can no longer turn the
        // carousel.
        pauseProgress();
        super.onDetachedFromWindow();
    }

    private class SegmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View segment = new View(parent.getContext());
            return new RecyclerView.ViewHolder(segment) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Layout params come from the current sizes on each bind; the last segment gets no
            // right margin, so gaps fall only between segments.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(segmentWidthPx, dp(3));
            lp.rightMargin = position < count - 1 ? gapPx : 0;
            holder.itemView.setLayoutParams(lp);
            Drawable track = new ColorDrawable(Color.parseColor("#66FFFFFF"));
            ClipDrawable fill = new ClipDrawable(new ColorDrawable(Color.WHITE), Gravity.START, ClipDrawable.HORIZONTAL);
            // Segments before the current one are full and those after it empty. E.g. a fraction
            // of 0.25 sets level 2500, which clips the white fill to the first quarter from the
            // start edge.
            float fraction = position < selectedPosition ? 1f : position == selectedPosition ? currentFraction : 0f;
            fill.setLevel(Math.round(fraction * MAX_LEVEL));
            holder.itemView.setBackground(new LayerDrawable(new Drawable[]{track, fill}));
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
