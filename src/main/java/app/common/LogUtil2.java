package app.common;

import android.util.Log;

/**
 * Debug log of the app under tag "LogUtil2"; {@link #init} switches it on (debuggable builds and
 * tests log, others stay quiet unless init was called).
 */
public final class LogUtil2 {

    private static final String TAG = "LogUtil2";
    private static volatile boolean enabled;

    private LogUtil2() {
    }

    public static void init() {
        enabled = true;
    }

    public static void d(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
