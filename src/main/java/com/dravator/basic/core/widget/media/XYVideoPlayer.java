package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;
import java.util.Map;

/**
 * The app's video player (lists, detail pages, videos inside web pages), over the standard GSY
 * player: adds a cover picture loaded from a URL, the content id the plays are counted for, a live
 * mode (no progress bar, times or seeking), an audio mode (the cover stays while the sound plays)
 * and where the play button sits.
 */
public class XYVideoPlayer extends StandardGSYVideoPlayer {

    /** Play button in the middle. */
    public static final int PLAY_BUTTON_CENTER = 1;
    /** Play button at the bottom left. */
    public static final int PLAY_BUTTON_BOTTOM_LEFT = 2;

    private String contentId = "";
    private boolean live;
    private boolean audio;
    private boolean showSmall;
    private boolean notify;
    private int playButtonPosition = PLAY_BUTTON_CENTER;
    private MediaType mediaType = MediaType.video;
    private String mediaId = "";
    private String coverUrl;
    private int coverPlaceholder;

    public XYVideoPlayer(Context context) {
        super(context);
    }

    public XYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public XYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the picture at url as the cover until the video plays; placeholder (a drawable, 0 for
     * none) shows while it loads, on error and when url is empty.
     */
    public void setCoverImage(String url, int placeholder) {
        coverUrl = url;
        coverPlaceholder = placeholder;
        ImageView cover = getThumbImageView() instanceof ImageView ? (ImageView) getThumbImageView() : null;
        if (cover == null) {
            cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setThumbImageView(cover);
        }
        if (TextUtils.isEmpty(url)) {
            if (placeholder != 0) {
                cover.setImageResource(placeholder);
            } else {
                cover.setImageDrawable(null);
            }
            return;
        }
        try {
            com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(getContext()).load(url);
            if (placeholder != 0) {
                request = request.placeholder(placeholder).error(placeholder);
            }
            request.into(cover);
        } catch (IllegalArgumentException destroyed) {
            // the activity is gone: nothing to show the cover in
        }
    }

    /** Sets up the URL without preparing it: it is loaded when play is tapped or startPlayLogic runs. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        return setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
    }

    public String getPlayUrl() {
        return getOriginUrl();
    }

    public String getPlayTitle() {
        return getTitle();
    }

    /** The content the plays are counted for (news id, live id); "" when none. */
    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId == null ? "" : contentId;
    }

    public boolean isLive() {
        return live;
    }

    /** A live stream has no end and no position: see {@link #setupLiveMode()}. */
    public void setLive(boolean live) {
        this.live = live;
        if (live) {
            setupLiveMode();
        } else {
            setViewShowState(mProgressBar, VISIBLE);
            setViewShowState(mCurrentTimeTextView, VISIBLE);
            setViewShowState(mTotalTimeTextView, VISIBLE);
            if (mProgressBar != null) {
                mProgressBar.setEnabled(true);
            }
        }
    }

    /** Hides the progress bar and the times and stops seeking, as a live stream can't seek. */
    public void setupLiveMode() {
        live = true;
        setViewShowState(mProgressBar, INVISIBLE);
        setViewShowState(mCurrentTimeTextView, GONE);
        setViewShowState(mTotalTimeTextView, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        if (mProgressBar != null) {
            mProgressBar.setEnabled(false);
        }
    }

    public boolean isAudio() {
        return audio;
    }

    /** Sound only: the cover stays on screen while playing. */
    public void setAudio(boolean audio) {
        this.audio = audio;
        if (audio) {
            setShowPauseCover(true);
        }
    }

    /** Redraws for the audio flag: in audio mode the cover stays shown over the sound. */
    public void updateAudioMode() {
        setAudio(audio);
        if (audio && mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }

    /** The cover of an audio (radio) stream: shown while the sound plays, see {@link #setAudio}. */
    public void loadAudioCoverImage(String url, int placeholder) {
        setCoverImage(url, placeholder);
    }

    /** The cover's URL as it was given (null when none). */
    public String getmCoverOriginUrl() {
        return coverUrl;
    }

    public boolean isShowSmall() {
        return showSmall;
    }

    /** Whether the page offers a small floating window for this player: shows or hides its button. */
    public void setShowSmall(boolean showSmall) {
        this.showSmall = showSmall;
        if (ivShowSmall != null) {
            ivShowSmall.setVisibility(showSmall ? VISIBLE : GONE);
        }
    }

    private ImageView ivShowSmall;

    /**
     * The "small window" button at the top right (the page sets what a tap does); shown only
     * while {@link #isShowSmall()}.
     */
    public ImageView getmIvShowSmall() {
        if (ivShowSmall == null) {
            ivShowSmall = new ImageView(getContext());
            ivShowSmall.setImageResource(android.R.drawable.ic_menu_slideshow);
            ivShowSmall.setContentDescription("small window");
            ivShowSmall.setVisibility(showSmall ? VISIBLE : GONE);
            addView(ivShowSmall, new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.TOP | Gravity.END));
        }
        return ivShowSmall;
    }

    /** Shows or hides the small-window button as {@link #isShowSmall()} says. */
    public void updateShowSmallButton() {
        getmIvShowSmall().setVisibility(showSmall ? VISIBLE : GONE);
    }

    /** Shows the top bar (back button and title) as their visibility is set now. */
    public void updateTopBar() {
        setViewShowState(mTopContainer, VISIBLE);
    }

    public boolean isNotify() {
        return notify;
    }

    /** Whether playing is announced in the notification bar by the page. */
    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public int getPlayButtonPosition() {
        return playButtonPosition;
    }

    /** {@link #PLAY_BUTTON_CENTER} or {@link #PLAY_BUTTON_BOTTOM_LEFT}. */
    public void setPlayButtonPosition(int position) {
        this.playButtonPosition = position;
        View start = getStartButton();
        if (start == null || !(start.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) start.getLayoutParams();
        if (position == PLAY_BUTTON_BOTTOM_LEFT) {
            lp.gravity = Gravity.BOTTOM | Gravity.START;
            int margin = dp(12);
            lp.setMargins(margin, 0, 0, margin);
        } else {
            lp.gravity = Gravity.CENTER;
            lp.setMargins(0, 0, 0, 0);
        }
        start.setLayoutParams(lp);
    }

    /** What is played and the id of its programme or channel (for counting and the float window). */
    public void setMediaInfo(MediaType mediaType, String mediaId) {
        this.mediaType = mediaType == null ? MediaType.video : mediaType;
        this.mediaId = mediaId == null ? "" : mediaId;
        setAudio(this.mediaType == MediaType.audio);
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getMediaId() {
        return mediaId;
    }

    // ---- list-card helpers (the list holders' player API) ----

    private java.util.List<Integer> playBtnSupportPos;
    private View networkBg;

    /** The cover picture shown until the video plays (created when the player has none yet). */
    public ImageView getmCoverImage() {
        if (!(getThumbImageView() instanceof ImageView)) {
            ImageView cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setThumbImageView(cover);
        }
        return (ImageView) getThumbImageView();
    }

    /** Loads url into the cover; same as {@link #setCoverImage(String, int)}. */
    public void loadCoverImage(String url, int placeholder) {
        setCoverImage(url, placeholder);
    }

    /** The title line drawn over the cover (the GSY title view). */
    public android.widget.TextView getCoverTitle() {
        return getTitleTextView();
    }

    /** The view the picture plays in; taps on it toggle the controls. */
    public ViewGroup getSurface_container() {
        return mTextureViewContainer;
    }

    /**
     * The theme's play-button positions this card allows (1 centre, 2 bottom left, 3/4 the other
     * corners); a theme position outside the list falls back to the centre.
     */
    public void setPlayBtnSupportPos(java.util.List<Integer> positions) {
        this.playBtnSupportPos = positions;
        int pos = playButtonPosition;
        if (positions != null && !positions.isEmpty() && !positions.contains(pos)) {
            setPlayButtonPosition(PLAY_BUTTON_CENTER);
        }
    }

    public java.util.List<Integer> getPlayBtnSupportPos() {
        return playBtnSupportPos;
    }

    /** Shows or hides the "not on Wi-Fi" background over the player (View.VISIBLE / GONE). */
    public void setNetworkBgStatus(int visibility) {
        if (networkBg == null) {
            if (visibility != VISIBLE) {
                return;
            }
            networkBg = new View(getContext());
            networkBg.setBackgroundColor(0x99000000);
            addView(networkBg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        networkBg.setVisibility(visibility);
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (live) {
            setViewShowState(mProgressBar, INVISIBLE);
            setViewShowState(mCurrentTimeTextView, GONE);
            setViewShowState(mTotalTimeTextView, GONE);
            setViewShowState(mBottomProgressBar, GONE);
        }
        if (audio && mThumbImageViewLayout != null && state == CURRENT_STATE_PLAYING) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        if (from instanceof XYVideoPlayer && to instanceof XYVideoPlayer) {
            XYVideoPlayer src = (XYVideoPlayer) from;
            XYVideoPlayer dst = (XYVideoPlayer) to;
            dst.contentId = src.contentId;
            dst.audio = src.audio;
            dst.showSmall = src.showSmall;
            dst.notify = src.notify;
            dst.mediaType = src.mediaType;
            dst.mediaId = src.mediaId;
            if (src.coverUrl != null || src.coverPlaceholder != 0) {
                dst.setCoverImage(src.coverUrl, src.coverPlaceholder);
            }
            dst.setPlayButtonPosition(src.playButtonPosition);
            dst.setLive(src.live);
        }
    }
}
