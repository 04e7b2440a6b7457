// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/fragment_me_jx_ykb.xml (package com.dravator.basic.me): the me page's NestedScrollView root
// with its header, points and beans rows, sign-in activity card and lists.
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravator.basic.me.R;

/**
 * Views of fragment_me_jx_ykb; bind builds an instance only when every listed id is found below
 * the root, so each public field is non-null on any instance.
 */
public final class FragmentMeJxYkbBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot; bind casts rootView to NestedScrollView, so the
     * layout root must be one.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Typed as plain View, so any view class carrying the v_head_bg id satisfies bind.
     */
    @NonNull
    public final android.view.View vHeadBg;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.ImageView ivUserLogo;

    /**
     * Bound the same way as ivUserLogo; the binding sets no visibility, so which of these images
     * shows is left to the code that uses them.
     */
    @NonNull
    public final android.widget.ImageView ivUserLogoWarning;

    @NonNull
    public final android.widget.ImageView ivUserLogoInReview;

    @NonNull
    public final android.widget.TextView tvUsername;

    @NonNull
    public final android.widget.TextView tvUserNameInReview;

    @NonNull
    public final android.widget.ImageView ivEdit;

    @NonNull
    public final android.widget.TextView tvLevel;

    @NonNull
    public final android.widget.TextView tvPassport;

    /**
     * The layout names this id tvVerifyGo, in camel case unlike the ids around it; the lookup in
     * bind uses that exact name.
     */
    @NonNull
    public final android.widget.TextView tvVerifyGo;

    @NonNull
    public final android.widget.TextView tvMediaHome;

    @NonNull
    public final android.widget.TextView tvSetting;

    /**
     * Typed LinearLayout like llNewBean and the llLayout fields; bind checks only that the id
     * exists and the class fits, not what the container holds.
     */
    @NonNull
    public final android.widget.LinearLayout llIntegral;

    @NonNull
    public final android.widget.TextView tvMeIntegralPrompt;

    @NonNull
    public final android.widget.TextView tvUseIntegral;

    @NonNull
    public final android.widget.TextView tvIntegralPrompt;

    @NonNull
    public final android.widget.TextView tvScoreDetail;

    @NonNull
    public final android.widget.LinearLayout llNewBean;

    @NonNull
    public final android.widget.TextView tvNewBeansDetail;

    /**
     * A view class from app.me.widget; the layout's v_activity_sign_in element must be of this
     * class.
     */
    @NonNull
    public final app.me.widget.ActivitySignInView vActivitySignIn;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvCard;

    @NonNull
    public final android.widget.LinearLayout llLayoutDailyTask;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvDailyTask;

    /**
     * Also a custom class, checked the same way by the typed assignment in bind.
     */
    @NonNull
    public final com.dravator.carousel.CarouselView3 cvDailyTask;

    /**
     * The field keeps the id's spelling; the layout id and R.id.ll_layout_commmon in bind must
     * match letter for letter.
     */
    @NonNull
    public final android.widget.LinearLayout llLayoutCommmon;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvCommon;

    @NonNull
    public final android.widget.LinearLayout llLayoutMore;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMore;

    @NonNull
    public final android.widget.LinearLayout llLayoutReporter;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvReporter;

    @NonNull
    public final android.widget.FrameLayout flContent;

    /**
     * Private, so instances come only from bind; the arguments must stay in field order, since
     * many share a type and a swap would still compile.
     */
    private FragmentMeJxYkbBinding(@NonNull NestedScrollView rootView, @NonNull android.view.View vHeadBg, @NonNull android.widget.ImageView ivBack, @NonNull android.widget.ImageView ivUserLogo, @NonNull android.widget.ImageView ivUserLogoWarning, @NonNull android.widget.ImageView ivUserLogoInReview, @NonNull android.widget.TextView tvUsername, @NonNull android.widget.TextView tvUserNameInReview, @NonNull android.widget.ImageView ivEdit, @NonNull android.widget.TextView tvLevel, @NonNull android.widget.TextView tvPassport, @NonNull android.widget.TextView tvVerifyGo, @NonNull android.widget.TextView tvMediaHome, @NonNull android.widget.TextView tvSetting, @NonNull android.widget.LinearLayout llIntegral, @NonNull android.widget.TextView tvMeIntegralPrompt, @NonNull android.widget.TextView tvUseIntegral, @NonNull android.widget.TextView tvIntegralPrompt, @NonNull android.widget.TextView tvScoreDetail, @NonNull android.widget.LinearLayout llNewBean, @NonNull android.widget.TextView tvNewBeansDetail, @NonNull app.me.widget.ActivitySignInView vActivitySignIn, @NonNull androidx.recyclerview.widget.RecyclerView rvCard, @NonNull android.widget.LinearLayout llLayoutDailyTask, @NonNull androidx.recyclerview.widget.RecyclerView rvDailyTask, @NonNull com.dravator.carousel.CarouselView3 cvDailyTask, @NonNull android.widget.LinearLayout llLayoutCommmon, @NonNull androidx.recyclerview.widget.RecyclerView rvCommon, @NonNull android.widget.LinearLayout llLayoutMore, @NonNull androidx.recyclerview.widget.RecyclerView rvMore, @NonNull android.widget.LinearLayout llLayoutReporter, @NonNull androidx.recyclerview.widget.RecyclerView rvReporter, @NonNull android.widget.FrameLayout flContent) {
        this.rootView = rootView;
        this.vHeadBg = vHeadBg;
        this.ivBack = ivBack;
        this.ivUserLogo = ivUserLogo;
        this.ivUserLogoWarning = ivUserLogoWarning;
        this.ivUserLogoInReview = ivUserLogoInReview;
        this.tvUsername = tvUsername;
        this.tvUserNameInReview = tvUserNameInReview;
        this.ivEdit = ivEdit;
        this.tvLevel = tvLevel;
        this.tvPassport = tvPassport;
        this.tvVerifyGo = tvVerifyGo;
        this.tvMediaHome = tvMediaHome;
        this.tvSetting = tvSetting;
        this.llIntegral = llIntegral;
        this.tvMeIntegralPrompt = tvMeIntegralPrompt;
        this.tvUseIntegral = tvUseIntegral;
        this.tvIntegralPrompt = tvIntegralPrompt;
        this.tvScoreDetail = tvScoreDetail;
        this.llNewBean = llNewBean;
        this.tvNewBeansDetail = tvNewBeansDetail;
        this.vActivitySignIn = vActivitySignIn;
        this.rvCard = rvCard;
        this.llLayoutDailyTask = llLayoutDailyTask;
        this.rvDailyTask = rvDailyTask;
        this.cvDailyTask = cvDailyTask;
        this.llLayoutCommmon = llLayoutCommmon;
        this.rvCommon = rvCommon;
        this.llLayoutMore = llLayoutMore;
        this.rvMore = rvMore;
        this.llLayoutReporter = llLayoutReporter;
        this.rvReporter = rvReporter;
        this.flContent = flContent;
    }

    /**
     * Returns the NestedScrollView that bind cast, typed so callers can use its scroll methods
     * without a cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMeJxYkbBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout_ attributes on the layout root are not applied until
        // it is placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMeJxYkbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout root itself for
        // bind; a true value would return parent, and parent only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_me_jx_ykb, parent, false);
        // The caller must pass a non-null parent with attachToParent true, since addView is called
        // on it without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing view still throws even though the root has
        // already been added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentMeJxYkbBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup and never after, so after a break it holds the id that
        // was not found.
        int id;
        // A labeled block: every failed lookup breaks out to the throw, which avoids nesting each
        // later lookup in its own if.
        missingId:
        {
            id = R.id.v_head_bg;
            // findChildViewById searches the descendants of rootView but not rootView itself, and
            // a view is found whether visible or gone.
            android.view.View vHeadBg = ViewBindings.findChildViewById(rootView, id);
            // Lookups stop at the first null, so if several views are absent only the earliest in
            // this order is named.
            if (vHeadBg == null) {
                break missingId;
            }

            id = R.id.iv_back;
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_user_logo;
            android.widget.ImageView ivUserLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivUserLogo == null) {
                break missingId;
            }

            id = R.id.iv_user_logo_warning;
            android.widget.ImageView ivUserLogoWarning = ViewBindings.findChildViewById(rootView, id);
            if (ivUserLogoWarning == null) {
                break missingId;
            }

            id = R.id.iv_user_logo_in_review;
            android.widget.ImageView ivUserLogoInReview = ViewBindings.findChildViewById(rootView, id);
            if (ivUserLogoInReview == null) {
                break missingId;
            }

            id = R.id.tv_username;
            android.widget.TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
            if (tvUsername == null) {
                break missingId;
            }

            id = R.id.tv_user_name_in_review;
            android.widget.TextView tvUserNameInReview = ViewBindings.findChildViewById(rootView, id);
            if (tvUserNameInReview == null) {
                break missingId;
            }

            id = R.id.iv_edit;
            android.widget.ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }

            id = R.id.tv_level;
            android.widget.TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tv_passport;
            android.widget.TextView tvPassport = ViewBindings.findChildViewById(rootView, id);
            if (tvPassport == null) {
                break missingId;
            }

            id = R.id.tvVerifyGo;
            android.widget.TextView tvVerifyGo = ViewBindings.findChildViewById(rootView, id);
            if (tvVerifyGo == null) {
                break missingId;
            }

            id = R.id.tv_media_home;
            android.widget.TextView tvMediaHome = ViewBindings.findChildViewById(rootView, id);
            if (tvMediaHome == null) {
                break missingId;
            }

            id = R.id.tv_setting;
            android.widget.TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvSetting == null) {
                break missingId;
            }

            id = R.id.ll_integral;
            android.widget.LinearLayout llIntegral = ViewBindings.findChildViewById(rootView, id);
            if (llIntegral == null) {
                break missingId;
            }

            id = R.id.tv_me_integral_prompt;
            android.widget.TextView tvMeIntegralPrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvMeIntegralPrompt == null) {
                break missingId;
            }

            id = R.id.tv_use_integral;
            android.widget.TextView tvUseIntegral = ViewBindings.findChildViewById(rootView, id);
            if (tvUseIntegral == null) {
                break missingId;
            }

            id = R.id.tv_integral_prompt;
            android.widget.TextView tvIntegralPrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvIntegralPrompt == null) {
                break missingId;
            }

            id = R.id.tv_score_detail;
            android.widget.TextView tvScoreDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvScoreDetail == null) {
                break missingId;
            }

            id = R.id.ll_new_bean;
            android.widget.LinearLayout llNewBean = ViewBindings.findChildViewById(rootView, id);
            if (llNewBean == null) {
                break missingId;
            }

            id = R.id.tv_new_beans_detail;
            android.widget.TextView tvNewBeansDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvNewBeansDetail == null) {
                break missingId;
            }

            id = R.id.v_activity_sign_in;
            // findChildViewById is generic, so the cast to ActivitySignInView happens at this
            // assignment; a view of another class fails with ClassCastException, not with the
            // missing-view exception.
            app.me.widget.ActivitySignInView vActivitySignIn = ViewBindings.findChildViewById(rootView, id);
            if (vActivitySignIn == null) {
                break missingId;
            }

            id = R.id.rv_card;
            androidx.recyclerview.widget.RecyclerView rvCard = ViewBindings.findChildViewById(rootView, id);
            if (rvCard == null) {
                break missingId;
            }

            id = R.id.ll_layout_daily_task;
            android.widget.LinearLayout llLayoutDailyTask = ViewBindings.findChildViewById(rootView, id);
            if (llLayoutDailyTask == null) {
                break missingId;
            }

            // rvDailyTask and cvDailyTask are both required, so the layout must hold both even if
            // only one of them is ever shown.
            id = R.id.rv_daily_task;
            androidx.recyclerview.widget.RecyclerView rvDailyTask = ViewBindings.findChildViewById(rootView, id);
            if (rvDailyTask == null) {
                break missingId;
            }

            id = R.id.cv_daily_task;
            com.dravator.carousel.CarouselView3 cvDailyTask = ViewBindings.findChildViewById(rootView, id);
            if (cvDailyTask == null) {
                break missingId;
            }

            id = R.id.ll_layout_commmon;
            android.widget.LinearLayout llLayoutCommmon = ViewBindings.findChildViewById(rootView, id);
            if (llLayoutCommmon == null) {
                break missingId;
            }

            id = R.id.rv_common;
            androidx.recyclerview.widget.RecyclerView rvCommon = ViewBindings.findChildViewById(rootView, id);
            if (rvCommon == null) {
                break missingId;
            }

            id = R.id.ll_layout_more;
            android.widget.LinearLayout llLayoutMore = ViewBindings.findChildViewById(rootView, id);
            if (llLayoutMore == null) {
                break missingId;
            }

            id = R.id.rv_more;
            androidx.recyclerview.widget.RecyclerView rvMore = ViewBindings.findChildViewById(rootView, id);
            if (rvMore == null) {
                break missingId;
            }

            id = R.id.ll_layout_reporter;
            android.widget.LinearLayout llLayoutReporter = ViewBindings.findChildViewById(rootView, id);
            if (llLayoutReporter == null) {
                break missingId;
            }

            id = R.id.rv_reporter;
            androidx.recyclerview.widget.RecyclerView rvReporter = ViewBindings.findChildViewById(rootView, id);
            if (rvReporter == null) {
                break missingId;
            }

            // The last required view; reaching the constructor below means every lookup in the
            // block returned non-null.
            id = R.id.fl_content;
            android.widget.FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
            if (flContent == null) {
                break missingId;
            }

            // The cast to NestedScrollView comes only after every lookup succeeded; a root of
            // another class throws ClassCastException here.
            return new FragmentMeJxYkbBinding((NestedScrollView) rootView, vHeadBg, ivBack, ivUserLogo, ivUserLogoWarning, ivUserLogoInReview, tvUsername, tvUserNameInReview, ivEdit, tvLevel, tvPassport, tvVerifyGo, tvMediaHome, tvSetting, llIntegral, tvMeIntegralPrompt, tvUseIntegral, tvIntegralPrompt, tvScoreDetail, llNewBean, tvNewBeansDetail, vActivitySignIn, rvCard, llLayoutDailyTask, rvDailyTask, cvDailyTask, llLayoutCommmon, rvCommon, llLayoutMore, rvMore, llLayoutReporter, rvReporter, flContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException naming the view, so a layout and binding out of step fail
        // at the first bind rather than at a later field use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
