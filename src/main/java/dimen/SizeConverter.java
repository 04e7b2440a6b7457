package dimen;

import android.content.Context;

/**
 * dp / px conversions with a given context's display metrics.
 */
public final class SizeConverter {

    private SizeConverter() {
    }

    /** dp to whole pixels, rounded to nearest. */
    public static int dp2px(Context context, double dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }

    /** dp to whole pixels, for a whole dp. */
    public static int dp2px(Context context, int dp) {
        return dp2px(context, (double) dp);
    }

    public static float px2dp(Context context, double px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (float) (px / density);
    }
}
