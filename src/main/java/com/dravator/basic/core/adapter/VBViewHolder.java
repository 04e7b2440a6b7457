package com.dravator.basic.core.adapter;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * A list row holder that keeps the row's view binding ({@link #getVb()}), so a ViewBinding
 * adapter (app.news.adapter.BaseVBAdapter) binds through the binding's typed views.
 * The item view is the binding's root.
 */
public class VBViewHolder<VB extends ViewBinding> extends BaseViewHolder {

    private final VB vb;

    public VBViewHolder(VB vb, View view) {
        super(view);
        this.vb = vb;
    }

    /** The binding the row was inflated through. */
    public VB getVb() {
        return vb;
    }
}
