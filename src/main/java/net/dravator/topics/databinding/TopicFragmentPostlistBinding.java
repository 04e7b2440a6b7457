// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/topic_fragment_postlist.xml (the older pages' post list: forum picker row, pull to refresh over the list, publish button).
package net.dravator.topics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.dravator.topics.R;

/**
 * Holds the post-list layout's views, each looked up once in bind and then reached as a field; the
 * only way to get an instance is through bind, directly or via inflate.
 */
public final class TopicFragmentPostlistBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout llSelect;
    @NonNull
    public final TextView tvBbsName;
    @NonNull
    public final FrameLayout emptyViewContent;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView ivPublish;

    /**
     * Private, so every instance comes from bind after all six lookups succeeded, which is why
     * each field can be marked non-null.
     */
    private TopicFragmentPostlistBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llSelect, @NonNull TextView tvBbsName, @NonNull FrameLayout emptyViewContent, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull ImageView ivPublish) {
        this.rootView = rootView;
        this.llSelect = llSelect;
        this.tvBbsName = tvBbsName;
        this.emptyViewContent = emptyViewContent;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.ivPublish = ivPublish;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TopicFragmentPostlistBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater ignores the layout attributes set on the layout's root
        // until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopicFragmentPostlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the inflater returns the
        // layout's own root for bind; the parent still supplies layout params. Passing
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.topic_fragment_postlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopicFragmentPostlistBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id it was
        // searching for, so the single throw below names the first missing view in this order.
        missingId:
        {
            id = R.id.ll_select;
            // A null result here means rootView holds no view with this id.
            LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
            if (llSelect == null) {
                break missingId;
            }
            id = R.id.tv_bbs_name;
            TextView tvBbsName = ViewBindings.findChildViewById(rootView, id);
            if (tvBbsName == null) {
                break missingId;
            }
            id = R.id.empty_view_content;
            FrameLayout emptyViewContent = ViewBindings.findChildViewById(rootView, id);
            if (emptyViewContent == null) {
                break missingId;
            }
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
            id = R.id.iv_publish;
            ImageView ivPublish = ViewBindings.findChildViewById(rootView, id);
            if (ivPublish == null) {
                break missingId;
            }
            // Reached only when all six views were found.
            return new TopicFragmentPostlistBinding((RelativeLayout) rootView, llSelect, tvBbsName, emptyViewContent, refreshLayout, recyclerView, ivPublish);
        }
        // getResourceName gives the id's full resource name, so the message names the view instead
        // of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
