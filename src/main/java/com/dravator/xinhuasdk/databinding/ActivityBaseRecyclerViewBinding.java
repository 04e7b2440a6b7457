// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/activity_base_recycler_view.xml (package com.dravator.xinhuasdk), the list page of the other
// version: root FrameLayout view_content holding the FrameLayout lay_content with the SmartRefreshLayout
// refresh_layout (with the RecyclerView recycler_view).
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.xinhuasdk.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed references to the views of activity_base_recycler_view; instances come only from inflate
 * or bind, so every field is non-null once one exists.
 */
public final class ActivityBaseRecyclerViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout layContent;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * The same object as rootView, because the layout's root is view_content itself, so bind casts
     * the root instead of searching for it.
     */
    @NonNull
    public final FrameLayout viewContent;

    private ActivityBaseRecyclerViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layContent,
                                            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
                                            @NonNull FrameLayout viewContent) {
        this.rootView = rootView;
        this.layContent = layContent;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.viewContent = viewContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching it, so the root gets layout params of the parent's
     * type, then adds it by hand when attachToParent is true; a true attachToParent with a null
     * parent fails at addView.
     */
    @NonNull
    public static ActivityBaseRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_base_recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseRecyclerViewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a failed lookup breaks out of this
        // labelled block with id naming the view that was missing, and the exception below reports
        // that ID rather than the last one tried.
        missingId:
        {
            id = R.id.lay_content;
            FrameLayout layContent = ViewBindings.findChildViewById(rootView, id);
            if (layContent == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Taken by cast, not by lookup, so it needs no ID check; a root of another type throws
            // ClassCastException here instead of the missing-view error.
            FrameLayout viewContent = (FrameLayout) rootView;

            return new ActivityBaseRecyclerViewBinding((FrameLayout) rootView, layContent, recyclerView, refreshLayout,
                    viewContent);
        }
        // getResourceName turns the missing ID into its full resource name, in the form
        // package:id/entry, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
