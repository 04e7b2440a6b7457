// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/activity_plate_detail.xml (a plate's page: the container of its topics and posts).
package net.dravator.topics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import net.dravator.topics.R;

/**
 * Binds activity_plate_detail, whose root is itself the container: bind casts the inflated root to
 * FrameLayout and stores that one view as both rootView and flContainer.
 */
public final class ActivityPlateDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout flContainer;

    private ActivityPlateDetailBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer) {
        this.rootView = rootView;
        this.flContainer = flContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlateDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlateDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind receives the layout's own root; when attachToParent
        // is true, parent must not be null, because the root is added to it next.
        View root = inflater.inflate(R.layout.activity_plate_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlateDetailBinding bind(@NonNull View rootView) {
        // Only null is checked; a root that is not a FrameLayout fails the cast below with
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        FrameLayout flContainer = (FrameLayout) rootView;
        return new ActivityPlateDetailBinding(flContainer, flContainer);
    }
}
