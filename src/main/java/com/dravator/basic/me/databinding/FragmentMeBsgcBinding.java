// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/fragment_me_bsgc.xml (package com.dravator.basic.me): the BSGC me page.
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravator.basic.me.R;

/**
 * Views of fragment_me_bsgc under a RelativeLayout root; bind fills every field or throws, so none
 * is null on a built instance.
 */
public final class FragmentMeBsgcBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final android.widget.ImageView meIvBack;

    /**
     * The layout's me_cl_header element must be a ConstraintLayout, or the typed assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout meClHeader;

    @NonNull
    public final android.widget.LinearLayout meLlCollect;

    @NonNull
    public final android.widget.LinearLayout meLlComment;

    @NonNull
    public final android.widget.ImageView meIvPerson;

    @NonNull
    public final android.widget.ImageView meIvEdit;

    @NonNull
    public final android.widget.TextView meTvName;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView meRvOtherFunction;

    /**
     * Private, so instances come only from bind, called directly or through inflate.
     */
    private FragmentMeBsgcBinding(@NonNull RelativeLayout rootView, @NonNull android.widget.ImageView meIvBack, @NonNull androidx.constraintlayout.widget.ConstraintLayout meClHeader, @NonNull android.widget.LinearLayout meLlCollect, @NonNull android.widget.LinearLayout meLlComment, @NonNull android.widget.ImageView meIvPerson, @NonNull android.widget.ImageView meIvEdit, @NonNull android.widget.TextView meTvName, @NonNull androidx.recyclerview.widget.RecyclerView meRvOtherFunction) {
        this.rootView = rootView;
        this.meIvBack = meIvBack;
        this.meClHeader = meClHeader;
        this.meLlCollect = meLlCollect;
        this.meLlComment = meLlComment;
        this.meIvPerson = meIvPerson;
        this.meIvEdit = meIvEdit;
        this.meTvName = meTvName;
        this.meRvOtherFunction = meRvOtherFunction;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMeBsgcBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent, so the root's layout_ attributes are not applied until
        // it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMeBsgcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so LayoutInflater can build layout params; attaching stays false
        // here and is handled below.
        View root = inflater.inflate(R.layout.fragment_me_bsgc, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMeBsgcBinding bind(@NonNull View rootView) {
        // Each step sets id before its lookup, so a break leaves the failing id here for the
        // message.
        int id;
        // Every null lookup breaks out of this block to the throw below; only the return inside it
        // leaves the method normally.
        missingId: {
            id = R.id.me_iv_back;
            // findChildViewById searches the views below rootView, not rootView itself, and finds
            // a view whatever its visibility.
            android.widget.ImageView meIvBack = ViewBindings.findChildViewById(rootView, id);
            if (meIvBack == null) {
                break missingId;
            }

            id = R.id.me_cl_header;
            androidx.constraintlayout.widget.ConstraintLayout meClHeader = ViewBindings.findChildViewById(rootView, id);
            if (meClHeader == null) {
                break missingId;
            }

            id = R.id.me_ll_collect;
            android.widget.LinearLayout meLlCollect = ViewBindings.findChildViewById(rootView, id);
            if (meLlCollect == null) {
                break missingId;
            }

            id = R.id.me_ll_comment;
            android.widget.LinearLayout meLlComment = ViewBindings.findChildViewById(rootView, id);
            if (meLlComment == null) {
                break missingId;
            }

            id = R.id.me_iv_person;
            android.widget.ImageView meIvPerson = ViewBindings.findChildViewById(rootView, id);
            if (meIvPerson == null) {
                break missingId;
            }

            id = R.id.me_iv_edit;
            android.widget.ImageView meIvEdit = ViewBindings.findChildViewById(rootView, id);
            if (meIvEdit == null) {
                break missingId;
            }

            id = R.id.me_tv_name;
            android.widget.TextView meTvName = ViewBindings.findChildViewById(rootView, id);
            if (meTvName == null) {
                break missingId;
            }

            id = R.id.me_rv_other_function;
            androidx.recyclerview.widget.RecyclerView meRvOtherFunction = ViewBindings.findChildViewById(rootView, id);
            if (meRvOtherFunction == null) {
                break missingId;
            }

            // The RelativeLayout cast comes last, after all eight lookups; a root of another type
            // throws ClassCastException here.
            return new FragmentMeBsgcBinding((RelativeLayout) rootView, meIvBack, meClHeader, meLlCollect, meLlComment, meIvPerson, meIvEdit, meTvName, meRvOtherFunction);
        }
        // getResourceName turns the failing id into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
