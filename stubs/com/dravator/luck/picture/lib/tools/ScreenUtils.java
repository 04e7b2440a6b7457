// Stand-in for PictureSelector v2's com.dravator.luck.picture.lib.tools.ScreenUtils (the maker's
// repackaged, customised copy of LuckSiege PictureSelector 2.x, which no registry serves): screen sizes
// and dp conversion.
package com.dravator.luck.picture.lib.tools;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** dp to px, rounded. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** The width of the app's display area in px. */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** The height of the app's display area in px. */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** The status bar's height in px (the system's status_bar_height dimen; 0 when absent). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
