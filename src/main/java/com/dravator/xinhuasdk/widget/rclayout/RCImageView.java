package com.dravator.xinhuasdk.widget.rclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose image (and the background when clipBackground is set) is clipped to rounded
 * corners or to a circle, with an optional border: the image sibling of {@link RCRelativeLayout}.
 * <p>
 * In XML the app-namespace attributes round_corner, round_corner_top_left/top_right/
 * bottom_left/bottom_right, round_as_circle, clip_background, stroke_width and stroke_color are
 * read by name (dimensions as "8dp"/"8px"/"8" or @dimen references, colours as "#rrggbb" or
 * @color references).
 */
public class RCImageView extends AppCompatImageView {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    /** Corner radii in px: top-left, top-right, bottom-right, bottom-left (x and y each). */
    private final float[] radii = new float[8];
    private boolean roundAsCircle;
    private boolean clipBackground;
    private int strokeWidth;
    private int strokeColor = Color.WHITE;
    private final Path clipPath = new Path();
    private final RectF layer = new RectF();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setStyle(Paint.Style.STROKE);
        if (attrs != null) {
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
        setWillNotDraw(false);
    }

    private int readDimension(AttributeSet attrs, String name, int fallback) {
        int resId = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (resId != 0) {
            try {
                return getResources().getDimensionPixelSize(resId);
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
                return getResources().getColor(resId);
            } catch (RuntimeException e) {
                return fallback;
            }
        }
        String value = attrs.getAttributeValue(APP_NS, name);
        if (value == null) {
            return fallback;
        }
        try {
            return Color.parseColor(value.trim());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /** The same radius (px) for all four corners. */
    public void setRadius(int radius) {
        for (int i = 0; i < radii.length; i++) {
            radii[i] = radius;
        }
        updatePath();
    }

    public void setTopLeftRadius(int radius) {
        radii[0] = radii[1] = radius;
        updatePath();
    }

    public void setTopRightRadius(int radius) {
        radii[2] = radii[3] = radius;
        updatePath();
    }

    public void setBottomRightRadius(int radius) {
        radii[4] = radii[5] = radius;
        updatePath();
    }

    public void setBottomLeftRadius(int radius) {
        radii[6] = radii[7] = radius;
        updatePath();
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        updatePath();
    }

    public boolean isRoundAsCircle() {
        return roundAsCircle;
    }

    /** Whether the background is clipped too (else only the children). */
    public void setClipBackground(boolean clipBackground) {
        this.clipBackground = clipBackground;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath();
    }

    private void updatePath() {
        int w = getWidth();
        int h = getHeight();
        clipPath.reset();
        layer.set(0, 0, w, h);
        if (w <= 0 || h <= 0) {
            invalidate();
            return;
        }
        RectF area = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        if (roundAsCircle) {
            float d = Math.min(area.width(), area.height());
            float cx = area.centerX();
            float cy = area.centerY();
            clipPath.addCircle(cx, cy, d / 2, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(area, radii, Path.Direction.CW);
        }
        invalidate();
    }

    private boolean hasShape() {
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

    @Override
    public void draw(Canvas canvas) {
        if (clipBackground && hasShape()) {
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasShape()) {
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
        if (strokeWidth > 0) {
            strokePaint.setStrokeWidth(strokeWidth * 2f);
            strokePaint.setColor(strokeColor);
            int save = canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawPath(clipPath, strokePaint);
            canvas.restoreToCount(save);
        }
    }
}
