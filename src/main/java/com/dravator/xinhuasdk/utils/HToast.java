/*
 * Shows toasts from any thread and keeps only one on screen by cancelling the previous toast
 * before showing the next. init stores the application context that every show call needs. When a
 * call comes from another thread, the text is posted to the main looper; showNow, which runs only
 * on the main thread, owns the current toast.
 */
package com.dravator.xinhuasdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts from any thread, one at a time (a new one replaces the one showing). init(Context) once
 * in the Application; before that, show calls do nothing.
 */
public final class HToast {

    private static Context appContext;
    private static Toast current;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HToast() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void show(int resId) {
        if (appContext != null) {
            show(appContext.getText(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void show(final CharSequence text, final int duration) {
        if (appContext == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Toast creation needs a looper thread, so a call on the main thread shows at once and any
        // other call queues showNow there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text, duration);
        } else {
            MAIN.post(() -> showNow(text, duration));
        }
    }

    private static void showNow(CharSequence text, int duration) {
        // current is only touched on the main thread, so cancelling and replacing it needs no
        // locking.
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(appContext, text, duration);
        current.show();
    }
}
