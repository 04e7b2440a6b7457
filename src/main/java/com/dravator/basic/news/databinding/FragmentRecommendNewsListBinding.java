// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/fragment_recommend_news_list.xml (package com.dravator.basic.news): root RelativeLayout base_root holding the RecommendSmartRefreshLayout refresh_layout (with the RecyclerView recycler_view) and the NestedScrollView nested_scroll_view (gone; with the EmptyLayout empty_view)
package com.dravator.basic.news.databinding;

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
import com.dravator.basic.core.widget.recommend.RecommendSmartRefreshLayout;
import com.dravator.basic.news.R;

/**
 * bind returns an instance only when all four child lookups succeed, so no public field is ever
 * null.
 */
public final class FragmentRecommendNewsListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The same object as rootView: the layout root is base_root, so bind takes it by cast rather
     * than by lookup.
     */
    @NonNull
    public final RelativeLayout baseRoot;

    @NonNull
    public final RecommendSmartRefreshLayout refreshLayout;

    /**
     * Sits inside refreshLayout, yet bind finds it from rootView because the lookup searches the
     * whole subtree.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final EmptyLayout emptyView;

    private FragmentRecommendNewsListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout baseRoot, @NonNull RecommendSmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView nestedScrollView, @NonNull EmptyLayout emptyView) {
        this.rootView = rootView;
        this.baseRoot = baseRoot;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.nestedScrollView = nestedScrollView;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecommendNewsListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes are not applied until it is added to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecommendNewsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root for bind; a true value would
        // return parent instead.
        View root = inflater.inflate(R.layout.fragment_recommend_news_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecommendNewsListBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // findChildViewById searches only below rootView, so the root's own id cannot be found
            // that way; this cast also throws ClassCastException before any lookup if the root is
            // not a RelativeLayout.
            RelativeLayout baseRoot = (RelativeLayout) rootView;
            id = R.id.refresh_layout;
            RecommendSmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // A gone view is still found, since lookup by id ignores visibility.
            id = R.id.nested_scroll_view;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            // rootView is cast a second time for the root field, so rootView and baseRoot hold the
            // same RelativeLayout.
            return new FragmentRecommendNewsListBinding((RelativeLayout) rootView, baseRoot, refreshLayout, recyclerView, nestedScrollView, emptyView);
        }
        // id still holds the last value set, which is the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
