/*
 * Turns an icon file name into something Glide can load and shows it, either as the image of an
 * ImageView or as the background of any view. source picks a packaged resource id when
 * DrawableLoader finds one for the name without its extension, and otherwise an asset URI. Both
 * load and loadBackground do nothing for a null view or an empty name.
 */
package app.integral;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Drawable;

import app.common.DrawableLoader;

/**
 * Loads the site's special icons by file name (e.g. "icon_foot_nav.png"): the drawable/mipmap of
 * the same name without extension when the build has one, otherwise the file of that name in the
 * assets.
 */
public final class IconLoader {

    private IconLoader() {
    }

    private static String resourceName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // Only a dot after the first character counts, so "icon_foot_nav.png" gives
        // "icon_foot_nav", while ".png" and "icon" stay whole.
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    private static Object source(Context context, String fileName) {
        int resId = DrawableLoader.getDrawableResId(context, resourceName(fileName));
        // A resource id of 0 means no resource has that name.
        if (resId != 0) {
            return resId;
        }
        // The full file name, extension included, is used as the path under assets.
        return "file:///android_asset/" + fileName;
    }

    public static void load(ImageView view, String fileName) {
        if (view == null || TextUtils.isEmpty(fileName)) {
            return;
        }
        Glide.with(view).load(source(view.getContext(), fileName)).into(view);
    }

    public static void loadIcon(ImageView view, String fileName) {
        load(view, fileName);
    }

    /** The icon as the view's background. */
    public static void loadBackground(final View view, String fileName) {
        if (view == null || TextUtils.isEmpty(fileName)) {
            return;
        }
        // A custom target is needed because into(view) would set the image content, not the
        // background.
        Glide.with(view).load(source(view.getContext(), fileName)).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            // A failed load leaves the view's current background as it was.
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }

            // Clearing the request does nothing here, so the last loaded drawable stays as the
            // background.
            @Override
            protected void onResourceCleared(Drawable placeholder) {
            }
        });
    }
}
