package com.dravator.basic.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The follow button of a media row: "关注" while not followed, "已关注" once followed (the view is
 * selected then, so its background can show the state).
 */
public class FollowButton extends AppCompatTextView {

    private boolean followed;

    public FollowButton(Context context) {
        super(context);
        setFollowed(false);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFollowed(false);
    }

    public FollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFollowed(false);
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
        setSelected(followed);
        setText(followed ? "已关注" : "关注");
    }

    public boolean isFollowed() {
        return followed;
    }
}
