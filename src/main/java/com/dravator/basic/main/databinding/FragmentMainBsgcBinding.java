// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/fragment_main_bsgc.xml (package com.dravator.basic.main): root RelativeLayout: the ConstraintLayout cl_header (below the status bar: ImageView iv_baoshan, MagicIndicator magic_indicator, ImageView iv_person), the MagicIndicator channel_indicator with the ImageView iv_add_channel, the ViewPager view_pager and the EmptyLayout empty_view
package com.dravator.basic.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.main.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentMainBsgcBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout clHeader;

    @NonNull
    public final ImageView ivBaoshan;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final ImageView ivPerson;

    @NonNull
    public final MagicIndicator channelIndicator;

    @NonNull
    public final ImageView ivAddChannel;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final EmptyLayout emptyView;

    private FragmentMainBsgcBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout clHeader, @NonNull ImageView ivBaoshan, @NonNull MagicIndicator magicIndicator, @NonNull ImageView ivPerson, @NonNull MagicIndicator channelIndicator, @NonNull ImageView ivAddChannel, @NonNull ViewPager viewPager, @NonNull EmptyLayout emptyView) {
        this.rootView = rootView;
        this.clHeader = clHeader;
        this.ivBaoshan = ivBaoshan;
        this.magicIndicator = magicIndicator;
        this.ivPerson = ivPerson;
        this.channelIndicator = channelIndicator;
        this.ivAddChannel = ivAddChannel;
        this.viewPager = viewPager;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainBsgcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainBsgcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_main_bsgc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainBsgcBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.cl_header;
            ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
            if (clHeader == null) {
                break missingId;
            }

            id = R.id.iv_baoshan;
            ImageView ivBaoshan = ViewBindings.findChildViewById(rootView, id);
            if (ivBaoshan == null) {
                break missingId;
            }

            id = R.id.magic_indicator;
            MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.iv_person;
            ImageView ivPerson = ViewBindings.findChildViewById(rootView, id);
            if (ivPerson == null) {
                break missingId;
            }

            id = R.id.channel_indicator;
            MagicIndicator channelIndicator = ViewBindings.findChildViewById(rootView, id);
            if (channelIndicator == null) {
                break missingId;
            }

            id = R.id.iv_add_channel;
            ImageView ivAddChannel = ViewBindings.findChildViewById(rootView, id);
            if (ivAddChannel == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            return new FragmentMainBsgcBinding((RelativeLayout) rootView, clHeader, ivBaoshan, magicIndicator, ivPerson, channelIndicator, ivAddChannel, viewPager, emptyView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
