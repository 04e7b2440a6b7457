/*
 * Builds in code a FrameLayout that holds a full-size ViewPager2 and a horizontal row of dots
 * centred at its bottom. The pages, and the mapping between pager positions and data indexes, come
 * from a PageAdapter (getStartPosition, getRealPosition, getRealCount). Each page selection
 * redraws the dots. Automatic turning is a Runnable that posts itself on a main-looper Handler and
 * runs only while `turning` is true. Touches, fake drags and detaching or attaching the view each
 * remove that Runnable and post it again. The page interval and the extra transformers are
 * combined into one CompositePageTransformer, which is rebuilt on every change.
 */
package com.dravator.carousel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.core.R;

import pager.PageAdapter;

/**
 * A carousel: a ViewPager2 (id viewPager2_carousel) of pages from a {@link PageAdapter}, with a
 * row of indicator dots over its bottom, optional looping (setInfinite) and turning to the next
 * page every playDuration ms while turning (startTurning / stopTurning). Touching the pager holds
 * the turning until the finger is lifted. Sizes given as dp are converted here.
 */
public class CarouselView3 extends FrameLayout {

    public static final int DEFAULT_PLAY_DURATION = 5000;

    protected final ViewPager2 viewPager;
    protected final LinearLayout indicatorLayout;
    /**
     * The main looper makes turnTask run on the UI thread, where the pager may be changed.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected PageAdapter<?> pageAdapter;

    private boolean infinite;
    private boolean turning;
    private int playDuration = DEFAULT_PLAY_DURATION;
    /**
     * A value of 0 means no drawable resource, and indicatorDrawable then draws its own shape.
     */
    private int normalIndicatorRes;
    private int selectedIndicatorRes;
    /**
     * Boxed, so that null means no colour has been set.
     */
    private Integer normalIndicatorColor;
    private Integer selectedIndicatorColor;
    /**
     * Kept because buildIndicators applies it again after rebuilding the dots.
     */
    private int indicatorsVisibility = VISIBLE;
    private int marginToParentPx;
    private int itemIntervalPx;
    /**
     * Never null, because setPageTransformers replaces a null array with an empty one.
     */
    private ViewPager2.PageTransformer[] extraTransformers = new ViewPager2.PageTransformer[0];
    private View fakeDragView;

    /**
     * Posts itself again after each turn, so one post keeps the pages turning every playDuration
     * ms until it is removed. Every place that posts it removes it first, so at most one copy is
     * pending.
     */
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            turnToNext();
            handler.postDelayed(this, playDuration);
        }
    };

    public CarouselView3(@NonNull Context context) {
        this(context, null);
    }

    public CarouselView3(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselView3(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        viewPager.setId(R.id.viewPager2_carousel);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Dots sit at the bottom centre, 8 dp above the bottom edge.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        lp.bottomMargin = dp(8);
        addView(indicatorLayout, lp);
        // Calls to setCurrentItem also fire onPageSelected, so the dots follow both swipes and
        // automatic turns.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
    }

    /**
     * The result is rounded to the nearest pixel. For example, at a density of 3.0, dp(8) gives 24
     * px.
     */
    protected final int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public ViewPager2 getViewPager() {
        return viewPager;
    }

    public PageAdapter<?> getPageAdapter() {
        return pageAdapter;
    }

    /** Shows adapter's pages from its first item on. */
    public void setPages(PageAdapter<?> adapter) {
        this.pageAdapter = adapter;
        // The loop flag is set before setAdapter, so the item count the pager reads already
        // reflects it.
        adapter.setInfinite(infinite);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(adapter.getStartPosition(), false);
        // Dots are built after the adapter is set, because their count comes from getRealCount and
        // the selected dot from the current item.
        buildIndicators();
    }

    /**
     * Shows data through adapter: the adapter's list is replaced by data; a new adapter is set on
     * the pager (from its first page), the current one just redraws.
     */
    public <T> void setData(PageAdapter<T> adapter, java.util.List<T> data) {
        // With the same adapter, the data is swapped in place and the pager keeps its adapter and
        // current item. Dots are still rebuilt because the item count may have changed.
        if (pageAdapter == adapter) {
            adapter.setDataList(data);
            adapter.setInfinite(infinite);
            buildIndicators();
            return;
        }
        adapter.setDataList(data);
        setPages(adapter);
    }

    /** Empties the carousel: no adapter, no dots, no turning. */
    public void clear() {
        // Stops turning first so that no post stays pending on the handler.
        stopTurning();
        pageAdapter = null;
        viewPager.setAdapter(null);
        indicatorLayout.removeAllViews();
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        // Acts only when the adapter's loop state differs from the wanted one, and an adapter with
        // one item or fewer is expected not to loop. The real index is read before the change and
        // reapplied after it. For example, at real index 2 the pager moves to the new start
        // position + 2, so the same page stays in view.
        if (pageAdapter != null && pageAdapter.isInfinite() != (infinite && pageAdapter.getRealCount() > 1)) {
            int real = getCurrentRealPosition();
            pageAdapter.setInfinite(infinite);
            viewPager.setCurrentItem(pageAdapter.getStartPosition() + real, false);
        }
    }

    public boolean isInfinite() {
        return infinite;
    }

    public int getCurrentRealPosition() {
        // Returns 0 when there is no adapter.
        return pageAdapter == null ? 0 : pageAdapter.getRealPosition(viewPager.getCurrentItem());
    }

    // ---- turning ----

    public void startTurning() {
        // Removing the task first means repeated calls never queue several copies, which would
        // turn the pages faster than playDuration.
        handler.removeCallbacks(turnTask);
        turning = true;
        // The first turn comes after a full playDuration, not at once.
        handler.postDelayed(turnTask, playDuration);
    }

    public void stopTurning() {
        // Clears the flag as well as removing the task, so a run already under way stops without
        // posting again.
        turning = false;
        handler.removeCallbacks(turnTask);
    }

    /** Same as {@link #startTurning()}. */
    public void startAutoPlay() {
        startTurning();
    }

    /** Same as {@link #stopTurning()}. */
    public void stopAutoPlay() {
        stopTurning();
    }

    /** Same as {@link #startTurning()}. */
    public void startAutoScroll() {
        startTurning();
    }

    /** Same as {@link #stopTurning()}. */
    public void stopAutoScroll() {
        stopTurning();
    }

    public boolean isTurning() {
        return turning;
    }

    /** The time each page shows while turning, in ms. */
    public void setPlayDuration(int playDuration) {
        // Takes effect from the next post; a turn already pending keeps its old delay.
        this.playDuration = playDuration;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    /** Moves to the next page; the last page is followed by the first when not looping. */
    public void turnToNext() {
        if (pageAdapter == null) {
            return;
        }
        // This is the pager's item count, which may include looped copies, not the real count.
        int count = pageAdapter.getItemCount();
        if (count <= 1) {
            return;
        }
        int next = viewPager.getCurrentItem() + 1;
        // For example, without looping and with 3 items, from item 2 the next index is 3, which is
        // ≥ 3, so the pager jumps to 0 without animation.
        if (next >= count) {
            // The end of the (looped) list: back to the start without running through every page.
            viewPager.setCurrentItem(pageAdapter.isInfinite() ? pageAdapter.getStartPosition() : 0, false);
        } else {
            // Ordinary steps move with a smooth scroll.
            viewPager.setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Holds the turning while a finger is down, so a page does not move away under it.
        if (turning) {
            // While turning, ACTION_DOWN removes the pending turn, and ACTION_UP or ACTION_CANCEL
            // posts it again with a full delay from the moment of release. The event always goes
            // on to the children unchanged.
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(turnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(turnTask);
                handler.postDelayed(turnTask, playDuration);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The turning flag is left as it is, so onAttachedToWindow can resume turning.
        handler.removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes turning after a full delay, with any stale post removed first.
        if (turning) {
            handler.removeCallbacks(turnTask);
            handler.postDelayed(turnTask, playDuration);
        }
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
    }

    public void unregisterOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.unregisterOnPageChangeCallback(callback);
    }

    /**
     * A view outside the pager (e.g. a title indicator laid over it) whose horizontal drags move
     * the pages as if the pager itself were dragged.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setFakeDragView(View view) {
        // The old view's listener is removed so that only the newest view drives the pager.
        if (fakeDragView != null) {
            fakeDragView.setOnTouchListener(null);
        }
        fakeDragView = view;
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new OnTouchListener() {
            // Raw screen X is used, so the deltas do not depend on the view's own position.
            float lastX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Returning true on ACTION_DOWN keeps the rest of the gesture coming to
                        // this listener.
                        handler.removeCallbacks(turnTask);
                        lastX = event.getRawX();
                        viewPager.beginFakeDrag();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        if (viewPager.isFakeDragging()) {
                            // Moves the pages by the finger's delta since the last event; for
                            // example, a 40 px move to the right drags the pages 40 px. This
                            // happens only while the pager is in a fake drag.
                            viewPager.fakeDragBy(event.getRawX() - lastX);
                        }
                        lastX = event.getRawX();
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (viewPager.isFakeDragging()) {
                            // Ending the fake drag lets the pager settle on a page.
                            viewPager.endFakeDrag();
                        }
                        // This view is outside the pager, so dispatchTouchEvent does not see its
                        // touches, and turning is resumed here instead.
                        if (turning) {
                            handler.removeCallbacks(turnTask);
                            handler.postDelayed(turnTask, playDuration);
                        }
                        // The touch is consumed here, so click handling is triggered explicitly.
                        v.performClick();
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    // ---- page layout ----

    /** Leaves marginDp on both sides of the current page, through which the neighbours show. */
    public void setMarginToParent(float marginDp) {
        marginToParentPx = dp(marginDp);
        // ViewPager2's first child is its inner RecyclerView. Padding on it with clipToPadding off
        // lets the neighbouring pages draw inside the margin. If the child is not a RecyclerView,
        // only the transformers are applied again.
        View child = viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) child;
            rv.setPadding(marginToParentPx, rv.getPaddingTop(), marginToParentPx, rv.getPaddingBottom());
            rv.setClipToPadding(false);
        }
        applyTransformers();
    }

    /** The gap between two pages, in dp. */
    public void setItemInterval(float intervalDp) {
        // A value that rounds to 0 px adds no margin transformer.
        itemIntervalPx = dp(intervalDp);
        applyTransformers();
    }

    public void setPageTransformers(ViewPager2.PageTransformer... transformers) {
        extraTransformers = transformers == null ? new ViewPager2.PageTransformer[0] : transformers;
        applyTransformers();
    }

    private void applyTransformers() {
        // Built anew on every call so that older transformers do not pile up. The margin
        // transformer comes first, then the extra ones in order, and null entries are skipped.
        CompositePageTransformer composite = new CompositePageTransformer();
        if (itemIntervalPx > 0) {
            composite.addTransformer(new MarginPageTransformer(itemIntervalPx));
        }
        for (ViewPager2.PageTransformer t : extraTransformers) {
            if (t != null) {
                composite.addTransformer(t);
            }
        }
        viewPager.setPageTransformer(composite);
    }

    public void setCarouselTopMargin(int marginDp) {
        // The cast holds because the constructor added the pager with FrameLayout.LayoutParams.
        // Calling setLayoutParams again makes the new margin take effect.
        LayoutParams lp = (LayoutParams) viewPager.getLayoutParams();
        lp.topMargin = dp(marginDp);
        viewPager.setLayoutParams(lp);
    }

    public void setCarouselBottomMargin(int marginDp) {
        LayoutParams lp = (LayoutParams) viewPager.getLayoutParams();
        lp.bottomMargin = dp(marginDp);
        viewPager.setLayoutParams(lp);
    }

    // ---- indicators ----

    public void setIndicatorsVisibility(int visibility) {
        indicatorsVisibility = visibility;
        indicatorLayout.setVisibility(visibility);
    }

    public void setIndicatorsGravity(int gravity) {
        // The constructor added the dot row with FrameLayout.LayoutParams, so the cast holds.
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        lp.gravity = gravity;
        indicatorLayout.setLayoutParams(lp);
    }

    public void setIndicatorsBottomMargin(int marginDp) {
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        lp.bottomMargin = dp(marginDp);
        indicatorLayout.setLayoutParams(lp);
    }

    public void setIndicatorsLeftMargin(int marginDp) {
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        lp.leftMargin = dp(marginDp);
        indicatorLayout.setLayoutParams(lp);
    }

    /** Drawables of an ordinary and of the current page's dot. */
    public void setIndicatorDrawables(int normalRes, int selectedRes) {
        normalIndicatorRes = normalRes;
        selectedIndicatorRes = selectedRes;
        buildIndicators();
    }

    /** Colours of an ordinary and of the current page's dot. */
    public void setIndicatorColors(int normalColor, int selectedColor) {
        normalIndicatorColor = normalColor;
        selectedIndicatorColor = selectedColor;
        // Only the existing dots are redrawn; their number does not change.
        updateIndicators(viewPager.getCurrentItem());
    }

    protected void buildIndicators() {
        indicatorLayout.removeAllViews();
        // One dot per real data item, and none when there is no adapter.
        int count = pageAdapter == null ? 0 : pageAdapter.getRealCount();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicatorLayout.addView(dot, lp);
        }
        indicatorLayout.setVisibility(indicatorsVisibility);
        updateIndicators(viewPager.getCurrentItem());
    }

    protected void updateIndicators(int pagerPosition) {
        if (pageAdapter == null) {
            return;
        }
        // The pager position is mapped to a data index, and dot i is selected when it matches.
        int selected = pageAdapter.getRealPosition(pagerPosition);
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ImageView dot = (ImageView) indicatorLayout.getChildAt(i);
            boolean isSelected = i == selected;
            dot.setImageDrawable(indicatorDrawable(isSelected));
        }
    }

    private Drawable indicatorDrawable(boolean selected) {
        int res = selected ? selectedIndicatorRes : normalIndicatorRes;
        Integer color = selected ? selectedIndicatorColor : normalIndicatorColor;
        Drawable drawable;
        if (res != 0) {
            drawable = ContextCompat.getDrawable(getContext(), res);
            if (drawable != null && color != null) {
                // mutate keeps the tint from reaching other drawables loaded from the same
                // resource.
                drawable = DrawableCompat.wrap(drawable.mutate());
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color));
            }
        } else {
            // Without a resource, the normal dot is a 6×6 dp rounded square with 3 dp corners,
            // which draws as a circle, and the selected one is 12×6 dp, a pill.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.RECTANGLE);
            dot.setCornerRadius(dp(3));
            dot.setSize(selected ? dp(12) : dp(6), dp(6));
            int fallback = selected ? Color.WHITE : Color.parseColor("#80FFFFFF");
            // A colour of 0 counts as unset and falls back, just like null.
            dot.setColor(color != null && color != 0 ? color : fallback);
            drawable = dot;
        }
        return drawable;
    }
}
