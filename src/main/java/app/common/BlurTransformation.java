/*
 * Blurs a picture for Glide by first drawing it into a smaller bitmap from the pool, then
 * averaging each pixel with its neighbours, first along rows and then along columns. transform
 * does the downscale and hands the result to boxBlur, which reads the pixels into an array, runs
 * blurPass twice through a scratch array and writes them back. The key, scale and radius decide
 * equality, the hash and the disk cache key, so two instances that differ in any of them get
 * separate cache entries.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs an image: it scales the bitmap down by {@code scale} (0.25 keeps
 * a quarter of each side) and runs a box blur over it. {@code key} (the image URL) keeps the cache
 * entries of different images apart.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "app.common.BlurTransformation";
    private static final int RADIUS = 8;

    private final String key;
    private final float scale;
    private final int radius;

    public BlurTransformation(String key, float scale) {
        this(key, scale, RADIUS);
    }

    /** With the blur's radius in pixels of the scaled-down bitmap. */
    public BlurTransformation(String key, float scale, int radius) {
        this.key = key == null ? "" : key;
        // A scale outside (0, 1] becomes 1, which keeps the full size and only blurs.
        this.scale = scale <= 0f || scale > 1f ? 1f : scale;
        // A radius below 1 falls back to the default of 8.
        this.radius = radius < 1 ? RADIUS : radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 400x300 source at scale 0.25 gives 100x75. A 1x1 source rounds to 0 and is
        // lifted to 1, so the pool is never asked for an empty bitmap.
        int width = Math.max(1, Math.round(toTransform.getWidth() * scale));
        int height = Math.max(1, Math.round(toTransform.getHeight() * scale));
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // With the canvas scaled, drawing the source at full size at 0,0 fills the small bitmap
        // exactly. The filter flag smooths the downscale.
        canvas.scale(scale, scale);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return boxBlur(bitmap, radius);
    }

    /** Two-pass box blur (horizontal then vertical) over the bitmap's pixels, in place. */
    static Bitmap boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // The horizontal pass writes into tmp and the vertical pass writes back into pixels, so
        // pixels holds the finished result.
        blurPass(pixels, tmp, w, h, radius, true);
        blurPass(tmp, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges, so count varies. With radius 8, i = 0
                // averages 9 pixels (0..8), while a pixel in the middle averages 17.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // Alpha is shifted with >>> so that a high alpha bit does not carry a sign.
                    // Each channel is summed separately.
                    a += (p >>> 24) & 0xff;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                // Each average is at most 255, so every channel fits back into its own byte.
                // Integer division rounds down.
                int value = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                if (horizontal) {
                    out[line * w + i] = value;
                } else {
                    out[i * w + line] = value;
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).key.equals(key) && ((BlurTransformation) o).scale == scale
                && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return (ID + key + scale + radius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is left out of the disk key when it is the default, so default keys read
        // ID+key+scale. Other radii add "/radius".
        messageDigest.update((ID + key + scale + (radius == RADIUS ? "" : "/" + radius)).getBytes(Charset.forName("UTF-8")));
    }
}
