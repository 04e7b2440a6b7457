// Stand-in for Stetho's com.facebook.stetho.common.LogUtil (the registry here serves Stetho's POM but
// not its jar): error-level logging under Stetho's tag, through android.util.Log.
package com.facebook.stetho.common;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "stetho";

    private LogUtil() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
