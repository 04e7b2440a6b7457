// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/sc_activity_my_attention.xml (my attention: back, tabs of media, users and topics, their pages).
package net.dravator.topics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import net.dravator.topics.R;

/**
 * Holds the attention page's views under a LinearLayout root: the back icon, the TabLayout of tabs
 * and the ViewPager2 showing their pages.
 */
public final class ScActivityMyAttentionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TabLayout tlTabs;
    @NonNull
    public final ViewPager2 viewPager;

    private ScActivityMyAttentionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TabLayout tlTabs, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tlTabs = tlTabs;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScActivityMyAttentionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScActivityMyAttentionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root to parent afterwards when attachToParent is true,
        // so a null parent with true fails there.
        View root = inflater.inflate(R.layout.sc_activity_my_attention, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScActivityMyAttentionBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup; the first null result breaks out with id still naming the
        // missing view, and the later lookups are skipped.
        missingId:
        {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tl_tabs;
            // The lookup casts to the declared type; a view with this id that is not a TabLayout
            // throws ClassCastException rather than counting as missing.
            TabLayout tlTabs = ViewBindings.findChildViewById(rootView, id);
            if (tlTabs == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // Reached only when all three views were found; a root that is not a LinearLayout
            // fails this cast.
            return new ScActivityMyAttentionBinding((LinearLayout) rootView, ivBack, tlTabs, viewPager);
        }
        // Turns the numeric id into its package:id/entry name for the message, for example ending
        // in id/tl_tabs when the tabs are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
