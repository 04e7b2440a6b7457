package app.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * Looks drawables up by resource name and parses theme colours.
 */
public final class DrawableLoader {

    private DrawableLoader() {
    }

    /** A "#rrggbb"/"#aarrggbb" colour; white when the text is empty or not a colour. */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.WHITE;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (Exception e) {
            return Color.WHITE;
        }
    }

    /** True for colours light enough to want dark text/icons on them. */
    public static boolean isLightColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255d;
        return luminance >= 0.5;
    }

    /** Id of the drawable named {@code name}, 0 when there is none. */
    public static int getDrawableId(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** Id of the mipmap named {@code name} (the second place icons are kept), 0 when none. */
    public static int getResourceId(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    /** Drawable, then mipmap, of that name; 0 when neither exists. */
    public static int getDrawableResId(Context context, String name) {
        int id = getDrawableId(context, name);
        return id != 0 ? id : getResourceId(context, name);
    }

    public static Drawable getDrawable(Context context, int resId) {
        if (context == null || resId == 0) {
            return null;
        }
        return ContextCompat.getDrawable(context, resId);
    }

    /** The drawable of that name, or null. */
    public static Drawable getDrawableByName(Context context, String name) {
        int id = getDrawableResId(context, name);
        return id == 0 ? null : ContextCompat.getDrawable(context, id).mutate();
    }

    public static Drawable loadDrawable(Context context, String name) {
        return getDrawableByName(context, name);
    }

    /** The launcher icon of the app. */
    public static int getAppIcon(Context context) {
        return context.getApplicationInfo().icon;
    }

    /** The app's logo (the about page): the app icon. */
    public static int getAppLogo(Context context) {
        return getAppIcon(context);
    }

    /** The logo used for shares without a picture: the app icon. */
    public static int getDefaultLogo(Context context) {
        return getAppIcon(context);
    }

    /** Logo drawn in the middle of poster QR codes: a drawable named "qr_logo" if any, else the app icon. */
    public static int getQrLogoRes(Context context) {
        int id = getDrawableResId(context, "qr_logo");
        return id != 0 ? id : getAppIcon(context);
    }

    /** The start video shipped as raw resource "start_video". */
    public static String getStartVideoPath(Context context) {
        int id = context.getResources().getIdentifier("start_video", "raw", context.getPackageName());
        return "android.resource://" + context.getPackageName() + "/" + id;
    }

    /** Rounded rectangle with a stroke. */
    /** A linear gradient from startColor to endColor in the given direction. */
    public static GradientDrawable createGradient(GradientDrawable.Orientation orientation, int startColor, int endColor) {
        return new GradientDrawable(orientation, new int[]{startColor, endColor});
    }

    public static GradientDrawable createStrokeDrawable(int strokeWidth, int strokeColor, int fillColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(fillColor);
        return drawable;
    }

    /** Same as {@link #createStrokeDrawable}: a rounded rectangle with a stroke. */
    public static GradientDrawable createRoundDrawable(int strokeWidth, int strokeColor, int fillColor, int radius) {
        return createStrokeDrawable(strokeWidth, strokeColor, fillColor, radius);
    }

    /** Same as {@link #createStrokeDrawable}: a rounded rectangle with a stroke. */
    public static GradientDrawable createCornerDrawable(int strokeWidth, int strokeColor, int fillColor, int radius) {
        return createStrokeDrawable(strokeWidth, strokeColor, fillColor, radius);
    }

    /** The drawable shipped in the app under that name (drawable, then mipmap), or null. */
    public static Drawable getLocalDrawable(Context context, String name) {
        return getDrawableByName(context, name);
    }
}
