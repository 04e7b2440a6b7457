package image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import app.common.BlurTransformation;
import app.common.ImageLoader;

/**
 * One picture request, built fluently: {@code ImageRequest.with(context).placeholder(res)
 * .load(url).into(view)} ({@code url(..)} is the same as {@code load(..)}). Loads through
 * {@link ImageLoader}, honouring its save-traffic mode.
 */
public final class ImageRequest {

    private final Context context;
    private Object model;
    private int placeholder;
    private int error;
    private int style = ImageLoader.STYLE_CROP;
    private float radiusDp;
    private int blurRadius;
    private int blurSampling;

    private ImageRequest(Context context) {
        this.context = context;
    }

    public static ImageRequest with(Context context) {
        return new ImageRequest(context);
    }

    public ImageRequest load(Object model) {
        this.model = model;
        return this;
    }

    public ImageRequest url(Object model) {
        return load(model);
    }

    public ImageRequest placeholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    public ImageRequest error(int resId) {
        this.error = resId;
        return this;
    }

    /** One of ImageLoader's style codes. */
    public ImageRequest style(int style) {
        this.style = style;
        return this;
    }

    public ImageRequest circle() {
        return style(ImageLoader.STYLE_CIRCLE);
    }

    /** Rounded corners of the larger of the two radii (dp). */
    public ImageRequest setRadius(float radiusXDp, float radiusYDp) {
        return radius(Math.max(radiusXDp, radiusYDp));
    }

    public ImageRequest radius(float radiusDp) {
        this.radiusDp = radiusDp;
        return this;
    }

    /**
     * Blurs the picture (the live list's backdrop): scaled down by {@code sampling} first, then
     * blurred over {@code radius} pixels; a radius of 0 takes the blur off again.
     */
    public ImageRequest transform(int radius, int sampling) {
        this.blurRadius = radius;
        this.blurSampling = sampling;
        return this;
    }

    public void into(ImageView view) {
        if (blurRadius > 0) {
            RequestOptions blur = RequestOptions.bitmapTransform(new BlurTransformation(String.valueOf(model),
                    1f / Math.max(1, blurSampling), blurRadius));
            ImageLoader.display(style, context, view, model, radiusDp, blur, placeholder, error);
        } else if (radiusDp > 0) {
            ImageLoader.display(style, context, view, model, radiusDp, (RequestOptions) null, placeholder, error);
        } else {
            ImageLoader.load(style, context, view, model, placeholder, error);
        }
    }
}
