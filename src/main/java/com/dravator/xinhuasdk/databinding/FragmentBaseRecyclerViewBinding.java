// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/fragment_base_recycler_view.xml (package com.dravator.xinhuasdk), the list page of the community lists: root RelativeLayout
// base_root holding the SmartRefreshLayout refresh_layout (with the RecyclerView recycler_view)
// and the NestedScrollView nested_scroll_view (with the EmptyLayout empty_view).
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.xinhuasdk.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed references to the list page's refresh layout, recycler view and the empty view in its own
 * scroll view; bind fails unless all four of those children are found.
 */
public final class FragmentBaseRecyclerViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The same object as rootView, because the layout's root is base_root itself.
     */
    @NonNull
    public final RelativeLayout baseRoot;

    @NonNull
    public final EmptyLayout emptyView;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    private FragmentBaseRecyclerViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout baseRoot,
                                        @NonNull EmptyLayout emptyView, @NonNull NestedScrollView nestedScrollView,
                                        @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.baseRoot = baseRoot;
        this.emptyView = emptyView;
        this.nestedScrollView = nestedScrollView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBaseRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with parent only for layout params of the parent's type and attaches by hand when
     * attachToParent is true, which then needs a non-null parent.
     */
    @NonNull
    public static FragmentBaseRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_base_recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBaseRecyclerViewBinding bind(@NonNull View rootView) {
        int id;
        // The children are checked in the order empty_view, nested_scroll_view, recycler_view,
        // refresh_layout; the first one missing breaks out of this block with its ID left in id,
        // so the exception names only that view.
        missingId:
        {
            // base_root is the root, so it is taken by cast with no ID check; a root that is not a
            // RelativeLayout throws ClassCastException here.
            RelativeLayout baseRoot = (RelativeLayout) rootView;

            id = R.id.empty_view;
            EmptyLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.nested_scroll_view;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            // recycler_view sits inside refresh_layout, yet the search starts from the root, since
            // ViewBindings.findChildViewById looks through the whole subtree below the root.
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

            // The root is passed twice, as rootView for getRoot and as baseRoot for callers that
            // use the layout's own ID name.
            return new FragmentBaseRecyclerViewBinding((RelativeLayout) rootView, baseRoot, emptyView, nestedScrollView,
                    recyclerView, refreshLayout);
        }
        // The message carries the full resource name of the missing ID, in the form
        // package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
