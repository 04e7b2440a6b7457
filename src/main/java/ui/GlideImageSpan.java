/*
 * Image span that shows a placeholder drawable until the image at url has loaded through Glide,
 * then swaps in a bitmap scaled to 20dp on its longer side. Each getDrawable call before loading
 * completes starts a load. On success the span replaces the drawable held by its ImageSpan
 * superclass through reflection, clears the cached reference, marks itself loaded and resets the
 * TextView's text so the view measures and draws it again.
 */
package ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import app.common.DensityUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.core.R;

import java.lang.reflect.Field;

public class GlideImageSpan extends ImageSpan {
    public String url;
    public boolean loaded;
    public TextView textView;

    public GlideImageSpan(final String url, final TextView textView) {
        // The placeholder from resources is returned until the loaded bitmap replaces it.
        super(textView.getContext(), R.mipmap.more_pic);
        this.url = url;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable() {
        if (!this.loaded) {
            Glide.with(textView.getContext()).asBitmap().load(url).apply(RequestOptions.bitmapTransform(new FitCenter())).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap bitmap, final Transition<? super Bitmap> transition) {
                    Resources resource = textView.getContext().getResources();
                    Bitmap newBitmap = resizeBitmap(bitmap, DensityUtils.dp2px(20.0F));
                    BitmapDrawable drawable = new BitmapDrawable(resource, newBitmap);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    try {
                        // mDrawable is the private field that ImageSpan returns when it is set,
                        // and mDrawableRef is the cached copy in DynamicDrawableSpan, cleared so
                        // the next draw fetches the new drawable.
                        Field mDrawable_field = ImageSpan.class.getDeclaredField("mDrawable");
                        mDrawable_field.setAccessible(true);
                        mDrawable_field.set(GlideImageSpan.this, drawable);
                        Field mDrawableRef_field = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
                        mDrawableRef_field.setAccessible(true);
                        mDrawableRef_field.set(GlideImageSpan.this, null);
                        loaded = true;
                        // Setting the same text again forces a new layout, so the span's new size
                        // and image appear.
                        textView.setText(textView.getText());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return super.getDrawable();
    }

    public static Bitmap resizeBitmap(final Bitmap bitmap, final int targetSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Scales by the longer side: a 200x100 bitmap with targetSize 40 gets scale 0.2 and
        // becomes 40x20, keeping its aspect ratio.
        float scale = (float) targetSize / (float) (width > height ? width : height);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
