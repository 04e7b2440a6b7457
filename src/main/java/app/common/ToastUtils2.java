/*
 * Shows short toasts from any thread. show uses the context set by init, or else
 * AppUtils.getAppContext(). It does nothing when that context is null or the text is empty. On the
 * main thread it toasts at once; on any other thread it posts the toast to the main looper. Every
 * show-named method ends in show, and resource ids are first turned into text by showRes.
 */
package app.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from any thread, with the application context set by {@link #init}.
 */
public final class ToastUtils2 {

    private static Context appContext;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils2() {
    }

    public static void init(Context context) {
        if (context != null) {
            // Keeps the application context rather than the given one, so a passed activity is not
            // held by this static field. A context with no application context is kept as it is.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static Context context() {
        return appContext != null ? appContext : AppUtils.getAppContext();
    }

    public static void show(final CharSequence text) {
        final Context context = context();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            // MAIN is bound to the main looper, so the toast is made on the UI thread.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showById(int resId) {
        showRes(resId);
    }

    /** A warning; shown as {@link #show}. */
    public static void showWarning(CharSequence text) {
        show(text);
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showLong(CharSequence text) {
        // Still a short toast, because show always uses LENGTH_SHORT.
        show(text);
    }

    public static void showRes(int resId) {
        Context context = context();
        // Without a context the id cannot be read into text, so nothing is shown.
        if (context != null) {
            show(context.getString(resId));
        }
    }

    public static void showToast(int resId) {
        showRes(resId);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    /** The view drawn into a bitmap (see {@link ImageUtils#viewToBitmap}). */
    public static android.graphics.Bitmap viewToBitmap(android.view.View view) {
        return ImageUtils.viewToBitmap(view);
    }

    public static void showToastRes(int resId) {
        showRes(resId);
    }
}
