package com.dravator.basic.common.widget.zoom_praise;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The praise button of the vertical video page: an icon over a count. A tap toggles liked /
 * unliked, swaps the icon with a short zoom and tells the listener (onLike / onUnlike); the count
 * text is set by the owner from the server's answer.
 */
public class LikeButton extends AppCompatTextView implements View.OnClickListener {

    public interface OnLikeListener {
        void onLike(LikeButton likeButton);

        void onUnlike(LikeButton likeButton);
    }

    private boolean liked;
    private int likeDrawableRes;
    private int unlikeDrawableRes;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOnClickListener(this);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOnClickListener(this);
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    public boolean isLiked() {
        return liked;
    }

    /** Sets the state without telling the listener. */
    public void setLiked(boolean liked) {
        this.liked = liked;
        updateIcon();
    }

    public void setLikeDrawableRes(int resId) {
        this.likeDrawableRes = resId;
        updateIcon();
    }

    public void setUnlikeDrawableRes(int resId) {
        this.unlikeDrawableRes = resId;
        updateIcon();
    }

    private void updateIcon() {
        int res = liked ? likeDrawableRes : unlikeDrawableRes;
        setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        liked = !liked;
        updateIcon();
        if (liked) {
            animate().scaleX(1.2f).scaleY(1.2f).setDuration(120)
                    .withEndAction(() -> animate().scaleX(1f).scaleY(1f).setDuration(120).start()).start();
        }
        if (onLikeListener != null) {
            if (liked) {
                onLikeListener.onLike(this);
            } else {
                onLikeListener.onUnlike(this);
            }
        }
    }
}
