// Small replacement of LINE's APNG drawable (com.linecorp.apng:apng-drawable), which no registry
// serves. It decodes the APNG's default image (an APNG is a PNG whose first frame any PNG decoder
// reads) and shows it; the later animation frames are not played, so start/stop only track state
// and the loop count is kept as given.
package com.linecorp.apng;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.IOException;

public class ApngDrawable extends Drawable implements Animatable {
    /** Kotlin-style companion, as the library's callers reach decode through ApngDrawable.Companion. */
    public static final Companion Companion = new Companion();

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int width;
    private final int height;
    private int loopCount;
    private boolean running;

    ApngDrawable(Bitmap bitmap, Integer width, Integer height) {
        this.bitmap = bitmap;
        this.width = width != null ? width : bitmap.getWidth();
        this.height = height != null ? height : bitmap.getHeight();
    }

    public int getLoopCount() {
        return loopCount;
    }

    /** How many times the animation plays; 0 or less means forever. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawBitmap(bitmap, null, bounds, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public static final class Companion {
        private Companion() {
        }

        /** Decodes the APNG file at filePath; width / height (may be null) override its size. */
        public ApngDrawable decode(String filePath, Integer width, Integer height) throws IOException {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap == null) {
                throw new IOException("cannot decode " + filePath);
            }
            return new ApngDrawable(bitmap, width, height);
        }

        /** Decodes the APNG raw or drawable resource id. */
        public ApngDrawable decode(Resources resources, int id, Integer width, Integer height) throws IOException {
            Bitmap bitmap = BitmapFactory.decodeResource(resources, id);
            if (bitmap == null) {
                throw new IOException("cannot decode resource " + id);
            }
            return new ApngDrawable(bitmap, width, height);
        }
    }
}
