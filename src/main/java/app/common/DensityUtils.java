/*
 * Converts dp to pixels and reads the screen width, screen height and status bar height.
 */
package app.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp/px conversion and screen measures, from the system display metrics.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** Same as {@link #dp2px}. */
    public static int dp(float dp) {
        return dp2px(dp);
    }

    /** Same as {@link #dp2px}. */
    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp2px(float dp) {
        // Uses the system display metrics, not a context's. The + 0.5 rounds to the nearest pixel
        // for positive dp: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // A null context falls back to the system metrics.
        DisplayMetrics metrics = context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no status_bar_height dimension.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
