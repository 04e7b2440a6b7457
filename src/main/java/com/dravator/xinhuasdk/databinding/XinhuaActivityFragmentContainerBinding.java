// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/xinhua_activity_fragment_container.xml (package com.dravator.xinhuasdk): root FrameLayout holding the FrameLayout fl_content (the page's fragment)
package com.dravator.xinhuasdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravator.xinhuasdk.R;

/**
 * Holds the root frame and fl_content, a separate child frame; getRoot and flContent are different
 * views here, so content goes into flContent, not the root.
 */
public final class XinhuaActivityFragmentContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flContent;

    private XinhuaActivityFragmentContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContent) {
        this.rootView = rootView;
        this.flContent = flContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XinhuaActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with parent only so the root gets matching layout params, then attaches it by hand
     * when attachToParent is true; that case needs a non-null parent.
     */
    @NonNull
    public static XinhuaActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.xinhua_activity_fragment_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XinhuaActivityFragmentContainerBinding bind(@NonNull View rootView) {
        int id;
        // fl_content is the only required child; if it is missing, the break skips the return and
        // the exception below names it through id.
        missingId:
        {
            id = R.id.fl_content;
            FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new XinhuaActivityFragmentContainerBinding((FrameLayout) rootView, flContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
