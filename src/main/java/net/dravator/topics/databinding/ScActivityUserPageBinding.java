// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/sc_activity_user_page.xml (a community user's page: collapsing header with avatar, name, counts, follow or settings; tabs and pages; toolbar with back, title, more).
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import net.dravator.topics.R;

/**
 * Gives callers typed references to the user page's root CoordinatorLayout and fourteen views
 * beneath it. An instance comes only from inflate, which builds R.layout.sc_activity_user_page and
 * passes its root to bind, or from bind on a tree that already exists. bind looks up the fourteen
 * ids in one fixed order and builds the binding only when every lookup returns a view. The first
 * absent id stops the lookups and is named in a NullPointerException.
 */
public final class ScActivityUserPageBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; bind fills it by casting the view it was given.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    /**
     * Each public field is set once by the constructor and is never null, since bind throws before
     * constructing if any lookup returns null.
     */
    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    public final LinearLayout scUserHeaderBg;
    @NonNull
    public final ImageView groupScIvAvatar;
    @NonNull
    public final TextView scUserName;
    @NonNull
    public final TextView scFansCount;
    @NonNull
    public final TextView scSubscribeCount;
    @NonNull
    public final TextView scFollow;
    @NonNull
    public final TextView scSetting;
    @NonNull
    public final TabLayout tlTabs;
    @NonNull
    public final ViewPager2 scViewPager;
    @NonNull
    public final RelativeLayout toolbar;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView ivMore;

    /**
     * Private, so every instance comes through bind, which has already checked each argument.
     */
    private ScActivityUserPageBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbarLayout, @NonNull LinearLayout scUserHeaderBg, @NonNull ImageView groupScIvAvatar, @NonNull TextView scUserName, @NonNull TextView scFansCount, @NonNull TextView scSubscribeCount, @NonNull TextView scFollow, @NonNull TextView scSetting, @NonNull TabLayout tlTabs, @NonNull ViewPager2 scViewPager, @NonNull RelativeLayout toolbar, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull ImageView ivMore) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.scUserHeaderBg = scUserHeaderBg;
        this.groupScIvAvatar = groupScIvAvatar;
        this.scUserName = scUserName;
        this.scFansCount = scFansCount;
        this.scSubscribeCount = scSubscribeCount;
        this.scFollow = scFollow;
        this.scSetting = scSetting;
        this.tlTabs = tlTabs;
        this.scViewPager = scViewPager;
        this.toolbar = toolbar;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.ivMore = ivMore;
    }

    /**
     * Narrows ViewBinding's View return type so callers get the CoordinatorLayout without a cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater builds no LayoutParams for the root from its layout_
     * attributes.
     */
    @NonNull
    public static ScActivityUserPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true, as it is then used to add the view.
     */
    @NonNull
    public static ScActivityUserPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root, not parent, which is
        // what bind needs; a non-null parent still gives the root LayoutParams of the parent's
        // type.
        View root = inflater.inflate(R.layout.sc_activity_user_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so on an absent id the view is already in parent when the
        // exception is thrown.
        return bind(root);
    }

    @NonNull
    public static ScActivityUserPageBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it still names the view that was not
        // found.
        int id;
        // Labeled block used as a forward jump: a failed lookup breaks out to the error path,
        // skipping the return.
        missingId:
        {
            id = R.id.appbar_layout;
            // findChildViewById matches by id in the tree under rootView, and the result takes the
            // variable's type. A view of another class under appbar_layout therefore fails with
            // ClassCastException, not with the absent-id error.
            AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appbarLayout == null) {
                break missingId;
            }
            id = R.id.sc_user_header_bg;
            LinearLayout scUserHeaderBg = ViewBindings.findChildViewById(rootView, id);
            if (scUserHeaderBg == null) {
                break missingId;
            }
            id = R.id.group_sc_iv_avatar;
            ImageView groupScIvAvatar = ViewBindings.findChildViewById(rootView, id);
            if (groupScIvAvatar == null) {
                break missingId;
            }
            id = R.id.sc_user_name;
            TextView scUserName = ViewBindings.findChildViewById(rootView, id);
            if (scUserName == null) {
                break missingId;
            }
            id = R.id.sc_fans_count;
            TextView scFansCount = ViewBindings.findChildViewById(rootView, id);
            if (scFansCount == null) {
                break missingId;
            }
            id = R.id.sc_subscribe_count;
            TextView scSubscribeCount = ViewBindings.findChildViewById(rootView, id);
            if (scSubscribeCount == null) {
                break missingId;
            }
            id = R.id.sc_follow;
            TextView scFollow = ViewBindings.findChildViewById(rootView, id);
            // Lookups stop at the first null. With both sc_follow and sc_setting absent, the break
            // here leaves id at R.id.sc_follow and only that name is reported.
            if (scFollow == null) {
                break missingId;
            }
            id = R.id.sc_setting;
            TextView scSetting = ViewBindings.findChildViewById(rootView, id);
            if (scSetting == null) {
                break missingId;
            }
            id = R.id.tl_tabs;
            TabLayout tlTabs = ViewBindings.findChildViewById(rootView, id);
            if (tlTabs == null) {
                break missingId;
            }
            id = R.id.sc_view_pager;
            ViewPager2 scViewPager = ViewBindings.findChildViewById(rootView, id);
            if (scViewPager == null) {
                break missingId;
            }
            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }
            // Reached only when all fourteen lookups succeeded; the cast fails with
            // ClassCastException if the root is not a CoordinatorLayout.
            return new ScActivityUserPageBinding((CoordinatorLayout) rootView, appbarLayout, scUserHeaderBg, groupScIvAvatar, scUserName, scFansCount, scSubscribeCount, scFollow, scSetting, tlTabs, scViewPager, toolbar, ivBack, tvTitle, ivMore);
        }
        // getResourceName turns the int id back into its package:type/entry name, and runs only on
        // this failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
