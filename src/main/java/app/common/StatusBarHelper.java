package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;

import app.address.StatusBarUtils;

/**
 * Status bar measures and icon colour.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Dark status bar icons, for light backgrounds. */
    public static void setDarkStatusIcons(Activity activity) {
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Light status bar icons, for dark backgrounds. */
    public static void setLightStatusIcons(Activity activity) {
        StatusBarUtils.setLightStatusIcons(activity);
    }

    /** Content drawn under a transparent status bar. */
    public static void applyTransparentStatusBar(Window window) {
        StatusBarUtils.applyTransparentStatusBar(window);
    }

    public static void setNavigationBarColor2(Activity activity, int color) {
        StatusBarUtils.setNavigationBarColor2(activity, color);
    }

    public static void setStatusBarFlagOff(Activity activity) {
        StatusBarUtils.setStatusBarFlagOff(activity);
    }

    /** Top padding of the status bar's height on the view. */
    public static void addStatusBarPadding(Context context, View view) {
        StatusBarUtils.addStatusBarPadding(context, view);
    }

    /** The status bar's colour. */
    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Dark icons, for a light status bar (= {@link #setDarkStatusIcons}). */
    public static void setLightMode(Activity activity) { setDarkStatusIcons(activity); }

    /** Light icons, for a dark status bar (= {@link #setLightStatusIcons}). */
    public static void setDarkMode(Activity activity) { setLightStatusIcons(activity); }

    /** Dark status bar text and icons (light backgrounds). */
    public static void setStatusBarDarkText(Activity activity) {
        setDarkStatusIcons(activity);
    }

    /** Light status bar text and icons (dark backgrounds). */
    public static void setStatusBarLightText(Activity activity) {
        setLightStatusIcons(activity);
    }
}
