package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import floatwindow.FloatWindowManager;

/**
 * The small floating player (shown through FloatWindowManager) that carries on a video or live
 * stream after its page closes: it plays the url from the position handed over, and a close
 * button stops it and hides the window.
 */
public class FloatPlayerView extends FrameLayout {

    public final XYVideoPlayer videoPlayer;
    public final ImageView closeButton;

    private String url;
    private String contentId;
    private int type;
    private String title;
    private boolean live;

    public FloatPlayerView(Context context) {
        this(context, null);
    }

    public FloatPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoPlayer = new XYVideoPlayer(context);
        addView(videoPlayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (videoPlayer.getTitleTextView() != null) {
            videoPlayer.getTitleTextView().setVisibility(GONE);
        }
        if (videoPlayer.getBackButton() != null) {
            videoPlayer.getBackButton().setVisibility(GONE);
        }
        if (videoPlayer.getFullscreenButton() != null) {
            videoPlayer.getFullscreenButton().setVisibility(GONE);
        }
        closeButton = new ImageView(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(closeButton, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        closeButton.setOnClickListener(v -> close());
    }

    /** Plays url (contentId: what the plays count for; type: 1000 video, 1001 live) from position ms. */
    public void play(String url, String contentId, int type, String title, long position) {
        setPlayInfo(url, contentId, type, title, position, false);
    }

    public void setPlayInfo(String url, String contentId, int type, String title, long position, boolean live) {
        this.url = url;
        this.contentId = contentId;
        this.type = type;
        this.title = title;
        this.live = live;
        videoPlayer.setContentId(contentId);
        videoPlayer.setLive(live);
        videoPlayer.setUp(url, false, null, null, title);
        if (!live && position > 0) {
            videoPlayer.setSeekOnStart(position);
        }
        videoPlayer.startPlayLogic();
    }

    public String getUrl() {
        return url;
    }

    public String getContentId() {
        return contentId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLive() {
        return live;
    }

    /** Stops playing and hides the floating window. */
    public void close() {
        videoPlayer.release();
        GSYVideoManager.releaseAllVideos();
        FloatWindowManager.dismiss();
    }
}
