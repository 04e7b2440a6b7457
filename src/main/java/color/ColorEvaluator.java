package color;

/**
 * Colour blending for title transitions.
 */
public final class ColorEvaluator {

    private ColorEvaluator() {
    }

    /**
     * The ARGB colour at fraction (0 = startColor, 1 = endColor), each channel interpolated
     * linearly; fractions outside 0..1 are clamped.
     */
    public static int evaluate(float fraction, int startColor, int endColor) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int startA = (startColor >>> 24) & 0xff;
        int startR = (startColor >> 16) & 0xff;
        int startG = (startColor >> 8) & 0xff;
        int startB = startColor & 0xff;
        int endA = (endColor >>> 24) & 0xff;
        int endR = (endColor >> 16) & 0xff;
        int endG = (endColor >> 8) & 0xff;
        int endB = endColor & 0xff;
        int a = Math.round(startA + (endA - startA) * f);
        int r = Math.round(startR + (endR - startR) * f);
        int g = Math.round(startG + (endG - startG) * f);
        int b = Math.round(startB + (endB - startB) * f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
