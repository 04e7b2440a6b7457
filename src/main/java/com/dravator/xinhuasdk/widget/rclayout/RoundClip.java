/*
 * Holds the clip shape shared by the two rounded views: corner radii and flags read from XML or
 * set through the views' setters, plus a Path rebuilt from them. After any change to the radii,
 * roundAsCircle or the view's size, updatePath must run; the views call it from their setters and
 * from onSizeChanged. While drawing, a view calls clip before its content, restores the returned
 * count, and then calls drawStroke so the border lies over the content.
 */
package com.dravator.xinhuasdk.widget.rclayout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The shape that {@link RCImageView} and {@link RCRelativeLayout} clip their drawing to: rounded
 * corners or a circle inside the view's padding, with an optional border.
 * <p>
 * In XML the app-namespace attributes round_corner, round_corner_top_left/top_right/
 * bottom_left/bottom_right, round_as_circle, clip_background, stroke_width and stroke_color are
 * read by name (dimensions as "8dp"/"8px"/"8" or @dimen references, colours as "#rrggbb" or
 * @color references).
 */
class RoundClip {

    /**
     * The namespace of the app attributes, which are read by name through AttributeSet.
     */
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final View view;
    /** Corner radii in px: top-left, top-right, bottom-right, bottom-left (x and y each). */
    final float[] radii = new float[8];
    boolean roundAsCircle;
    boolean clipBackground;
    int strokeWidth;
    /**
     * Border colour used when stroke_color is absent or unreadable.
     */
    int strokeColor = Color.WHITE;
    private final Path clipPath = new Path();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    RoundClip(View view, AttributeSet attrs) {
        this.view = view;
        strokePaint.setStyle(Paint.Style.STROKE);
        if (attrs != null) {
            // round_corner sets all eight entries first; each per-corner attribute then overrides
            // its pair and falls back to that shared value, so round_corner 8dp with
            // round_corner_top_left 0 rounds three corners.
            int corner = readDimension(attrs, "round_corner", 0);
            setRadius(corner);
            radii[0] = radii[1] = readDimension(attrs, "round_corner_top_left", (int) radii[0]);
            radii[2] = radii[3] = readDimension(attrs, "round_corner_top_right", (int) radii[2]);
            radii[4] = radii[5] = readDimension(attrs, "round_corner_bottom_right", (int) radii[4]);
            radii[6] = radii[7] = readDimension(attrs, "round_corner_bottom_left", (int) radii[6]);
            roundAsCircle = attrs.getAttributeBooleanValue(APP_NS, "round_as_circle", false);
            clipBackground = attrs.getAttributeBooleanValue(APP_NS, "clip_background", false);
            strokeWidth = readDimension(attrs, "stroke_width", 0);
            strokeColor = readColor(attrs, "stroke_color", strokeColor);
        }
        // A ViewGroup does not draw itself by default; this turns the view's own drawing on.
        view.setWillNotDraw(false);
    }

    /**
     * A resource reference wins over literal text, and the text is parsed by its suffix: "8dp" at
     * density 2 gives 16, "8px" and "8" give 8, and unparseable text such as "8sp" returns the
     * fallback.
     */
    private int readDimension(AttributeSet attrs, String name, int fallback) {
        int resId = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (resId != 0) {
            try {
                return view.getResources().getDimensionPixelSize(resId);
            } catch (RuntimeException e) {
                return fallback;
            }
        }
        String value = attrs.getAttributeValue(APP_NS, name);
        if (value == null) {
            return fallback;
        }
        value = value.trim();
        try {
            if (value.endsWith("dip")) {
                return dp(Float.parseFloat(value.substring(0, value.length() - 3)));
            }
            if (value.endsWith("dp")) {
                return dp(Float.parseFloat(value.substring(0, value.length() - 2)));
            }
            if (value.endsWith("px")) {
                return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)));
            }
            return Math.round(Float.parseFloat(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private int readColor(AttributeSet attrs, String name, int fallback) {
        int resId = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (resId != 0) {
            try {
                return view.getResources().getColor(resId);
            } catch (RuntimeException e) {
                return fallback;
            }
        }
        String value = attrs.getAttributeValue(APP_NS, name);
        if (value == null) {
            return fallback;
        }
        // Color.parseColor takes forms such as #rrggbb; any other text returns the fallback.
        try {
            return Color.parseColor(value.trim());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics()));
    }

    /** The same radius (px) for all four corners. */
    void setRadius(int radius) {
        for (int i = 0; i < radii.length; i++) {
            radii[i] = radius;
        }
        updatePath();
    }

    /** Sets one corner: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left. */
    void setCornerRadius(int corner, int radius) {
        // Each corner owns an x entry and a y entry, so corner 2 writes radii[4] and radii[5]; a
        // corner outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        radii[corner * 2] = radii[corner * 2 + 1] = radius;
        updatePath();
    }

    void updatePath() {
        int w = view.getWidth();
        int h = view.getHeight();
        clipPath.reset();
        // Before layout the size is 0, so the path stays empty until onSizeChanged calls this
        // again.
        if (w <= 0 || h <= 0) {
            view.invalidate();
            return;
        }
        // The shape sits inside the padding, so the padding stays outside the clip.
        RectF area = new RectF(view.getPaddingLeft(), view.getPaddingTop(), w - view.getPaddingRight(), h - view.getPaddingBottom());
        if (roundAsCircle) {
            // The circle uses the shorter side: a 200 by 100 area gets radius 50, centred in the
            // area.
            float d = Math.min(area.width(), area.height());
            clipPath.addCircle(area.centerX(), area.centerY(), d / 2, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(area, radii, Path.Direction.CW);
        }
        view.invalidate();
    }

    /**
     * With no circle and all radii at 0, the canvas is not clipped at all, so content may also
     * draw over the padding.
     */
    boolean hasShape() {
        if (roundAsCircle) {
            return true;
        }
        for (float r : radii) {
            if (r > 0) {
                return true;
            }
        }
        return false;
    }

    /** Clips the canvas to the shape when there is one; returns the count to restore to. */
    int clip(Canvas canvas) {
        // Saving before clipping lets the caller's restoreToCount undo the clip.
        int save = canvas.save();
        if (hasShape()) {
            canvas.clipPath(clipPath);
        }
        return save;
    }

    void drawStroke(Canvas canvas) {
        if (strokeWidth > 0) {
            // A stroke is centred on the path and the half outside is clipped off, so doubling the
            // width leaves a band of strokeWidth px inside; a width of 3 paints 6 and shows 3.
            strokePaint.setStrokeWidth(strokeWidth * 2f);
            strokePaint.setColor(strokeColor);
            int save = canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawPath(clipPath, strokePaint);
            canvas.restoreToCount(save);
        }
    }
}
