/*
 * Puts a drawable in the text line in place of its characters: getSize reserves its width and
 * grows the line's font metrics to fit its height, and draw places it so that its vertical centre
 * meets the text's.
 */
package span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Draws a drawable (its bounds must be set) in place of the spanned text, centred on the text
 * line: the tag icon put before a summary.
 */
public class DrawableSpan extends ReplacementSpan {

    private final Drawable drawable;

    public DrawableSpan(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drawableHeight = bounds.height();
            int centerY = pfm.ascent + fontHeight / 2;
            // Example: ascent -30 and descent 10 give a centre of -10; a drawable 60 high then
            // needs ascent -40 and descent 20, so the line grows, while a shorter one keeps the
            // font's metrics.
            fm.ascent = Math.min(pfm.ascent, centerY - drawableHeight / 2);
            fm.descent = Math.max(pfm.descent, centerY + drawableHeight / 2);
            fm.top = Math.min(pfm.top, fm.ascent);
            fm.bottom = Math.max(pfm.bottom, fm.descent);
        }
        // The width is bounds.right, not bounds.width(), so a left offset in the bounds adds blank
        // space before the drawable.
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // (descent + ascent) / 2 is the text's centre relative to the baseline y; with y 100,
        // ascent -30 and descent 10 the centre is 90, so a drawable 20 high is drawn from 80.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
