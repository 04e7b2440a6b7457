// Written by hand in the shape of the ViewBinding generator's output, for
// res/layout/sc_activity_post_detail.xml (a community post's page: author head, state, text, topics, media, counters, edit actions, comments' container, bottom bar).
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
import net.dravator.topics.widget.topic.ScTopicListView;
import net.dravator.topics.R;

/**
 * Holds the views of a community post's page under a RelativeLayout root: the author's avatar,
 * name and time, the post's state and follow label, the reason text, the content, the topic list,
 * a media container, the share, comment and praise counters in their container, the edit and
 * delete actions in theirs, a fragment container and the bottom bar. Every field is non-null once
 * bind returns.
 */
public final class ScActivityPostDetailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView scIvAvatar;
    @NonNull
    public final TextView scTvName;
    @NonNull
    public final TextView scTvTime;
    @NonNull
    public final TextView scTvState;
    @NonNull
    public final TextView scTvFollow;
    @NonNull
    public final TextView tvReason;
    @NonNull
    public final TextView scTvContent;
    @NonNull
    public final ScTopicListView scViewTopicList;
    @NonNull
    public final FrameLayout scFlContainer;
    /**
     * The container and the three counters are looked up separately; bind checks each id on its
     * own and does not check how they nest.
     */
    @NonNull
    public final LinearLayout groupScCommentContainer;
    @NonNull
    public final TextView groupScTvShare;
    @NonNull
    public final TextView groupScTvComment;
    @NonNull
    public final TextView groupScTvPraise;
    @NonNull
    public final LinearLayout groupScEditContainer;
    @NonNull
    public final TextView groupScTvEdit;
    @NonNull
    public final TextView groupScTvDelete;
    /**
     * Has the same id, sc_fragment_container, that PostCommentActivity gives its own comment
     * frame, so code that adds fragments by that id works against either layout.
     */
    @NonNull
    public final FrameLayout scFragmentContainer;
    @NonNull
    public final BottomBar scBbBottom;

    /**
     * Private, so bind is the only way to build this binding, and only after every lookup has
     * succeeded.
     */
    private ScActivityPostDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView scIvAvatar, @NonNull TextView scTvName, @NonNull TextView scTvTime, @NonNull TextView scTvState, @NonNull TextView scTvFollow, @NonNull TextView tvReason, @NonNull TextView scTvContent, @NonNull ScTopicListView scViewTopicList, @NonNull FrameLayout scFlContainer, @NonNull LinearLayout groupScCommentContainer, @NonNull TextView groupScTvShare, @NonNull TextView groupScTvComment, @NonNull TextView groupScTvPraise, @NonNull LinearLayout groupScEditContainer, @NonNull TextView groupScTvEdit, @NonNull TextView groupScTvDelete, @NonNull FrameLayout scFragmentContainer, @NonNull BottomBar scBbBottom) {
        this.rootView = rootView;
        this.scIvAvatar = scIvAvatar;
        this.scTvName = scTvName;
        this.scTvTime = scTvTime;
        this.scTvState = scTvState;
        this.scTvFollow = scTvFollow;
        this.tvReason = tvReason;
        this.scTvContent = scTvContent;
        this.scViewTopicList = scViewTopicList;
        this.scFlContainer = scFlContainer;
        this.groupScCommentContainer = groupScCommentContainer;
        this.groupScTvShare = groupScTvShare;
        this.groupScTvComment = groupScTvComment;
        this.groupScTvPraise = groupScTvPraise;
        this.groupScEditContainer = groupScEditContainer;
        this.groupScTvEdit = groupScTvEdit;
        this.groupScTvDelete = groupScTvDelete;
        this.scFragmentContainer = scFragmentContainer;
        this.scBbBottom = scBbBottom;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for layout parameters but never attaches here; attaching happens
        // next, only when asked, and needs a non-null parent.
        View root = inflater.inflate(R.layout.sc_activity_post_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScActivityPostDetailBinding bind(@NonNull View rootView) {
        int id;
        // Eighteen lookups run in the order below. id always holds the one in progress, so the
        // first lookup that returns null breaks out with id naming that view, and the later
        // lookups are never tried.
        missingId:
        {
            id = R.id.sc_iv_avatar;
            // findChildViewById searches only the root's descendants, at any depth, so these views
            // can sit anywhere inside the layout except at the root itself.
            ImageView scIvAvatar = ViewBindings.findChildViewById(rootView, id);
            if (scIvAvatar == null) {
                break missingId;
            }
            id = R.id.sc_tv_name;
            TextView scTvName = ViewBindings.findChildViewById(rootView, id);
            if (scTvName == null) {
                break missingId;
            }
            id = R.id.sc_tv_time;
            TextView scTvTime = ViewBindings.findChildViewById(rootView, id);
            if (scTvTime == null) {
                break missingId;
            }
            id = R.id.sc_tv_state;
            TextView scTvState = ViewBindings.findChildViewById(rootView, id);
            if (scTvState == null) {
                break missingId;
            }
            id = R.id.sc_tv_follow;
            TextView scTvFollow = ViewBindings.findChildViewById(rootView, id);
            if (scTvFollow == null) {
                break missingId;
            }
            id = R.id.tv_reason;
            TextView tvReason = ViewBindings.findChildViewById(rootView, id);
            if (tvReason == null) {
                break missingId;
            }
            id = R.id.sc_tv_content;
            TextView scTvContent = ViewBindings.findChildViewById(rootView, id);
            if (scTvContent == null) {
                break missingId;
            }
            id = R.id.sc_view_topic_list;
            // The lookup casts to the declared type; a view with this id whose class is not
            // ScTopicListView throws ClassCastException here instead of being reported as missing.
            ScTopicListView scViewTopicList = ViewBindings.findChildViewById(rootView, id);
            if (scViewTopicList == null) {
                break missingId;
            }
            id = R.id.sc_fl_container;
            FrameLayout scFlContainer = ViewBindings.findChildViewById(rootView, id);
            if (scFlContainer == null) {
                break missingId;
            }
            id = R.id.group_sc_comment_container;
            LinearLayout groupScCommentContainer = ViewBindings.findChildViewById(rootView, id);
            if (groupScCommentContainer == null) {
                break missingId;
            }
            id = R.id.group_sc_tv_share;
            TextView groupScTvShare = ViewBindings.findChildViewById(rootView, id);
            if (groupScTvShare == null) {
                break missingId;
            }
            id = R.id.group_sc_tv_comment;
            TextView groupScTvComment = ViewBindings.findChildViewById(rootView, id);
            if (groupScTvComment == null) {
                break missingId;
            }
            id = R.id.group_sc_tv_praise;
            TextView groupScTvPraise = ViewBindings.findChildViewById(rootView, id);
            if (groupScTvPraise == null) {
                break missingId;
            }
            id = R.id.group_sc_edit_container;
            // Like the comment container, this is looked up by its own id; its edit and delete
            // labels are found separately below.
            LinearLayout groupScEditContainer = ViewBindings.findChildViewById(rootView, id);
            if (groupScEditContainer == null) {
                break missingId;
            }
            id = R.id.group_sc_tv_edit;
            TextView groupScTvEdit = ViewBindings.findChildViewById(rootView, id);
            if (groupScTvEdit == null) {
                break missingId;
            }
            id = R.id.group_sc_tv_delete;
            TextView groupScTvDelete = ViewBindings.findChildViewById(rootView, id);
            if (groupScTvDelete == null) {
                break missingId;
            }
            id = R.id.sc_fragment_container;
            FrameLayout scFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (scFragmentContainer == null) {
                break missingId;
            }
            id = R.id.sc_bb_bottom;
            // The last lookup; with every earlier view present and this one absent, the exception
            // names sc_bb_bottom.
            BottomBar scBbBottom = ViewBindings.findChildViewById(rootView, id);
            if (scBbBottom == null) {
                break missingId;
            }
            // Reached only when all eighteen views were found; a root that is not a RelativeLayout
            // fails this cast with ClassCastException.
            return new ScActivityPostDetailBinding((RelativeLayout) rootView, scIvAvatar, scTvName, scTvTime, scTvState, scTvFollow, tvReason, scTvContent, scViewTopicList, scFlContainer, groupScCommentContainer, groupScTvShare, groupScTvComment, groupScTvPraise, groupScEditContainer, groupScTvEdit, groupScTvDelete, scFragmentContainer, scBbBottom);
        }
        // Reached only by a break. getResourceName turns id into package:id/entry, so a layout
        // without sc_tv_time gives a message ending in id/sc_tv_time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
