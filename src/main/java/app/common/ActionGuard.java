package app.common;

import android.os.SystemClock;

/**
 * Guards against repeated taps: {@link #isFastClick()} answers true when the previous accepted
 * action was less than {@link #MIN_INTERVAL_MS} ago (the caller then ignores the tap).
 */
public final class ActionGuard {

    public static final long MIN_INTERVAL_MS = 500L;

    private static long lastActionTime;

    private ActionGuard() {
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastActionTime != 0 && now - lastActionTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastActionTime = now;
        return false;
    }

    /** Forgets the last action, so the next tap is accepted. */
    public static synchronized void reset() {
        lastActionTime = 0;
    }
}
