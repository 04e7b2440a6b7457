// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/activity_channel_innermodule46.xml (package com.dravator.basic.main): root RelativeLayout: a header row with the ImageView iv_back, the MagicIndicator magic_indicator and the ImageView iv_avatar; below it the ViewPager vp_content, covered by the FrameLayout empty (the empty/loading view's target)
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.dravator.basic.main.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityChannelInnermodule46Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ViewPager vpContent;

    @NonNull
    public final FrameLayout empty;

    private ActivityChannelInnermodule46Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack, @NonNull MagicIndicator magicIndicator, @NonNull ImageView ivAvatar, @NonNull ViewPager vpContent, @NonNull FrameLayout empty) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.magicIndicator = magicIndicator;
        this.ivAvatar = ivAvatar;
        this.vpContent = vpContent;
        this.empty = empty;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChannelInnermodule46Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChannelInnermodule46Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_channel_innermodule46, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChannelInnermodule46Binding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.magic_indicator;
            MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.vp_content;
            ViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
            if (vpContent == null) {
                break missingId;
            }

            id = R.id.empty;
            FrameLayout empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            return new ActivityChannelInnermodule46Binding((RelativeLayout) rootView, ivBack, magicIndicator, ivAvatar, vpContent, empty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
