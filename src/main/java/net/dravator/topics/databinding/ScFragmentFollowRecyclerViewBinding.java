// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/sc_fragment_follow_recycler_view.xml (a list of my attention's tabs: refresh layout and list).
package net.dravator.topics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.dravator.topics.R;

/**
 * Binds the sc_fragment_follow_recycler_view layout: a FrameLayout root with a SmartRefreshLayout
 * and a RecyclerView found under it. inflate builds the layout and passes the root to bind. bind
 * looks up refresh_layout, then recycler_view, and returns a binding only when both exist,
 * otherwise throwing with the first absent id's name.
 */
public final class ScFragmentFollowRecyclerViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private: instances come only from bind, after both lookups have succeeded.
     */
    private ScFragmentFollowRecyclerViewBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScFragmentFollowRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScFragmentFollowRecyclerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the FrameLayout root that bind expects; a
        // non-null parent still supplies its LayoutParams type.
        View root = inflater.inflate(R.layout.sc_fragment_follow_recycler_view, parent, false);
        // A true flag with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScFragmentFollowRecyclerViewBinding bind(@NonNull View rootView) {
        int id;
        // On a failed lookup, break skips the return and leaves id at the absent view's id.
        missingId:
        {
            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The cast throws ClassCastException unless rootView is a FrameLayout.
            return new ScFragmentFollowRecyclerViewBinding((FrameLayout) rootView, refreshLayout, recyclerView);
        }
        // Example: with refresh_layout absent, recycler_view is never looked up and the message
        // names refresh_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
