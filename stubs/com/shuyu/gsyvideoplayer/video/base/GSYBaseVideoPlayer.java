// Small working replacement of GSYVideoPlayer (com.github.CarGuo.GSYVideoPlayer), which no registry serves;
// playback goes through android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.lang.reflect.Constructor;

/**
 * Full screen: startWindowFullscreen puts a copy of this player (same class) over the activity's
 * content and hands it the playing kernel; onBackFullscreen removes it and gives the kernel back.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {

    protected boolean mActionBar;
    protected boolean mStatusBar;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation = true;
    protected boolean mAutoFullWithSize;
    protected boolean mNeedOrientationUtils = true;
    protected boolean mFullHideActionBar;
    protected boolean mFullHideStatusBar;
    protected int mSystemUiVisibility;
    /** On the full-screen copy: the player it was made from. */
    protected GSYBaseVideoPlayer mSmallPlayer;
    /** On the small player: its full-screen copy while shown. */
    protected GSYBaseVideoPlayer mFullPlayer;
    protected View.OnClickListener mBackFromFullScreenListener;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        if (mBackButton != null) {
            mBackButton.setOnClickListener(v -> {
                if (mIfCurrentIsFullscreen) {
                    onBackFullscreen();
                } else if (mBackFromFullScreenListener != null) {
                    mBackFromFullScreenListener.onClick(v);
                }
            });
        }
    }

    private ViewGroup getViewGroup() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        return activity == null ? null : activity.findViewById(android.R.id.content);
    }

    /** Shows this video full screen; returns the full-screen player (null if there is no activity). */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Unlike the library, this copy is laid over the content at once, with no switch animation
        // and no turn of the screen to landscape. The library does both through OrientationUtils
        // when going full screen.
        ViewGroup vp = getViewGroup();
        if (vp == null) {
            return null;
        }
        mActionBar = actionBar;
        mStatusBar = statusBar;
        mSystemUiVisibility = vp.getSystemUiVisibility();
        CommonUtil.hideSupportActionBar(context, actionBar, statusBar);
        if (mHideKey) {
            CommonUtil.hideNavKey(context);
        }
        View old = vp.findViewById(GSYVideoManager.FULLSCREEN_ID);
        if (old != null) {
            vp.removeView(old);
        }
        GSYBaseVideoPlayer full = newInstance(context);
        if (full == null) {
            return null;
        }
        full.setId(GSYVideoManager.FULLSCREEN_ID);
        full.setBackgroundColor(Color.BLACK);
        full.mIfCurrentIsFullscreen = true;
        full.mSmallPlayer = this;
        cloneParams(this, full);
        vp.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullPlayer = full;
        // the kernel now plays for the full-screen copy
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setLastListener(this);
            getGSYVideoManager().setListener(full);
            full.addTextureView();
            if (mTextureView != null) {
                mTextureViewContainer.removeView(mTextureView);
                mTextureView = null;
            }
        }
        full.setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    private GSYBaseVideoPlayer newInstance(Context context) {
        try {
            Constructor<? extends GSYBaseVideoPlayer> constructor = getClass().getConstructor(Context.class, Boolean.class);
            return constructor.newInstance(context, true);
        } catch (ReflectiveOperationException ignored) {
            // fall through to the one-argument constructor
        }
        try {
            Constructor<? extends GSYBaseVideoPlayer> constructor = getClass().getConstructor(Context.class);
            return constructor.newInstance(context);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Copies what plays (URL, title, state, position, options) from one player to another. */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mHadPlay = from.mHadPlay;
        to.mHadPrepared = from.mHadPrepared;
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mLooping = from.mLooping;
        to.mSpeed = from.mSpeed;
        to.mOriginUrl = from.mOriginUrl;
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mMapHeadData = from.mMapHeadData;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mCurrentState = from.mCurrentState;
        to.mCurrentPosition = from.mCurrentPosition;
        to.mSeekOnStart = from.mSeekOnStart;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mThumbPlay = from.mThumbPlay;
        to.mStartAfterPrepared = from.mStartAfterPrepared;
        to.mReleaseWhenLossAudio = from.mReleaseWhenLossAudio;
        to.mShowPauseCover = from.mShowPauseCover;
        to.mDismissControlTime = from.mDismissControlTime;
        to.mRotateViewAuto = from.mRotateViewAuto;
        to.mLockLand = from.mLockLand;
        to.mShowFullAnimation = from.mShowFullAnimation;
        to.mAutoFullWithSize = from.mAutoFullWithSize;
        to.mHideKey = from.mHideKey;
        to.mActionBar = from.mActionBar;
        to.mStatusBar = from.mStatusBar;
        to.mSystemUiVisibility = from.mSystemUiVisibility;
        to.mRotate = from.mRotate;
        if (to.mTitleTextView != null && from.mTitle != null) {
            to.mTitleTextView.setText(from.mTitle);
        }
    }

    /** Leaves full screen: called on the small player or on its full-screen copy. */
    public void onBackFullscreen() {
        if (mIfCurrentIsFullscreen && mSmallPlayer != null) {
            mSmallPlayer.clearFullscreenLayout(this);
        } else if (mFullPlayer != null) {
            clearFullscreenLayout(mFullPlayer);
        }
    }

    @Override
    public void onBackFullscreenFromManager() {
        onBackFullscreen();
    }

    /** Removes the full-screen copy and gives the kernel back to this (small) player. */
    protected void clearFullscreenLayout(GSYBaseVideoPlayer full) {
        ViewGroup vp = getViewGroup();
        cloneParams(full, this);
        mIfCurrentIsFullscreen = false;
        boolean playing = getGSYVideoManager().listener() == full;
        if (playing) {
            getGSYVideoManager().setListener(this);
            getGSYVideoManager().setLastListener(null);
        }
        if (vp != null) {
            vp.removeView(full);
        }
        full.cancelProgressTimer();
        full.mSmallPlayer = null;
        mFullPlayer = null;
        CommonUtil.showSupportActionBar(getContext(), mActionBar, mStatusBar);
        if (mHideKey) {
            CommonUtil.showNavKey(getContext(), mSystemUiVisibility);
        }
        resolveNormalVideoShow(null, vp, null);
        if (playing) {
            addTextureView();
        }
        setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    /** Hook after returning from full screen (the small player shows again). */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        setVisibility(VISIBLE);
    }

    /** The player that shows the video now: the full-screen copy while shown, else this. */
    public GSYVideoPlayer getCurrentPlayer() {
        if (mFullPlayer instanceof GSYVideoPlayer) {
            return (GSYVideoPlayer) mFullPlayer;
        }
        return this instanceof GSYVideoPlayer ? (GSYVideoPlayer) this : null;
    }

    /** Whether the video is taller than wide as shown (its rotation counted). */
    protected boolean isVerticalVideo() {
        int videoWidth = getCurrentVideoWidth();
        int videoHeight = getCurrentVideoHeight();
        if (mRotate == 90 || mRotate == 270) {
            int swap = videoWidth;
            videoWidth = videoHeight;
            videoHeight = swap;
        }
        return videoWidth > 0 && videoHeight > 0 && videoHeight > videoWidth;
    }

    /** A vertical video with mAutoFullWithSize shows full screen in portrait. */
    protected boolean isVerticalFullByVideoSize() {
        return isVerticalVideo() && mAutoFullWithSize;
    }

    /** Once the video's size is known in full screen: a vertical video keeps the screen in portrait. */
    protected void checkAutoFullSizeWhenFull() {
        if (mIfCurrentIsFullscreen && isVerticalFullByVideoSize()) {
            Activity activity = CommonUtil.scanForActivity(getContext());
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    public boolean isAutoFullWithSize() {
        return mAutoFullWithSize;
    }

    public GSYBaseVideoPlayer getFullWindowPlayer() {
        return mFullPlayer;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public boolean isRotateViewAuto() {
        return mRotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setNeedOrientationUtils(boolean needOrientationUtils) {
        mNeedOrientationUtils = needOrientationUtils;
    }

    public void setFullHideActionBar(boolean fullHideActionBar) {
        mFullHideActionBar = fullHideActionBar;
    }

    public void setFullHideStatusBar(boolean fullHideStatusBar) {
        mFullHideStatusBar = fullHideStatusBar;
    }

    public void setBackFromFullScreenListener(View.OnClickListener listener) {
        mBackFromFullScreenListener = listener;
    }
}
