package tint;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints drawables.
 */
public final class DrawableTintUtil {

    private DrawableTintUtil() {
    }

    /** Tints the drawable in place (a null drawable is ignored) and returns it. */
    public static Drawable setTint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        DrawableCompat.setTint(drawable.mutate(), color);
        return drawable;
    }
}
