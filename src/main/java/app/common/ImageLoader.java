package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dravator.basic.common.utils.NetWorkUtil;
import com.dravator.basic.common.utils.SPUtils;

import image.ImageRequest;

/**
 * The app's image loading, through Glide.
 * <p>
 * The first int argument of the static loaders is the style code the callers pass: 0 a cropped
 * picture (centre crop), 1 the whole picture (icons, pop pictures), 2 rounded corners, 3 and 6 a
 * circle (avatars, media heads).
 * <p>
 * With the "WIFI_SWITCH" preference on (save traffic) and no Wi-Fi, pictures come only from
 * Glide's cache (see {@link #isCacheOnly}).
 */
public final class ImageLoader {

    public static final int STYLE_CROP = 0;
    public static final int STYLE_WHOLE = 1;
    public static final int STYLE_ROUND = 2;
    public static final int STYLE_CIRCLE = 3;
    public static final int STYLE_HEAD = 6;

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** A builder for one request: {@code with(context).placeholder(..).load(url).into(view)}. */
    public static ImageRequest with(Context context) {
        return ImageRequest.with(context);
    }

    // ---- save-traffic mode ------------------------------------------------------------------

    /** True when pictures may only come from the cache: save-traffic on and no Wi-Fi. */
    public static boolean isCacheOnly(Context context) {
        return context != null && SPUtils.readBoolean(context, "WIFI_SWITCH")
                && !NetWorkUtil.isWifiConnected(context);
    }

    public static boolean isOnlyFromCache(Context context) {
        return isCacheOnly(context);
    }

    public static boolean shouldOnlyRetrieveFromCache(Context context) {
        return isCacheOnly(context);
    }

    // ---- static loaders ---------------------------------------------------------------------

    public static void loadImage(int style, Context context, ImageView view, Object url) {
        load(style, context, view, url, 0, 0);
    }

    public static void loadImage(int style, Context context, ImageView view, Object url, int placeholder, int error) {
        load(style, context, view, url, placeholder, error);
    }

    public static void loadImageWithPlaceholder(int style, Context context, ImageView view, Object url, int placeholder, int error) {
        load(style, context, view, url, placeholder, error);
    }

    public static void display(int style, Context context, ImageView view, Object url, int placeholder, int error) {
        load(style, context, view, url, placeholder, error);
    }

    /**
     * Rounded by {@code radiusDp} (dp) when it is above 0; {@code options} are further Glide
     * request options, or null.
     */
    public static void display(int style, Context context, ImageView view, Object url, float radiusDp,
                               RequestOptions options, int placeholder, int error) {
        RequestManager manager = manager(context, view);
        if (manager == null || view == null) {
            return;
        }
        RequestOptions base = options(style, view.getContext(), placeholder, error);
        if (radiusDp > 0) {
            int px = Math.max(1, (int) (radiusDp * view.getResources().getDisplayMetrics().density + 0.5f));
            base = base.transform(new CenterCrop(), new RoundedCorners(px));
        }
        if (options != null) {
            base = base.apply(options);
        }
        manager.load(url).apply(base).into(view);
    }

    public static void load(int style, Context context, ImageView view, Object url) {
        load(style, context, view, url, 0, 0);
    }

    /** As {@link #load(int, Context, ImageView, Object, int, int)}, the placeholder also shown on error. */
    public static void load(int style, Context context, ImageView view, Object url, int placeholder) {
        load(style, context, view, url, placeholder, placeholder);
    }

    public static void load(int style, Context context, ImageView view, Object url, int placeholder, int error) {
        RequestManager manager = manager(context, view);
        if (manager == null || view == null) {
            return;
        }
        manager.load(url).apply(options(style, view.getContext(), placeholder, error)).into(view);
    }

    /** Corners rounded by {@code radiusDp} dp. */
    public static void loadRoundImage(int style, Context context, ImageView view, Object url, int radiusDp) {
        display(style, context, view, url, radiusDp, null, 0, 0);
    }

    /** Cancels what the view was loading, so the caller can set the default avatar. */
    public static void loadAvatar(Context context, ImageView view) {
        clear(context, view);
    }

    /** Loads {@code url} as {@code type} (Bitmap.class, Drawable.class ...) into {@code target}. */
    public static <T, Y extends Target<T>> Y loadBitmap(Class<T> type, int style, Context context, Object url, Y target) {
        RequestManager manager = manager(context, null);
        if (manager == null) {
            return target;
        }
        RequestBuilder<T> builder = manager.as(type).load(url)
                .apply(options(style, context, 0, 0));
        return builder.into(target);
    }

    /** Another name for {@link #loadBitmap}, as the service picture card calls it. */
    public static <T, Y extends Target<T>> Y loadIntoTarget(Class<T> type, int style, Context context, Object url, Y target) {
        return loadBitmap(type, style, context, url, target);
    }

    public static void clear(Context context, ImageView view) {
        RequestManager manager = manager(context, view);
        if (manager != null && view != null) {
            manager.clear(view);
        }
    }

    /** An avatar: {@code url} in the given style (3 and 6 a circle). */
    public static void loadAvatar(int style, Context context, ImageView view, Object url) {
        load(style, context, view, url, 0, 0);
    }

    /** A cover picture, with its placeholder and error pictures. */
    public static void loadCover(int style, Context context, ImageView view, Object url, int placeholder, int error) {
        load(style, context, view, url, placeholder, error);
    }

    /**
     * A cropped picture whose view is first sized to {@code ratio} (height over width, see
     * {@link #setImageRatio}; 0 or less leaves the view as it is), with its placeholder.
     */
    public static void loadImageWithRatio(Context context, ImageView view, float ratio, Object url, int placeholder) {
        if (ratio > 0) {
            INSTANCE.setImageRatio(context, view, "1:" + ratio);
        }
        load(STYLE_CROP, context, view, url, placeholder, 0);
    }

    /**
     * A picture drawn at a fixed size of sizeDp dp on each side (e.g. a 42 dp avatar), in the
     * given style (3 and 6 a circle).
     */
    public static void loadImageSized(int style, Context context, ImageView view, Object url, float sizeDp) {
        RequestManager manager = manager(context, view);
        if (manager == null || view == null) {
            return;
        }
        RequestOptions options = options(style, view.getContext(), 0, 0);
        if (sizeDp > 0) {
            int px = Math.max(1, (int) (sizeDp * view.getResources().getDisplayMetrics().density + 0.5f));
            options = options.override(px, px);
        }
        manager.load(url).apply(options).into(view);
    }

    /** Same as {@link #loadImageSized}: the picture at sizeDp dp a side (0: as it comes). */
    public static void loadImage(int style, Context context, ImageView view, Object url, float sizeDp) {
        loadImageSized(style, context, view, url, sizeDp);
    }

    /** Same as {@link #loadImageSized}, with the size as whole dp. */
    public static void loadImageWithSize(int style, Context context, ImageView view, Object url, int sizeDp) {
        loadImageSized(style, context, view, url, sizeDp);
    }

    /**
     * A picture in the load mode the build sets (an ImageLoader style: 0 cropped, 1 whole, 2
     * rounded), with defaultRes as its placeholder and error picture.
     */
    public static void loadImageWithMode(Context context, ImageView view, int mode, Object url, int defaultRes) {
        load(mode, context, view, url, defaultRes, defaultRes);
    }

    // ---- instance forms ---------------------------------------------------------------------

    /**
     * The default picture for a "w:h" ratio (the theme's list ratio or a card's): the bundled
     * placeholder of that shape, 16:9 when the ratio is empty or has none of its own.
     */
    public int getPlaceholderRes(String ratio) {
        if (ratio == null) {
            return com.dravator.basic.core.R.drawable.vc_default_image_16_9;
        }
        switch (ratio.replace(" ", "")) {
            case "1:1":
                return com.dravator.basic.core.R.drawable.vc_default_image_1_1;
            case "2:1":
                return com.dravator.basic.core.R.drawable.vc_default_image_2_1;
            case "3:1":
                return com.dravator.basic.core.R.drawable.vc_default_image_3_1;
            case "4:1":
                return com.dravator.basic.core.R.drawable.vc_default_image_4_1;
            case "4:3":
                return com.dravator.basic.core.R.drawable.vc_default_image_4_3;
            case "3:4":
                return com.dravator.basic.core.R.drawable.vc_default_image_3_4;
            case "9:16":
                return com.dravator.basic.core.R.drawable.vc_default_image_9_16;
            default:
                return com.dravator.basic.core.R.drawable.vc_default_image_16_9;
        }
    }

    public void load(Context context, ImageView view, Object url) {
        load(STYLE_CROP, context, view, url, 0, 0);
    }

    public void loadImage(Context context, ImageView view, Object url) {
        load(STYLE_CROP, context, view, url, 0, 0);
    }

    /**
     * Sizes the picture's height to the ratio of the card's list pattern (1 3:2, 2 2:1, 7 4:1,
     * others 16:9), from its width (before layout: the screen width less its side margins).
     */
    public void resizeByListPattern(Context context, ImageView view, int listPattern) {
        if (view == null) {
            return;
        }
        int w = 16;
        int h = 9;
        if (listPattern == 1) {
            w = 3;
            h = 2;
        } else if (listPattern == 2) {
            w = 2;
            h = 1;
        } else if (listPattern == 7) {
            w = 4;
            h = 1;
        }
        sizeToRatio(context, view, w, h);
    }

    /** Sets the view's height to w:h of its width (before layout: the screen width less its side margins). */
    private static void sizeToRatio(Context context, android.view.View view, float w, float h) {
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        int width = view.getWidth();
        if (width <= 0) {
            Context c = context != null ? context : view.getContext();
            width = c.getResources().getDisplayMetrics().widthPixels;
            if (params instanceof android.view.ViewGroup.MarginLayoutParams) {
                android.view.ViewGroup.MarginLayoutParams margins = (android.view.ViewGroup.MarginLayoutParams) params;
                width -= margins.leftMargin + margins.rightMargin;
            }
        }
        params.height = (int) (width * h / w);
        view.setLayoutParams(params);
    }

    /** A "w:h" ratio as {w, h}, or null when it does not parse to two positive numbers. */
    private static float[] parseRatio(String ratio) {
        String[] parts = ratio == null ? new String[0] : ratio.split(":");
        if (parts.length != 2) {
            return null;
        }
        try {
            float w = Float.parseFloat(parts[0].trim());
            float h = Float.parseFloat(parts[1].trim());
            return w > 0 && h > 0 ? new float[]{w, h} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Sizes the view's height to a "w:h" ratio (e.g. "16:9", "5:8") from its width (before layout:
     * the screen width less its side margins). A ratio that does not parse leaves the view as it is.
     */
    public void setImageRatio(Context context, android.view.View view, String ratio) {
        float[] wh = parseRatio(ratio);
        if (view != null && wh != null) {
            sizeToRatio(context, view, wh[0], wh[1]);
        }
    }

    /** Same as {@link #setImageRatio}: the picture's view sized to the ratio before its load. */
    public void loadWithRatio(Context context, android.view.View view, String ratio) {
        setImageRatio(context, view, ratio);
    }

    /**
     * Sizes a picture of a row of pictures side by side (the two-picture row) to a "w:h" ratio:
     * the row is the view's parent when that is a horizontal LinearLayout (its children that are
     * not gone share it), else the picture stands alone; the row spans the screen less the list's
     * side margins (12 dp each) and 4 dp between neighbours.
     */
    public void resizeByRatio(Context context, android.view.View view, String ratio) {
        if (view == null) {
            return;
        }
        int count = 1;
        if (view.getParent() instanceof android.widget.LinearLayout
                && ((android.widget.LinearLayout) view.getParent()).getOrientation() == android.widget.LinearLayout.HORIZONTAL) {
            android.widget.LinearLayout row = (android.widget.LinearLayout) view.getParent();
            count = 0;
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i).getVisibility() != android.view.View.GONE) {
                    count++;
                }
            }
            count = Math.max(count, 1);
        }
        resizeByRatio(context, view, count, ratio, 24 + 4 * (count - 1));
    }

    /**
     * Sizes the view to a "w:h" ratio for a row of count pictures side by side that spans the
     * screen less marginDp dp (both side margins and the gaps together): width the row's share,
     * height from the ratio. A ratio that does not parse leaves the view as it is.
     */
    public void resizeByRatio(Context context, android.view.View view, int count, String ratio, int marginDp) {
        float[] wh = parseRatio(ratio);
        android.view.ViewGroup.LayoutParams params = view == null ? null : view.getLayoutParams();
        if (wh == null || count <= 0 || params == null) {
            return;
        }
        float w = wh[0];
        float h = wh[1];
        Context c = context != null ? context : view.getContext();
        android.util.DisplayMetrics metrics = c.getResources().getDisplayMetrics();
        int width = (int) ((metrics.widthPixels - marginDp * metrics.density) / count);
        params.width = width;
        params.height = (int) (width * h / w);
        view.setLayoutParams(params);
    }

    /** Same as {@link #resizeByRatio(Context, android.view.View, int, String, int)}. */
    public void setImageSize(Context context, android.view.View view, int count, String ratio, int marginDp) {
        resizeByRatio(context, view, count, ratio, marginDp);
    }

    /** Same as {@link #resizeByRatio}, with the margins as a float dp value. */
    public void applyRatio(Context context, android.view.View view, int count, String ratio, float marginDp) {
        resizeByRatio(context, view, count, ratio, Math.round(marginDp));
    }

    /** Same as {@link #setImageRatio}: the picture's view sized to the theme's list ratio. */
    public void display(Context context, ImageView view, String ratio) {
        setImageRatio(context, view, ratio);
    }

    /** Same as {@link #isCacheOnly}. */
    public static boolean shouldLoadFromCacheOnly(Context context) {
        return isCacheOnly(context);
    }

    // ---- internals --------------------------------------------------------------------------

    static RequestOptions options(int style, Context context, int placeholder, int error) {
        RequestOptions options = new RequestOptions();
        switch (style) {
            case STYLE_WHOLE:
                options = options.fitCenter();
                break;
            case STYLE_ROUND:
                options = options.transform(new CenterCrop(), new RoundedCorners(8));
                break;
            case STYLE_CIRCLE:
            case STYLE_HEAD:
                options = options.circleCrop();
                break;
            default:
                options = options.centerCrop();
                break;
        }
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        } else if (placeholder != 0) {
            options = options.error(placeholder);
        }
        return options.onlyRetrieveFromCache(isCacheOnly(context));
    }

    /** Glide for the context, or null when it is a finished activity (Glide would throw). */
    static RequestManager manager(Context context, ImageView view) {
        Context c = context != null ? context : (view != null ? view.getContext() : null);
        if (c == null) {
            return null;
        }
        Activity activity = activityOf(c);
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return null;
        }
        return Glide.with(c);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
