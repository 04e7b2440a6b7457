package app.common;

import android.os.SystemClock;

/**
 * Filters double taps: true when the previous accepted click was under one second ago.
 */
public final class ClickFilter {

    private static final long MIN_INTERVAL_MS = 1000L;
    private static long lastClickTime;

    private ClickFilter() {
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
