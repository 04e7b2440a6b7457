// Stand-in for com.vector.update_app's NumberProgressBar (the update-app library's copy of daimajia's
// NumberProgressBar), which no registry serves. A horizontal bar: the reached part, the percentage
// text, then the unreached part.
package com.vector.update_app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NumberProgressBar extends View {

    private int mMaxProgress = 100;
    private int mCurrentProgress = 0;
    private int mReachedBarColor = Color.rgb(66, 145, 241);
    private int mUnreachedBarColor = Color.rgb(204, 204, 204);
    private int mTextColor = Color.rgb(66, 145, 241);
    private float mTextSize;
    private float mReachedBarHeight;
    private float mUnreachedBarHeight;
    private float mOffset;
    private boolean mIfDrawText = true;
    private String mPrefix = "";
    private String mSuffix = "%";

    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the library, this stub does not read the custom XML attributes in attrs (colors, bar
     * heights, text size, progress, text visibility); only these built-in defaults and the setters
     * apply.
     */
    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        mReachedBarHeight = 1.5f * density;
        mUnreachedBarHeight = 1.0f * density;
        mTextSize = 10f * scaled;
        mOffset = 3.0f * density;
        mTextPaint.setTextSize(mTextSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) Math.ceil(Math.max(mTextSize, Math.max(mReachedBarHeight, mUnreachedBarHeight)))
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float width = right - left;
        if (width <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float fraction = mMaxProgress > 0 ? Math.min(1f, Math.max(0f, mCurrentProgress / (float) mMaxProgress)) : 0f;

        mReachedPaint.setColor(mReachedBarColor);
        mUnreachedPaint.setColor(mUnreachedBarColor);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);

        String text = mPrefix + (int) (fraction * 100) + mSuffix;
        float textWidth = mIfDrawText ? mTextPaint.measureText(text) : 0f;
        float textStart = left + width * fraction;
        if (mIfDrawText) {
            textStart = Math.min(textStart, right - textWidth);
        }
        float reachedEnd = mIfDrawText ? textStart - mOffset : textStart;
        if (reachedEnd > left && mCurrentProgress > 0) {
            canvas.drawRect(left, centerY - mReachedBarHeight / 2f, reachedEnd, centerY + mReachedBarHeight / 2f, mReachedPaint);
        }
        if (mIfDrawText) {
            float baseline = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
            canvas.drawText(text, textStart, baseline, mTextPaint);
        }
        float unreachedStart = mIfDrawText ? textStart + textWidth + mOffset : textStart;
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - mUnreachedBarHeight / 2f, right, centerY + mUnreachedBarHeight / 2f, mUnreachedPaint);
        }
    }

    public int getProgress() {
        return mCurrentProgress;
    }

    /** Values outside 0..max are ignored, as in the library. */
    public void setProgress(int progress) {
        if (progress <= getMax() && progress >= 0) {
            mCurrentProgress = progress;
            invalidate();
        }
    }

    public void incrementProgressBy(int by) {
        if (by > 0) {
            setProgress(Math.min(getMax(), getProgress() + by));
        }
    }

    public int getMax() {
        return mMaxProgress;
    }

    public void setMax(int maxProgress) {
        if (maxProgress > 0) {
            mMaxProgress = maxProgress;
            invalidate();
        }
    }

    public void setReachedBarColor(int color) {
        mReachedBarColor = color;
        invalidate();
    }

    public int getReachedBarColor() {
        return mReachedBarColor;
    }

    public void setUnreachedBarColor(int color) {
        mUnreachedBarColor = color;
        invalidate();
    }

    public int getUnreachedBarColor() {
        return mUnreachedBarColor;
    }

    public void setProgressTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setProgressTextSize(float size) {
        mTextSize = size;
        requestLayout();
        invalidate();
    }

    public float getProgressTextSize() {
        return mTextSize;
    }

    public void setProgressTextVisibility(boolean visible) {
        mIfDrawText = visible;
        invalidate();
    }

    public void setPrefix(String prefix) {
        mPrefix = prefix == null ? "" : prefix;
    }

    public void setSuffix(String suffix) {
        mSuffix = suffix == null ? "" : suffix;
    }
}
