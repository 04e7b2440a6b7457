/*
 * Static wrappers that pass a message straight to android.util.Log at debug, info or error level;
 * every overload without a tag shares the one TAG constant, and each message goes through text()
 * first.
 */
package app.common;

import android.util.Log;

/**
 * The app's log: every call goes to android.util.Log under a tag ("AppLogger" unless given).
 */
public final class AppLogger {

    private static final String TAG = "AppLogger";

    private AppLogger() {
    }

    /**
     * String.valueOf turns a null message into the text "null", so Log never receives a null
     * message.
     */
    private static String text(Object msg) {
        return String.valueOf(msg);
    }

    public static void log(String msg) {
        Log.d(TAG, text(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, text(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(tag, text(msg), t);
    }

    public static void info(String msg) {
        Log.i(TAG, text(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, text(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, text(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    /**
     * A null throwable logs "null"; otherwise its message is logged, and a null message is also
     * written as "null".
     */
    public static void e(Throwable t) {
        Log.e(TAG, t == null ? "null" : String.valueOf(t.getMessage()), t);
    }
}
