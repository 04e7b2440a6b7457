// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/sc_layout_recommend_strait_friend.xml (the follow tab's header of users to follow: a grid and "换一批").
package net.dravator.topics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import net.dravator.topics.R;

/**
 * Binds the sc_layout_recommend_strait_friend layout: a LinearLayout root holding the
 * tv_change_a_batch TextView and a RecyclerView. inflate builds the layout and hands its root to
 * bind. bind looks up the two ids in that order and returns a binding only if both are found,
 * otherwise throwing a NullPointerException that names the first one absent.
 */
public final class ScLayoutRecommendStraitFriendBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvChangeABatch;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private: bind is the only caller and passes views it has already checked for null.
     */
    private ScLayoutRecommendStraitFriendBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChangeABatch, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.tvChangeABatch = tvChangeABatch;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the LinearLayout type so callers need no cast from View.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScLayoutRecommendStraitFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScLayoutRecommendStraitFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Kept unattached so inflate returns this layout's root for bind; attaching, when asked,
        // is done by the next step and needs a non-null parent.
        View root = inflater.inflate(R.layout.sc_layout_recommend_strait_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScLayoutRecommendStraitFriendBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tv_change_a_batch;
            TextView tvChangeABatch = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeABatch == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            // The search covers only the tree under rootView, so recycler_view ids in other
            // inflated layouts do not interfere.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // Root must be a LinearLayout or the cast throws ClassCastException.
            return new ScLayoutRecommendStraitFriendBinding((LinearLayout) rootView, tvChangeABatch, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
