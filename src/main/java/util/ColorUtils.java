package util;

import java.util.Locale;

/** Colour values as text. */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * A colour int as "#RRGGBB" (the alpha is dropped), the form an HTML font tag takes; for
     * example 0xFF1D6FE0 gives "#1D6FE0".
     */
    public static String toHexString(int color) {
        return String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF);
    }
}
