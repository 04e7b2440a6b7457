// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/activity_base_title_v.xml (package com.dravator.xinhuasdk): root LinearLayout (vertical): the TitleBar nav_title_bar above the FrameLayout view_content (the page's fragment)
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;

/**
 * Typed references to the title bar and the content frame of activity_base_title_v; both are
 * required, so neither field is null once bind returns.
 */
public final class ActivityBaseTitleVBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TitleBar navTitleBar;

    @NonNull
    public final FrameLayout viewContent;

    private ActivityBaseTitleVBinding(@NonNull LinearLayout rootView, @NonNull TitleBar navTitleBar, @NonNull FrameLayout viewContent) {
        this.rootView = rootView;
        this.navTitleBar = navTitleBar;
        this.viewContent = viewContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseTitleVBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with parent only so the root gets matching layout params, then attaches by hand
     * when asked; a true attachToParent needs a non-null parent.
     */
    @NonNull
    public static ActivityBaseTitleVBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_base_title_v, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseTitleVBinding bind(@NonNull View rootView) {
        int id;
        // nav_title_bar is checked before view_content; the first lookup that fails leaves its ID
        // in id, so the exception names only that view even when both are missing.
        missingId:
        {
            id = R.id.nav_title_bar;
            TitleBar navTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (navTitleBar == null) {
                break missingId;
            }

            id = R.id.view_content;
            FrameLayout viewContent = ViewBindings.findChildViewById(rootView, id);
            if (viewContent == null) {
                break missingId;
            }

            // The root must be a LinearLayout; otherwise this cast throws ClassCastException
            // rather than the missing-view error.
            return new ActivityBaseTitleVBinding((LinearLayout) rootView, navTitleBar, viewContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
