// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/sc_activity_question_ask_detail.xml (a topic's page: header with cover, title, description, follow and comment count; tabs and pages of its posts; toolbar with back, title, follow, more; bottom bar with opinion and share).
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
 * Holds the views of a topic's page under a CoordinatorLayout root. These are the app bar, the
 * header with cover image, title, follow label, description and comment count, a shadow view, the
 * tabs and their pager, and the toolbar with back, title, follow and more. The bottom opinion
 * label and share icon complete the set.
 */
public final class ScActivityQuestionAskDetailBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    public final LinearLayout scQABg;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final TextView tvQaTitle;
    @NonNull
    public final TextView scQaFollow;
    @NonNull
    public final TextView scContent;
    @NonNull
    public final TextView tvCommentNum;
    /**
     * Typed as plain View, so any widget with the id v_shadow is accepted.
     */
    @NonNull
    public final View vShadow;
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
    /**
     * Kept apart from scQaFollow: the header and the toolbar each have their own follow label with
     * its own id.
     */
    @NonNull
    public final TextView scFollow;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final TextView tvPassAnOpinion;
    @NonNull
    public final ImageView ivBottomShare;

    /**
     * Private; bind is the only path, and it calls this only after all seventeen views were found.
     */
    private ScActivityQuestionAskDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbarLayout, @NonNull LinearLayout scQABg, @NonNull ImageView ivImage, @NonNull TextView tvQaTitle, @NonNull TextView scQaFollow, @NonNull TextView scContent, @NonNull TextView tvCommentNum, @NonNull View vShadow, @NonNull TabLayout tlTabs, @NonNull ViewPager2 scViewPager, @NonNull RelativeLayout toolbar, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull TextView scFollow, @NonNull ImageView ivMore, @NonNull TextView tvPassAnOpinion, @NonNull ImageView ivBottomShare) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.scQABg = scQABg;
        this.ivImage = ivImage;
        this.tvQaTitle = tvQaTitle;
        this.scQaFollow = scQaFollow;
        this.scContent = scContent;
        this.tvCommentNum = tvCommentNum;
        this.vShadow = vShadow;
        this.tlTabs = tlTabs;
        this.scViewPager = scViewPager;
        this.toolbar = toolbar;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.scFollow = scFollow;
        this.ivMore = ivMore;
        this.tvPassAnOpinion = tvPassAnOpinion;
        this.ivBottomShare = ivBottomShare;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScActivityQuestionAskDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScActivityQuestionAskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching and added to parent afterwards only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.sc_activity_question_ask_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScActivityQuestionAskDetailBinding bind(@NonNull View rootView) {
        int id;
        // The lookups stop at the first miss, and id is left naming it. For example, with
        // appbar_layout and sc_q_a_bg present but iv_image absent, the exception names iv_image
        // and nothing after it is looked up.
        missingId:
        {
            id = R.id.appbar_layout;
            // findChildViewById searches the root's descendants, so the app bar and every view
            // inside it are found by id, whatever their depth.
            AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appbarLayout == null) {
                break missingId;
            }
            id = R.id.sc_q_a_bg;
            LinearLayout scQABg = ViewBindings.findChildViewById(rootView, id);
            if (scQABg == null) {
                break missingId;
            }
            id = R.id.iv_image;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }
            id = R.id.tv_qa_title;
            TextView tvQaTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvQaTitle == null) {
                break missingId;
            }
            id = R.id.sc_qa_follow;
            TextView scQaFollow = ViewBindings.findChildViewById(rootView, id);
            if (scQaFollow == null) {
                break missingId;
            }
            id = R.id.sc_content;
            TextView scContent = ViewBindings.findChildViewById(rootView, id);
            if (scContent == null) {
                break missingId;
            }
            id = R.id.tv_comment_num;
            TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentNum == null) {
                break missingId;
            }
            id = R.id.v_shadow;
            // Declared as View, so this lookup fails only when the id is absent, never on the
            // view's class.
            View vShadow = ViewBindings.findChildViewById(rootView, id);
            if (vShadow == null) {
                break missingId;
            }
            id = R.id.tl_tabs;
            // The typed lookups cast to the declared class; a view with this id that is not a
            // TabLayout throws ClassCastException, not the missing-view exception.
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
            // iv_back is also looked up by the attention and preview bindings; each binding
            // searches only its own root, so the same id in other layouts does not clash.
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
            id = R.id.sc_follow;
            TextView scFollow = ViewBindings.findChildViewById(rootView, id);
            if (scFollow == null) {
                break missingId;
            }
            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }
            id = R.id.tv_pass_an_opinion;
            TextView tvPassAnOpinion = ViewBindings.findChildViewById(rootView, id);
            if (tvPassAnOpinion == null) {
                break missingId;
            }
            id = R.id.iv_bottom_share;
            ImageView ivBottomShare = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomShare == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded; a root that is not a CoordinatorLayout
            // fails this cast.
            return new ScActivityQuestionAskDetailBinding((CoordinatorLayout) rootView, appbarLayout, scQABg, ivImage, tvQaTitle, scQaFollow, scContent, tvCommentNum, vShadow, tlTabs, scViewPager, toolbar, ivBack, tvTitle, scFollow, ivMore, tvPassAnOpinion, ivBottomShare);
        }
        // Only a break reaches here, so id names the first absent view, shown in the
        // package:id/entry form, for example ending in id/tv_pass_an_opinion.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
