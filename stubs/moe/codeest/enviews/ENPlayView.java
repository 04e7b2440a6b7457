// Small working replacement of moe.codeest:enviews (ENPlayView), which no registry serves.
// A round play/pause button: in the pause state (the start) it draws a play triangle, in the play
// state two pause bars; play()/pause() switch between them with a short cross-fade.
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {
    public static final int STATE_PLAY = 1;
    public static final int STATE_PAUSE = 0;
    public static final int DEFAULT_LINE_COLOR = Color.WHITE;
    public static final int DEFAULT_BG_LINE_COLOR = 0xfffafafa;
    public static final int DEFAULT_LINE_WIDTH = 4;
    public static final int DEFAULT_BG_LINE_WIDTH = 4;
    public static final int DEFAULT_DURATION = 1200;

    private int mCurrentState = STATE_PAUSE;
    private int mDuration = DEFAULT_DURATION;
    /** 0: play triangle fully shown (paused), 1: pause bars fully shown (playing). */
    private float mFraction;
    private ValueAnimator mAnimator;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the library, this stub reads no XML attributes, so line and ring colors and widths
     * stay at the defaults. The icon is filled and cross-faded where the library morphs a stroked
     * path, so DEFAULT_LINE_WIDTH takes no effect.
     */
    public ENPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mPaint.setColor(DEFAULT_LINE_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(DEFAULT_BG_LINE_COLOR);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(DEFAULT_BG_LINE_WIDTH * density);
        setClickable(true);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    /** Shows the pause bars (the video is playing). */
    public void play() {
        if (mCurrentState == STATE_PLAY) {
            return;
        }
        mCurrentState = STATE_PLAY;
        animateTo(1f);
    }

    /** Shows the play triangle (the video is paused or stopped). */
    public void pause() {
        if (mCurrentState == STATE_PAUSE) {
            return;
        }
        mCurrentState = STATE_PAUSE;
        animateTo(0f);
    }

    private void animateTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mDuration <= 0 || !isAttachedToWindow()) {
            mFraction = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mFraction, target);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(animation -> {
            mFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
            mFraction = mCurrentState == STATE_PLAY ? 1f : 0f;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float r = Math.min(w, h) / 2f - mBgPaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, r, mBgPaint);

        float size = r * 0.9f;
        // Play triangle, fading out as the fraction grows.
        mPaint.setAlpha(Math.round(255 * (1f - mFraction)));
        mPath.reset();
        mPath.moveTo(cx - size * 0.35f, cy - size * 0.5f);
        mPath.lineTo(cx + size * 0.55f, cy);
        mPath.lineTo(cx - size * 0.35f, cy + size * 0.5f);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // Pause bars, fading in.
        mPaint.setAlpha(Math.round(255 * mFraction));
        float barW = size * 0.22f;
        canvas.drawRect(cx - size * 0.35f, cy - size * 0.45f, cx - size * 0.35f + barW, cy + size * 0.45f, mPaint);
        canvas.drawRect(cx + size * 0.35f - barW, cy - size * 0.45f, cx + size * 0.35f, cy + size * 0.45f, mPaint);
        mPaint.setAlpha(255);
    }
}
