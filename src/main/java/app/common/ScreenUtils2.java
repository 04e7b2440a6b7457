/*
 * Converts dp to px, reads the display size, version code and process name, checks whether a
 * package is installed, and shows or hides the soft keyboard. The dp and screen-size helpers fall
 * back to the system Resources when the context is null, so they work without an activity. The
 * other helpers return false, 0 or null, or do nothing, when the context is null.
 */
package app.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * Screen and package helpers.
 */
public final class ScreenUtils2 {

    private ScreenUtils2() {
    }

    /** Same as {@link #dp2px(Context, float)}. */
    public static float dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** dp to px on the system's display metrics. */
    public static float dpToPx(float dp) {
        return dp2px(null, dp);
    }

    /** dp to px on the system's display metrics. */
    public static float dp2px(float dp) {
        return dp2px(null, dp);
    }

    public static float dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float dp2px(Context context, float dp) {
        float density = context != null ? context.getResources().getDisplayMetrics().density
                : android.content.res.Resources.getSystem().getDisplayMetrics().density;
        // The extra 0.5 rounds when the caller casts the result to int. For example, 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, which casts to 28; without the 0.5 it would
        // truncate to 27. The returned float still carries that extra half pixel.
        return dp * density + 0.5f;
    }

    /** Whether a package is installed on the device. */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            // getPackageInfo throws for a package it cannot find, so reaching the next line means
            // the package is present.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Name of the current process (the package name for the main process). */
    public static String getProcessName(Context context) {
        // From API 28 the platform reports the process name directly, so the running-process list
        // is not scanned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                if (processes != null) {
                    int pid = Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo info : processes) {
                        if (info.pid == pid) {
                            return info.processName;
                        }
                    }
                }
            }
            // Reached when no running entry matches this pid or the list is unavailable. The
            // package name is the default name of the main process.
            return context.getPackageName();
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Only the int version code is read. A null context or a failed lookup gives 0.
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Width of the display in px. */
    public static int getScreenWidth(Context context) {
        android.util.DisplayMetrics metrics = context != null ? context.getResources().getDisplayMetrics()
                : android.content.res.Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** Same as {@link #getScreenWidth}: width of the display in px. */
    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    /** Height of the display in px. */
    public static int getScreenHeight(Context context) {
        android.util.DisplayMetrics metrics = context != null ? context.getResources().getDisplayMetrics()
                : android.content.res.Resources.getSystem().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** Focuses the view and shows the soft keyboard for it. */
    public static void showSoftInput(Context context, android.view.View view) {
        if (context == null || view == null) {
            return;
        }
        // Focus is requested first because the input method only shows the keyboard for the view
        // that currently has focus.
        view.requestFocus();
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Hides the soft keyboard shown for the view's window. */
    public static void hideSoftInput(Context context, android.view.View view) {
        if (context == null || view == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token is used, so any view in the same window can hide the
            // keyboard, not only the focused one.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
