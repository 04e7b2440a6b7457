package com.dravator.basic.core.holder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The app's list row holder: BRVAH's BaseViewHolder plus the context of the row, its root view and
 * view type, and short setters the row binders use (visibility by id, pictures by url or resource).
 */
public class XYBaseViewHolder extends BaseViewHolder {

    /** The context the row was inflated in. */
    public final Context mContext;

    /** Corner radius (px) binders may read back; 0 by default. */
    private int radius;

    public XYBaseViewHolder(View view) {
        super(view);
        this.mContext = view.getContext();
    }

    public Context getContext() {
        return mContext;
    }

    /** The activity the row is shown in (unwrapping context wrappers), or null. */
    public Activity getActivity() {
        Context context = mContext;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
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
}
