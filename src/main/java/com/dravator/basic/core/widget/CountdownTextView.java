package com.dravator.basic.core.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.address.DateUtils2;

/**
 * A text view that counts down to a start time ("yyyy-MM-dd HH:mm:ss"): once a second it tells
 * the listener the seconds left (and the whole span), and at the time it calls onFinish. The
 * countdown stops when the view leaves the window.
 */
public class CountdownTextView extends AppCompatTextView {

    /** Seconds left and the whole countdown in seconds; onFinish at the target time. */
    public interface CountdownListener {
        void onTick(long timeLeft, long totalDuration);

        void onFinish();
    }

    private String targetTime;
    /** The target as milliseconds, used when no target time string is set. */
    private long targetMillis;
    private CountdownListener countdownListener;
    private CountDownTimer timer;

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CountdownTextView setTargetTime(String targetTime) {
        this.targetTime = targetTime;
        return this;
    }

    /** Counts down to the given time in milliseconds (in place of a time string). */
    public CountdownTextView setTotalMillis(long targetMillis) {
        this.targetMillis = targetMillis;
        this.targetTime = null;
        return this;
    }

    public CountdownTextView setOnCountdownListener(CountdownListener listener) {
        return setCountdownListener(listener);
    }

    public CountdownTextView setCountdownListener(CountdownListener listener) {
        this.countdownListener = listener;
        return this;
    }

    /** Starts (or restarts) the countdown to the target time. */
    public void start() {
        cancel();
        final long total = targetTime != null ? DateUtils2.getSecondsUntil(targetTime)
                : DateUtils2.timeUntil(targetMillis) / 1000L;
        if (total <= 0) {
            if (countdownListener != null) {
                countdownListener.onFinish();
            }
            return;
        }
        timer = new CountDownTimer(total * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (countdownListener != null) {
                    countdownListener.onTick((millisUntilFinished + 999L) / 1000L, total);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                if (countdownListener != null) {
                    countdownListener.onFinish();
                }
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }
}
