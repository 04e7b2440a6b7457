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

    public static void clear(Context context, ImageView view) {
        RequestManager manager = manager(context, view);
        if (manager != null && view != null) {
            manager.clear(view);
        }
    }

    // ---- instance forms ---------------------------------------------------------------------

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
        params.height = width * h / w;
        view.setLayoutParams(params);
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
