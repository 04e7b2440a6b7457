package com.dravator.basic.core.widget.marquee;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls sideways when it is wider than the view. In {@link #SCROLL_REPEAT}
 * mode the text runs round and round (a gap between the end and the next start); in
 * {@link #SCROLL_ONCE} mode it runs once until its end is in view and stops. A listener hears each
 * cycle's start and end, the end of a single run, and restarts.
 */
public class Marquee2TextView extends AppCompatTextView {

    /** Loops for as long as the view is shown. */
    public static final int SCROLL_REPEAT = 100;
    /** Runs once, then stops with the end of the text in view. */
    public static final int SCROLL_ONCE = 101;

    /** Hears the marquee; every method has an empty default, so a caller overrides what it needs. */
    public interface OnMarqueeCycleListener {
        /** A cycle starts (also the first one). */
        default void onCycleStart() {
        }

        /** A cycle ended (the text has run past once). */
        default void onCycleEnd() {
        }

        /** Same moment as {@link #onCycleEnd()}. */
        default void onMarqueeCycleEnd() {
        }

        /** Same moment as {@link #onCycleEnd()}. */
        default void onMarqueeEnd() {
        }

        /** A single run ({@link #SCROLL_ONCE}) reached its end, or the text fits and nothing scrolls. */
        default void onMarqueeFinished() {
        }

        /** The marquee started again from the beginning. */
        default void onMarqueeRestart() {
        }

        /** Same moment as {@link #onMarqueeRestart()}. */
        default void onMarqueeCycle() {
        }
    }

    private static final int GAP_DP = 60;
    private static final float SPEED_DP_PER_FRAME = 0.5f;

    private int scrollMode = SCROLL_REPEAT;
    private float offset;
    private boolean running;
    private boolean paused;
    private boolean started;
    private OnMarqueeCycleListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || paused) {
                return;
            }
            step();
            if (running) {
                postOnAnimation(this);
            }
        }
    };

    public Marquee2TextView(Context context) {
        this(context, null);
    }

    public Marquee2TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setHorizontallyScrolling(true);
    }

    public Marquee2TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setHorizontallyScrolling(true);
    }

    public void setScrollMode(int mode) {
        this.scrollMode = mode;
    }

    public int getScrollMode() {
        return scrollMode;
    }

    public void setOnMarqueeListener(OnMarqueeCycleListener listener) {
        this.listener = listener;
    }

    /** Starts (or restarts) scrolling from the beginning of the text. */
    public void startScroll() {
        boolean restart = started;
        stopScroll();
        offset = 0;
        started = true;
        paused = false;
        if (listener != null) {
            if (restart) {
                listener.onMarqueeRestart();
                listener.onMarqueeCycle();
            }
            listener.onCycleStart();
        }
        if (getWidth() > 0 && textWidth() <= getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight()) {
            // fits: nothing to scroll; a single run is over at once
            scrollTo(0, 0);
            if (listener != null && scrollMode == SCROLL_ONCE) {
                listener.onMarqueeFinished();
            }
            return;
        }
        running = true;
        postOnAnimation(tick);
    }

    public void stopScroll() {
        running = false;
        removeCallbacks(tick);
    }

    public void startMarquee() {
        startScroll();
    }

    public void pauseMarquee() {
        paused = true;
        removeCallbacks(tick);
    }

    public void resumeMarquee() {
        if (!paused) {
            return;
        }
        paused = false;
        if (running) {
            postOnAnimation(tick);
        } else if (!started) {
            startScroll();
        }
    }

    public boolean isRunning() {
        return running && !paused;
    }

    private float textWidth() {
        CharSequence text = getText();
        return text == null ? 0 : getPaint().measureText(text, 0, text.length());
    }

    private void step() {
        float density = getResources().getDisplayMetrics().density;
        float visible = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        float width = textWidth();
        offset += SPEED_DP_PER_FRAME * density;
        if (scrollMode == SCROLL_ONCE) {
            float end = Math.max(0, width - visible);
            if (offset >= end) {
                offset = end;
                running = false;
                invalidate();
                if (listener != null) {
                    listener.onCycleEnd();
                    listener.onMarqueeCycleEnd();
                    listener.onMarqueeEnd();
                    listener.onMarqueeFinished();
                }
                return;
            }
        } else {
            float cycle = width + GAP_DP * density;
            if (offset >= cycle) {
                offset -= cycle;
                if (listener != null) {
                    listener.onCycleEnd();
                    listener.onMarqueeCycleEnd();
                    listener.onMarqueeEnd();
                    listener.onCycleStart();
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started || offset == 0) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.translate(-offset, 0);
        super.onDraw(canvas);
        if (scrollMode != SCROLL_ONCE) {
            // the next round follows after the gap
            canvas.translate(textWidth() + GAP_DP * getResources().getDisplayMetrics().density, 0);
            super.onDraw(canvas);
        }
        canvas.restoreToCount(save);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running && !paused) {
            postOnAnimation(tick);
        }
    }
}
