/*
 * Glide request listener for saving a long-pressed image: a failed load shows a failure toast, and
 * both methods return false so Glide still passes the outcome on to the target.
 */
package com.dravator.basic.core.base;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.common.ToastUtils2;

public class SaveImageListener implements RequestListener<Bitmap> {
    public final BaseWebViewFragment fragment;

    public SaveImageListener(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        ToastUtils2.show("保存失败");
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // false lets the bitmap reach SaveImageTarget, which does the actual saving.
        return false;
    }
}
