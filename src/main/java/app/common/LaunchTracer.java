package app.common;

import android.os.SystemClock;
import android.util.Log;

/**
 * Start-up timing: {@link #mark} logs how long after process start a named point was reached.
 */
public final class LaunchTracer {

    private static final String TAG = "LaunchTracer";
    private static final long START = SystemClock.elapsedRealtime();

    private LaunchTracer() {
    }

    public static void mark(String point) {
        Log.i(TAG, point + ": " + (SystemClock.elapsedRealtime() - START) + "ms");
    }
}
