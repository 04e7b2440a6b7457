// Small working replacement of GSYVideoPlayer (com.github.CarGuo.GSYVideoPlayer), which no registry serves;
// playback goes through android.media.MediaPlayer.
// GSY's Debuger: the player's logging, written to logcat only once setDebug(true) was called.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    private static final String LOG_TAG = "GSYVideoPlayer";
    private static volatile boolean DEBUG_TAG;

    private Debuger() {
    }

    public static void setDebug(boolean debug) {
        DEBUG_TAG = debug;
    }

    public static boolean getDebugMode() {
        return DEBUG_TAG;
    }

    /** Same as getDebugMode (the name the app used for it). */
    public static boolean isDebug() {
        return DEBUG_TAG;
    }

    public static void enable() {
        DEBUG_TAG = true;
    }

    public static void disable() {
        DEBUG_TAG = false;
    }

    public static void printfLog(String tag, String log) {
        if (DEBUG_TAG && log != null) {
            Log.i(tag, log);
        }
    }

    public static void printfLog(String log) {
        printfLog(LOG_TAG, log);
    }

    public static void printfWarning(String tag, String log) {
        if (DEBUG_TAG && log != null) {
            Log.w(tag, log);
        }
    }

    public static void printfWarning(String log) {
        printfWarning(LOG_TAG, log);
    }

    public static void printfError(String log) {
        if (DEBUG_TAG && log != null) {
            Log.e(LOG_TAG, log);
        }
    }

    public static void printfError(String tag, String log) {
        if (DEBUG_TAG && log != null) {
            Log.e(tag, log);
        }
    }

    public static void printfError(String log, Exception e) {
        if (DEBUG_TAG) {
            Log.e(LOG_TAG, String.valueOf(log), e);
        }
    }
}
