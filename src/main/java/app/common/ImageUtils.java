package app.common;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * Bitmaps of views, rounded corners, compression for share thumbnails, and saving to the gallery.
 */
public final class ImageUtils {

    /** Share SDKs refuse images much above this size. */
    private static final int MAX_SHARE_BYTES = 512 * 1024;

    private ImageUtils() {
    }

    /** The view drawn into a bitmap at its laid-out size (null when it has no size). */
    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        return captureViewSized(view, view.getWidth(), view.getHeight());
    }

    public static Bitmap viewToBitmap(View view) {
        return captureView(view);
    }

    /** The view drawn into a bitmap of the given size. */
    public static Bitmap captureViewSized(View view, int width, int height) {
        if (view == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap captureRounded(View view, int radius) {
        return roundCorner(captureView(view), radius);
    }

    /** A copy with corners rounded by {@code radius} px (null stays null). */
    public static Bitmap roundCorner(Bitmap source, int radius) {
        if (source == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);
        return output;
    }

    /** The bitmap re-encoded as JPEG, lowering quality until it fits share limits. */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_SHARE_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return result != null ? result : bitmap;
    }

    /** Saves the view's picture to the gallery. */
    public static boolean saveView(View view) {
        if (view == null) {
            return false;
        }
        return saveToGallery(view.getContext(), captureView(view));
    }

    /** Saves the bitmap as a PNG in Pictures and tells the user how it went. */
    public static boolean saveToGallery(Context context, Bitmap bitmap) {
        boolean saved = false;
        if (context != null && bitmap != null) {
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".png");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                }
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    OutputStream out = context.getContentResolver().openOutputStream(uri);
                    if (out != null) {
                        try {
                            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } finally {
                            out.close();
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.e(e);
                saved = false;
            }
        }
        ToastUtils2.show(saved ? "保存成功" : "保存失败");
        return saved;
    }

    /** Loads a picture (url, resource id, file ...) into the view; a placeholder of 0 or -1 is none. */
    public static void loadImage(Context context, ImageView view, Object model, int placeholder) {
        int res = placeholder > 0 ? placeholder : 0;
        ImageLoader.load(ImageLoader.STYLE_WHOLE, context, view, model, res, res);
    }

    /** Loads a picture in one of ImageLoader's styles, with its placeholder and error pictures. */
    public static void loadImage(int style, Context context, ImageView view, Object model, int placeholder, int error) {
        ImageLoader.loadImage(style, context, view, model, placeholder, error);
    }
}
