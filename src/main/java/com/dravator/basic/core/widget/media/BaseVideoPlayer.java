package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dravator.basic.core.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Base of the full-page (vertical feed) players: the GSY player on the vertical-video layout, the
 * content id the plays are counted for, and edge swipes for players that take them (a subclass
 * implementing {@link VideoGestureHelper.GestureListener}).
 */
public class BaseVideoPlayer extends StandardGSYVideoPlayer {

    private String contentId;
    private boolean detailed;
    private VideoGestureHelper gestureHelper;

    public BaseVideoPlayer(Context context) {
        super(context);
    }

    public BaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The vertical-video page: GSY's control ids plus the feed's side panel, texts and pay layer. */
    @Override
    public int getLayoutId() {
        return R.layout.layout_vertical_video_player;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        if (this instanceof VideoGestureHelper.GestureListener) {
            gestureHelper = new VideoGestureHelper(context, (VideoGestureHelper.GestureListener) this);
        }
    }

    /** Edge swipes are watched on the way down; the events still go to the views as usual. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureHelper != null) {
            gestureHelper.onTouchEvent(ev, getWidth());
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The content (news or media id) the plays are counted for; "" when none. */
    public String getContentId() {
        return contentId == null ? "" : contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /** Whether the player sits on a detail page (false in a list). */
    public void setDetailed(boolean detailed) {
        this.detailed = detailed;
    }

    public boolean isDetailed() {
        return detailed;
    }

    /** Shows or hides the "no network / not on Wi-Fi" layer over the video (View.VISIBLE / GONE). */
    public void setNetworkBgStatus(int visibility) {
        View netError = findViewById(R.id.rl_net_error);
        if (netError != null) {
            netError.setVisibility(visibility);
        }
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        if (from instanceof BaseVideoPlayer && to instanceof BaseVideoPlayer) {
            ((BaseVideoPlayer) to).contentId = ((BaseVideoPlayer) from).contentId;
            ((BaseVideoPlayer) to).detailed = ((BaseVideoPlayer) from).detailed;
        }
    }
}
