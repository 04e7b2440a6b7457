// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/layout_channel_video_item.xml (package com.dravator.basic.main): root ConstraintLayout holding
// the ImageView coverIv (the video's cover), the ImageView likeIv (like icon) and the TextView likeNumTv
// (like count)
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravator.basic.main.R;

public final class LayoutChannelVideoItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView coverIv;

    @NonNull
    public final ImageView likeIv;

    @NonNull
    public final TextView likeNumTv;

    private LayoutChannelVideoItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coverIv, @NonNull ImageView likeIv, @NonNull TextView likeNumTv) {
        this.rootView = rootView;
        this.coverIv = coverIv;
        this.likeIv = likeIv;
        this.likeNumTv = likeNumTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutChannelVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutChannelVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_channel_video_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutChannelVideoItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.coverIv;
            ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
            if (coverIv == null) {
                break missingId;
            }

            id = R.id.likeIv;
            ImageView likeIv = ViewBindings.findChildViewById(rootView, id);
            if (likeIv == null) {
                break missingId;
            }

            id = R.id.likeNumTv;
            TextView likeNumTv = ViewBindings.findChildViewById(rootView, id);
            if (likeNumTv == null) {
                break missingId;
            }

            return new LayoutChannelVideoItemBinding((ConstraintLayout) rootView, coverIv, likeIv, likeNumTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
