/*
 * Draws a round follow badge itself when no drawable is set: a red disc with a white plus, or,
 * once followed, a white disc with a red tick. The followed flag drives the drawing;
 * showFollowedState sets it, disables the view and fades it out, and resetFollowState clears it
 * and stops that fade.
 */
package com.dravator.basic.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The round "+" under the author's avatar on the vertical video page: a tap follows the author;
 * once followed it shows a tick and fades away ({@link #showFollowedState()}); a new video resets
 * it to the "+" ({@link #resetFollowState()}).
 */
public class CircleFollowButton extends AppCompatImageView {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean followed;

    public CircleFollowButton(Context context) {
        this(context, null);
    }

    public CircleFollowButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleFollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(Color.parseColor("#FF3B30"));
        markPaint.setColor(Color.WHITE);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public boolean isFollowed() {
        return followed;
    }

    /** Shows the tick, then fades the button out. */
    public void showFollowedState() {
        followed = true;
        // Disabling blocks further taps while the tick shows and the fade runs.
        setEnabled(false);
        invalidate();
        // Waits 600 ms, fades over 300 ms, then takes the view out of layout with GONE.
        animate().alpha(0f).setStartDelay(600).setDuration(300)
                .withEndAction(() -> setVisibility(GONE)).start();
    }

    /** Back to the "+" (shown, tappable). */
    public void resetFollowState() {
        followed = false;
        // Cancelling stops a pending fade, and with it the end action, which runs only when the
        // animation ends normally, so the view is not set to GONE afterwards.
        animate().cancel();
        setAlpha(1f);
        setEnabled(true);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A drawable set on the view takes over; the custom drawing is only for the bare view.
        if (getDrawable() != null) {
            super.onDraw(canvas);
            return;
        }
        float w = getWidth();
        float h = getHeight();
        // r is half the shorter side so the disc fits; for a 40 by 40 view r is 20, the stroke is
        // 4 and the plus arms span cx-10 to cx+10.
        float r = Math.min(w, h) / 2f;
        float cx = w / 2f;
        float cy = h / 2f;
        circlePaint.setColor(followed ? Color.WHITE : Color.parseColor("#FF3B30"));
        canvas.drawCircle(cx, cy, r, circlePaint);
        markPaint.setStrokeWidth(r / 5f);
        if (followed) {
            markPaint.setColor(Color.parseColor("#FF3B30"));
            canvas.drawLine(cx - r / 2f, cy, cx - r / 8f, cy + r / 3f, markPaint);
            canvas.drawLine(cx - r / 8f, cy + r / 3f, cx + r / 2f, cy - r / 3f, markPaint);
        } else {
            markPaint.setColor(Color.WHITE);
            canvas.drawLine(cx - r / 2f, cy, cx + r / 2f, cy, markPaint);
            canvas.drawLine(cx, cy - r / 2f, cx, cy + r / 2f, markPaint);
        }
    }
}
