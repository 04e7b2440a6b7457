// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/topic_activity_second_topic.xml (a topic's second page: collapsing header with cover, name and description, toolbar, the posts' container, publish button).
package net.dravator.topics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import net.dravator.topics.R;

/**
 * Binds the topic_activity_second_topic layout: a CoordinatorLayout root and twelve views beneath
 * it, including an AppBarLayout, two pairs of left and right image buttons, an androidx Toolbar
 * and a FrameLayout container. inflate builds the layout and passes its root to bind. bind looks
 * up the twelve ids in field order and constructs the binding only when all are present, otherwise
 * throwing a NullPointerException naming the first absent id.
 */
public final class TopicActivitySecondTopicBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ImageView titleBg;
    /**
     * leftBtnNormal and rightBtnNormal come from left_btn_normal and right_btn_normal, ids
     * distinct from those of the leftBtn and rightBtn fields below; both pairs must exist for bind
     * to succeed.
     */
    @NonNull
    public final ImageView leftBtnNormal;
    @NonNull
    public final ImageView rightBtnNormal;
    @NonNull
    public final TextView tvTag;
    /**
     * tvTitle (tv_title) and titleTv (title_tv) are two separate views whose names differ only in
     * word order, so take care not to swap them.
     */
    @NonNull
    public final TextView tvTitle;
    /**
     * Typed as androidx.appcompat.widget.Toolbar, so the view under R.id.toolbar must be that
     * class or a subclass; a framework android.widget.Toolbar there fails with ClassCastException
     * during bind.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView leftBtn;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final ImageView rightBtn;
    @NonNull
    public final FrameLayout ljFragmentTopic;
    @NonNull
    public final ImageView ivPublish;

    /**
     * Private; bind passes the thirteen arguments in lookup order after checking each for null.
     */
    private TopicActivitySecondTopicBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull ImageView titleBg, @NonNull ImageView leftBtnNormal, @NonNull ImageView rightBtnNormal, @NonNull TextView tvTag, @NonNull TextView tvTitle, @NonNull Toolbar toolbar, @NonNull ImageView leftBtn, @NonNull TextView titleTv, @NonNull ImageView rightBtn, @NonNull FrameLayout ljFragmentTopic, @NonNull ImageView ivPublish) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.titleBg = titleBg;
        this.leftBtnNormal = leftBtnNormal;
        this.rightBtnNormal = rightBtnNormal;
        this.tvTag = tvTag;
        this.tvTitle = tvTitle;
        this.toolbar = toolbar;
        this.leftBtn = leftBtn;
        this.titleTv = titleTv;
        this.rightBtn = rightBtn;
        this.ljFragmentTopic = ljFragmentTopic;
        this.ivPublish = ivPublish;
    }

    /**
     * Returns the CoordinatorLayout type so callers need no cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent, so the root gets no LayoutParams from its layout_ attributes.
     */
    @NonNull
    public static TopicActivitySecondTopicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopicActivitySecondTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return this layout's CoordinatorLayout, which bind
        // casts; a true value would return parent instead.
        View root = inflater.inflate(R.layout.topic_activity_second_topic, parent, false);
        // Attaching happens here instead, which requires parent to be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopicActivitySecondTopicBinding bind(@NonNull View rootView) {
        // Set before every lookup so the error path can name the id that failed.
        int id;
        missingId:
        {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.title_bg;
            ImageView titleBg = ViewBindings.findChildViewById(rootView, id);
            if (titleBg == null) {
                break missingId;
            }
            id = R.id.left_btn_normal;
            ImageView leftBtnNormal = ViewBindings.findChildViewById(rootView, id);
            if (leftBtnNormal == null) {
                break missingId;
            }
            id = R.id.right_btn_normal;
            ImageView rightBtnNormal = ViewBindings.findChildViewById(rootView, id);
            if (rightBtnNormal == null) {
                break missingId;
            }
            id = R.id.tv_tag;
            TextView tvTag = ViewBindings.findChildViewById(rootView, id);
            if (tvTag == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.toolbar;
            // Example: if toolbar and left_btn are both absent, the break here leaves id at
            // R.id.toolbar. The later left_btn lookup never runs, and only toolbar is reported.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.left_btn;
            ImageView leftBtn = ViewBindings.findChildViewById(rootView, id);
            if (leftBtn == null) {
                break missingId;
            }
            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }
            id = R.id.right_btn;
            ImageView rightBtn = ViewBindings.findChildViewById(rootView, id);
            if (rightBtn == null) {
                break missingId;
            }
            id = R.id.lj_fragment_topic;
            FrameLayout ljFragmentTopic = ViewBindings.findChildViewById(rootView, id);
            if (ljFragmentTopic == null) {
                break missingId;
            }
            id = R.id.iv_publish;
            ImageView ivPublish = ViewBindings.findChildViewById(rootView, id);
            if (ivPublish == null) {
                break missingId;
            }
            // Reached only after all twelve lookups succeed; casting a root that is not a
            // CoordinatorLayout throws ClassCastException.
            return new TopicActivitySecondTopicBinding((CoordinatorLayout) rootView, appBar, titleBg, leftBtnNormal, rightBtnNormal, tvTag, tvTitle, toolbar, leftBtn, titleTv, rightBtn, ljFragmentTopic, ivPublish);
        }
        // getResourceName maps the int id to its package:type/entry name and is called only when a
        // lookup has failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
