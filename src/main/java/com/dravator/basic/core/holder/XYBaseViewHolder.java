package com.dravator.basic.core.holder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The app's list row holder: BRVAH's BaseViewHolder plus the context of the row, its root view and
 * view type, and short setters the row binders use (visibility by id, pictures by url or resource).
 */
public class XYBaseViewHolder extends BaseViewHolder {

    /** The context the row was inflated in. */
    public final Context mContext;

    /** The colour (#rrggbb) the row's search hits are marked in; the theme colour by default. */
    private String searchTextColor;

    /** Corner radius (px) binders may read back; 0 by default. */
    private int radius;

    public XYBaseViewHolder(View view) {
        super(view);
        this.mContext = view.getContext();
    }

    public Context getContext() {
        return mContext;
    }

    /** The activity the row is shown in (unwrapping context wrappers), or null (also when it is no FragmentActivity). */
    public FragmentActivity getActivity() {
        Context context = mContext;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return context instanceof FragmentActivity ? (FragmentActivity) context : null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The row's root view. */
    public View getViewRoot() {
        return itemView;
    }

    public View getItemView() {
        return itemView;
    }

    /** The adapter view type the row was created for. */
    public int getItemViewsType() {
        return getItemViewType();
    }

    /**
     * A list row's title: at most two lines, cut with an ellipsis (the cards' title layout), so
     * rows keep one height whatever the title's length.
     */
    public void handleNewsTitleLines(TextView titleView) {
        if (titleView == null) {
            return;
        }
        titleView.setMaxLines(2);
        titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    /** Sets the visibility (View.VISIBLE / INVISIBLE / GONE) of the view with this id, if the row has it. */
    public XYBaseViewHolder setVisibility(int viewId, int visibility) {
        View view = getViewOrNull(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    /** Shows (VISIBLE) or hides (GONE) the view with this id. */
    public XYBaseViewHolder setVisibility(int viewId, boolean visible) {
        return setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
    }

    /** Loads the picture at url into the image view with this id. */
    public XYBaseViewHolder setImgView(int viewId, String url) {
        return setImgView(viewId, url, 0);
    }

    /** Loads the picture at url into the image view with this id, showing placeholder until then and on error. */
    public XYBaseViewHolder setImgView(int viewId, String url, int placeholder) {
        ImageView imageView = getViewOrNull(viewId);
        if (imageView == null) {
            return this;
        }
        if (TextUtils.isEmpty(url)) {
            clearImage(imageView);
            if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            } else {
                imageView.setImageDrawable(null);
            }
            return this;
        }
        Activity activity = getActivity();
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return this;
        }
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(imageView).load(url);
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(imageView);
        return this;
    }

    /** Loads the picture at url into the image view with this id, cut to a circle (an avatar). */
    public XYBaseViewHolder setImgViewCircle(int viewId, String url) {
        ImageView imageView = getViewOrNull(viewId);
        if (imageView != null && !TextUtils.isEmpty(url)) {
            Glide.with(imageView).load(url).circleCrop().into(imageView);
        } else if (imageView != null) {
            clearImage(imageView);
            imageView.setImageDrawable(null);
        }
        return this;
    }

    /** Drops any pending picture request of the image view while its activity is alive. */
    private void clearImage(ImageView imageView) {
        Activity activity = getActivity();
        if (activity == null || !(activity.isFinishing() || activity.isDestroyed())) {
            Glide.with(imageView).clear(imageView);
        }
    }

    /** Loads the picture at url into the image view with this id, showing placeholder until then and error on failure. */
    public XYBaseViewHolder setImgView(int viewId, String url, int placeholder, int error) {
        ImageView imageView = getViewOrNull(viewId);
        if (imageView == null) {
            return this;
        }
        if (TextUtils.isEmpty(url)) {
            return setImgView(viewId, url, error != 0 ? error : placeholder);
        }
        Activity activity = getActivity();
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return this;
        }
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(imageView).load(url);
        if (placeholder != 0) {
            request = request.placeholder(placeholder);
        }
        if (error != 0) {
            request = request.error(error);
        }
        request.into(imageView);
        return this;
    }

    /** Same as {@link #getView(int)}. */
    public <T extends View> T findViewById(int viewId) {
        return getView(viewId);
    }

    /**
     * Loads the picture at url into the image view with this id in an {@link app.common.ImageLoader}
     * style (0 cropped, 1 whole, 2 rounded corners, 3 and 6 a circle), showing placeholder until
     * then and on error.
     */
    public XYBaseViewHolder setImgView(int style, int viewId, String url, int placeholder) {
        ImageView imageView = getViewOrNull(viewId);
        if (imageView != null) {
            app.common.ImageLoader.load(style, getContext(), imageView, url, placeholder, placeholder);
        }
        return this;
    }

    public XYBaseViewHolder setImgViewResource(int viewId, int resId) {
        ImageView imageView = getViewOrNull(viewId);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
        return this;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public String getSearchTextColor() {
        return searchTextColor;
    }

    /** Sets the colour (#rrggbb) the row marks search hits in. */
    public void setSearchTextColor(String searchTextColor) {
        this.searchTextColor = searchTextColor;
    }

    /** Parsed search-hit colour, or fallback when unset or malformed. */
    public int getSearchTextColorInt(int fallback) {
        try {
            return TextUtils.isEmpty(searchTextColor) ? fallback : Color.parseColor(searchTextColor);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** A vertical video cover: the picture whole (fit centre) in the image view with this id. */
    public XYBaseViewHolder setImgViewForVerticalVideo(int viewId, String url) {
        ImageView imageView = getViewOrNull(viewId);
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return setImgView(viewId, url);
    }

    public XYBaseViewHolder setImgBlur(int viewId, String url) {
        return setImgBlur(viewId, url, 0);
    }

    /**
     * A cover shown whole (fit centre) over a blurred copy of itself as the view's background, with
     * placeholder until then and on error.
     */
    public XYBaseViewHolder setImgBlur(int viewId, String url, int placeholder) {
        ImageView imageView = getViewOrNull(viewId);
        if (imageView == null) {
            return this;
        }
        Activity activity = getActivity();
        if (TextUtils.isEmpty(url) || (activity != null && (activity.isFinishing() || activity.isDestroyed()))) {
            return setImgView(viewId, url, placeholder);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        Glide.with(imageView).asBitmap().load(url).into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                view.setImageBitmap(resource);
                try {
                    view.setBackground(new BitmapDrawable(view.getResources(), ImageUtils.fastBlur(resource, 0.25f, 25f)));
                } catch (RuntimeException e) {
                    view.setBackground(null);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (placeholder != 0) {
                    view.setImageResource(placeholder);
                }
            }

            @Override
            protected void onResourceCleared(Drawable placeholderDrawable) {
                view.setImageDrawable(placeholderDrawable);
                view.setBackground(null);
            }
        });
        return this;
    }

    /** Sets the click listener of the view viewId, if the row has it. */
    public XYBaseViewHolder setClickListener(int viewId, android.view.View.OnClickListener listener) {
        android.view.View view = itemView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }
}
