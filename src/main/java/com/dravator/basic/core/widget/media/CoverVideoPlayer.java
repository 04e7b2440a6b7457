package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;

/**
 * The player of a carousel page: a cover picture (tapped to open the item) over the video, with a
 * listener told of each state change (the carousel moves on when the video ends or fails).
 */
public class CoverVideoPlayer extends XYVideoPlayer {

    private GSYStateUiListener stateUiListener;

    public CoverVideoPlayer(Context context) {
        super(context);
    }

    public CoverVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CoverVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the cover picture (no placeholder). */
    public void loadCoverImage(Context context, String url) {
        setCoverImage(url, 0);
    }

    /** The cover picture. */
    public ImageView getThumbImage() {
        return getmCoverImage();
    }

    public void setGSYStateUiListener(GSYStateUiListener listener) {
        this.stateUiListener = listener;
    }

    public GSYStateUiListener getGSYStateUiListener() {
        return stateUiListener;
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (stateUiListener != null) {
            stateUiListener.onStateChanged(state);
        }
    }
}
