// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/topic_activity_post_detail.xml (a post's page of the older generation: audit banner, author, title, text, place, topics, media, counters, edit actions, comments, bottom bar).
package net.dravator.topics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dravator.basic.core.widget.BottomBar;
import net.dravator.topics.widget.topic.PostTopicListView;
import net.dravator.topics.R;

/**
 * Gives typed access to the post detail layout: a RelativeLayout root and twenty views found
 * beneath it, among them a PostTopicListView, several LinearLayout and FrameLayout containers, and
 * a BottomBar. inflate builds R.layout.topic_activity_post_detail and passes its root to bind.
 * bind checks the twenty ids one by one in field order and constructs the binding only when all
 * are present. At the first absent id it stops and throws a NullPointerException carrying that
 * id's resource name.
 */
public final class TopicActivityPostDetailBinding implements ViewBinding {
    /**
     * Kept private and read through getRoot; it is the rootView passed to bind, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout llReason;
    @NonNull
    public final TextView tvState;
    @NonNull
    public final TextView tvReason;
    @NonNull
    public final ImageView ljIvAvatar;
    @NonNull
    public final TextView ljTvName;
    @NonNull
    public final TextView ljTvTime;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView ljTvContent;
    @NonNull
    public final TextView groupLjTvPosition;
    /**
     * The field's class is PostTopicListView, so the view under lj_tag must be that class or a
     * subclass, or binding fails with ClassCastException.
     */
    @NonNull
    public final PostTopicListView ljTag;
    @NonNull
    public final FrameLayout ljFlContainer;
    /**
     * Container fields such as this one are found from rootView like every other field; bind never
     * searches inside one container field to find another.
     */
    @NonNull
    public final LinearLayout groupLjCommentContainer;
    @NonNull
    public final TextView groupLjTvShare;
    @NonNull
    public final TextView groupLjTvComment;
    @NonNull
    public final TextView groupLjTvPraise;
    @NonNull
    public final LinearLayout groupLjEditContainer;
    @NonNull
    public final TextView groupLjTvEdit;
    @NonNull
    public final TextView groupLjTvDelete;
    @NonNull
    public final FrameLayout ljFragmentContainer;
    /**
     * BottomBar comes from the imported widget package, and the same class rule as for ljTag
     * applies to the view under lj_bb_bottom.
     */
    @NonNull
    public final BottomBar ljBbBottom;

    /**
     * Private; the twenty-one arguments arrive in bind's lookup order, already checked for null.
     */
    private TopicActivityPostDetailBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llReason, @NonNull TextView tvState, @NonNull TextView tvReason, @NonNull ImageView ljIvAvatar, @NonNull TextView ljTvName, @NonNull TextView ljTvTime, @NonNull TextView tvTitle, @NonNull TextView ljTvContent, @NonNull TextView groupLjTvPosition, @NonNull PostTopicListView ljTag, @NonNull FrameLayout ljFlContainer, @NonNull LinearLayout groupLjCommentContainer, @NonNull TextView groupLjTvShare, @NonNull TextView groupLjTvComment, @NonNull TextView groupLjTvPraise, @NonNull LinearLayout groupLjEditContainer, @NonNull TextView groupLjTvEdit, @NonNull TextView groupLjTvDelete, @NonNull FrameLayout ljFragmentContainer, @NonNull BottomBar ljBbBottom) {
        this.rootView = rootView;
        this.llReason = llReason;
        this.tvState = tvState;
        this.tvReason = tvReason;
        this.ljIvAvatar = ljIvAvatar;
        this.ljTvName = ljTvName;
        this.ljTvTime = ljTvTime;
        this.tvTitle = tvTitle;
        this.ljTvContent = ljTvContent;
        this.groupLjTvPosition = groupLjTvPosition;
        this.ljTag = ljTag;
        this.ljFlContainer = ljFlContainer;
        this.groupLjCommentContainer = groupLjCommentContainer;
        this.groupLjTvShare = groupLjTvShare;
        this.groupLjTvComment = groupLjTvComment;
        this.groupLjTvPraise = groupLjTvPraise;
        this.groupLjEditContainer = groupLjEditContainer;
        this.groupLjTvEdit = groupLjTvEdit;
        this.groupLjTvDelete = groupLjTvDelete;
        this.ljFragmentContainer = ljFragmentContainer;
        this.ljBbBottom = ljBbBottom;
    }

    /**
     * Returns RelativeLayout rather than View, so callers can use it as one without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no LayoutParams from its layout_
     * attributes until it is attached elsewhere.
     */
    @NonNull
    public static TopicActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent; passing null with true fails at addView after
     * the layout has already been inflated.
     */
    @NonNull
    public static TopicActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is called with attachToRoot false so it returns this layout's root, not parent;
        // bind casts that root to RelativeLayout and would fail on parent.
        View root = inflater.inflate(R.layout.topic_activity_post_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, root stays attached to parent because addView has already run.
        return bind(root);
    }

    /**
     * Needs a tree that was inflated from this layout or matches it; bind creates no views.
     */
    @NonNull
    public static TopicActivityPostDetailBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so, after a break, it holds the id that returned null.
        int id;
        // The label lets any of the twenty checks jump straight to the error path with one break.
        missingId:
        {
            id = R.id.ll_reason;
            // findChildViewById searches the tree under rootView; if an id appears twice there,
            // the first match found is the one bound.
            LinearLayout llReason = ViewBindings.findChildViewById(rootView, id);
            if (llReason == null) {
                break missingId;
            }
            id = R.id.tv_state;
            TextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }
            id = R.id.tv_reason;
            TextView tvReason = ViewBindings.findChildViewById(rootView, id);
            if (tvReason == null) {
                break missingId;
            }
            id = R.id.lj_iv_avatar;
            ImageView ljIvAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ljIvAvatar == null) {
                break missingId;
            }
            id = R.id.lj_tv_name;
            TextView ljTvName = ViewBindings.findChildViewById(rootView, id);
            if (ljTvName == null) {
                break missingId;
            }
            id = R.id.lj_tv_time;
            TextView ljTvTime = ViewBindings.findChildViewById(rootView, id);
            if (ljTvTime == null) {
                break missingId;
            }
            id = R.id.tv_title;
            // tv_title is resolved only within this tree, so other layouts that also use tv_title
            // do not affect it.
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.lj_tv_content;
            TextView ljTvContent = ViewBindings.findChildViewById(rootView, id);
            if (ljTvContent == null) {
                break missingId;
            }
            id = R.id.group_lj_tv_position;
            TextView groupLjTvPosition = ViewBindings.findChildViewById(rootView, id);
            if (groupLjTvPosition == null) {
                break missingId;
            }
            id = R.id.lj_tag;
            PostTopicListView ljTag = ViewBindings.findChildViewById(rootView, id);
            if (ljTag == null) {
                break missingId;
            }
            id = R.id.lj_fl_container;
            FrameLayout ljFlContainer = ViewBindings.findChildViewById(rootView, id);
            if (ljFlContainer == null) {
                break missingId;
            }
            id = R.id.group_lj_comment_container;
            LinearLayout groupLjCommentContainer = ViewBindings.findChildViewById(rootView, id);
            if (groupLjCommentContainer == null) {
                break missingId;
            }
            id = R.id.group_lj_tv_share;
            TextView groupLjTvShare = ViewBindings.findChildViewById(rootView, id);
            if (groupLjTvShare == null) {
                break missingId;
            }
            id = R.id.group_lj_tv_comment;
            TextView groupLjTvComment = ViewBindings.findChildViewById(rootView, id);
            if (groupLjTvComment == null) {
                break missingId;
            }
            id = R.id.group_lj_tv_praise;
            TextView groupLjTvPraise = ViewBindings.findChildViewById(rootView, id);
            if (groupLjTvPraise == null) {
                break missingId;
            }
            id = R.id.group_lj_edit_container;
            // Example of order: if group_lj_edit_container and group_lj_tv_delete were both
            // absent, bind breaks here with id at group_lj_edit_container. Only that name is
            // reported, and the later lookups never run.
            LinearLayout groupLjEditContainer = ViewBindings.findChildViewById(rootView, id);
            if (groupLjEditContainer == null) {
                break missingId;
            }
            id = R.id.group_lj_tv_edit;
            TextView groupLjTvEdit = ViewBindings.findChildViewById(rootView, id);
            if (groupLjTvEdit == null) {
                break missingId;
            }
            id = R.id.group_lj_tv_delete;
            TextView groupLjTvDelete = ViewBindings.findChildViewById(rootView, id);
            if (groupLjTvDelete == null) {
                break missingId;
            }
            id = R.id.lj_fragment_container;
            FrameLayout ljFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (ljFragmentContainer == null) {
                break missingId;
            }
            id = R.id.lj_bb_bottom;
            BottomBar ljBbBottom = ViewBindings.findChildViewById(rootView, id);
            if (ljBbBottom == null) {
                break missingId;
            }
            // Reached only after all twenty lookups returned views; throws ClassCastException if
            // rootView is not a RelativeLayout.
            return new TopicActivityPostDetailBinding((RelativeLayout) rootView, llReason, tvState, tvReason, ljIvAvatar, ljTvName, ljTvTime, tvTitle, ljTvContent, groupLjTvPosition, ljTag, ljFlContainer, groupLjCommentContainer, groupLjTvShare, groupLjTvComment, groupLjTvPraise, groupLjEditContainer, groupLjTvEdit, groupLjTvDelete, ljFragmentContainer, ljBbBottom);
        }
        // Converts the numeric id to its package:type/entry name for a readable message; only the
        // failure path pays for this lookup.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException marks a required non-null field that could not be filled; no
        // binding with a null field is ever created.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
