package com.dravator.xinhuasdk.widget.rclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose image (and the background when clipBackground is set) is clipped to rounded
 * corners or to a circle, with an optional border: the image sibling of {@link RCRelativeLayout}.
 * The attributes are those of {@link RoundClip}.
 */
public class RCImageView extends AppCompatImageView {

    private final RoundClip shape;

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shape = new RoundClip(this, attrs);
    }

    /** The same radius (px) for all four corners. */
    public void setRadius(int radius) {
        shape.setRadius(radius);
    }

    public void setTopLeftRadius(int radius) {
        shape.setCornerRadius(0, radius);
    }

    public void setTopRightRadius(int radius) {
        shape.setCornerRadius(1, radius);
    }

    public void setBottomRightRadius(int radius) {
        shape.setCornerRadius(2, radius);
    }

    public void setBottomLeftRadius(int radius) {
        shape.setCornerRadius(3, radius);
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        shape.roundAsCircle = roundAsCircle;
        shape.updatePath();
    }

    public boolean isRoundAsCircle() {
        return shape.roundAsCircle;
    }

    /** Whether the background is clipped too (else only the image). */
    public void setClipBackground(boolean clipBackground) {
        shape.clipBackground = clipBackground;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        shape.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        shape.strokeColor = strokeColor;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shape.updatePath();
    }

    @Override
    public void draw(Canvas canvas) {
        if (shape.clipBackground) {
            int save = shape.clip(canvas);
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = shape.clip(canvas);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        shape.drawStroke(canvas);
    }
}
