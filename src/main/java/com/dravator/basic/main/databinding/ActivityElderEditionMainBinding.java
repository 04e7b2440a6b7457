// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/activity_elder_edition_main.xml (package com.dravator.basic.main): root LinearLayout (vertical): the ImageView iv_search_bar (search bar image), the RecyclerView recycler_view (two-column grid of column names) and the TextView bt_enter ("enter the normal edition" button)
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravator.basic.main.R;

public final class ActivityElderEditionMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivSearchBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView btEnter;

    private ActivityElderEditionMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSearchBar, @NonNull RecyclerView recyclerView, @NonNull TextView btEnter) {
        this.rootView = rootView;
        this.ivSearchBar = ivSearchBar;
        this.recyclerView = recyclerView;
        this.btEnter = btEnter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityElderEditionMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityElderEditionMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_elder_edition_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityElderEditionMainBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_search_bar;
            ImageView ivSearchBar = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchBar == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.bt_enter;
            TextView btEnter = ViewBindings.findChildViewById(rootView, id);
            if (btEnter == null) {
                break missingId;
            }

            return new ActivityElderEditionMainBinding((LinearLayout) rootView, ivSearchBar, recyclerView, btEnter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
