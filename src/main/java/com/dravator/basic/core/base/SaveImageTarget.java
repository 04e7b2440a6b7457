/*
 * Glide target that receives the bitmap chosen for saving and writes it to the device album.
 */
package com.dravator.basic.core.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.common.ToastUtils2;

public class SaveImageTarget extends CustomTarget<Bitmap> {
    public final BaseWebViewFragment fragment;

    public SaveImageTarget(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Saves as JPEG and then shows the success toast; onLoadCleared holds no resources, so it
        // does nothing.
        ImageUtils.save2Album(resource, Bitmap.CompressFormat.JPEG);
        ToastUtils2.show("保存成功");
    }
}
