// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/activity_binding_street.xml (package com.dravator.basic.me): the search field over the
// list of cottages.
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravator.basic.me.R;

/**
 * Every public field is non-null once an instance exists, because bind builds one only after each
 * lookup returned a view.
 */
public final class ActivityBindingStreetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ListView listView;

    private ActivityBindingStreetBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch, @NonNull ListView listView) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.listView = listView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindingStreetBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are dropped, since LayoutInflater has
        // no container to build layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindingStreetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false still lets LayoutInflater build layout params from it;
        // attaching is done by hand below, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_binding_street, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindingStreetBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still names the first missing view,
        // which the message reports by resource name.
        int id;
        missingId: {
            id = R.id.et_search;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.list_view;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            // The cast needs the layout root to be a LinearLayout; any other root throws
            // ClassCastException here, after both lookups passed.
            return new ActivityBindingStreetBinding((LinearLayout) rootView, etSearch, listView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
