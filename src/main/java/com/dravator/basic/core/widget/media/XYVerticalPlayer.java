/*
 * Drives a vertical video player that lays a feed-style overlay over the base player. The overlay
 * has a right panel for like, comment, share and follow, and a bottom block with source name,
 * title, expandable description and time, plus a second seek bar. Callers bind data through
 * bindNewsItem, setMediaData or bindArticleBean, then add counts through setMediaDetail or
 * bindArticleDetail, and user actions go to a ViewClickListener. Surface taps are split into
 * single and double taps through the handler, and a floating strip maps finger X to progress. Wide
 * videos get an added fullscreen button, and pay state is copied both ways between inline and
 * fullscreen players.
 */
package com.dravator.basic.core.widget.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import app.address.NetworkMonitor;
import app.address.RouteNavigator;
import app.common.ActionGuard;
import app.common.DensityUtils;
import app.common.ImageLoader;
import app.common.ScreenUtils2;
import app.common.StringUtils2;
import app.common.ToastUtils2;
import app.integral.SiteConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.dravator.basic.common.widget.CircleFollowButton;
import com.dravator.basic.common.widget.zoom_praise.LikeButton;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsLabelBean;
import com.dravator.basic.dao.model.response.news.NewsLabelNewBean;
import com.dravator.basic.dao.model.response.news.ReporterArrBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import user.UserManager;

import moe.codeest.enviews.ENPlayView;

import text.HtmlTextFormatter;

import lifecycle.PageLifecycleObserver;

public class XYVerticalPlayer extends BaseVideoPlayer implements PageLifecycleObserver, VideoGestureHelper.GestureListener {

    /**
     * Property names passed to ObjectAnimator.ofFloat by the static animator helpers at the end of
     * the class; each must match a View setter such as setTranslationY or setAlpha.
     */
    private static final String BUTTON_Y = "translationY";
    private static final String BUTTON_SCALE_X = "scaleX";
    private static final String BUTTON_SCALE_Y = "scaleY";
    private static final String BUTTON_NAME = "alpha";
    private static final String BUTTON_ROTATION = "rotation";
    /**
     * Window in milliseconds used twice by the surface tap logic: a second ACTION_DOWN closer than
     * this to the previous one counts as a double tap, and the handler delays its single-tap or
     * reset message by the same amount. It is static and non-final, so changing it affects every
     * instance.
     */
    public static int DOUBLE_CLICK_INTERVAL = 300;
    public FrameLayout mediaContainer;
    public TextView tvCommentNum;
    public TextView tvShareNum;
    public ImageView ivShare;
    public ViewClickListener viewClickActionInterface;
    public TextView tvName;
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvExpandCollapse;
    public TextView tvTime;
    public ImageView ivMediaHead;
    public LikeButton likeBtn;
    public TextView tvCurrentFull;
    public TextView tvTotalFull;
    public ImageView ivStartVertical;
    public ScrollView scrollView;
    public RelativeLayout rlNetError;
    public ImageView ivThumb;
    public FrameLayout payLayout;
    public TextView videoPayBtn;
    public ConstraintLayout clBottomContent;
    public LinearLayout rightContent;
    public Group groupSeekProgress;
    /**
     * Text derived in bindArticleBean or setMediaData: sourceText is the '@'-prefixed author or
     * source label, or empty; fullText joins long title and description with a newline;
     * publishTime falls back to the creation time when no publish time is set.
     */
    public String sourceText;
    public String fullText;
    public String publishTime;
    /**
     * Time of the previous ACTION_DOWN on the surface container, compared against
     * DOUBLE_CLICK_INTERVAL in onTouch.
     */
    public long lastClickTime;
    /**
     * Count of double taps in the current tap run; when non-zero, ACTION_UP posts reset message 1
     * instead of single-tap message 0, and the handler sets it back to 0.
     */
    public int clickCount = 0;
    /**
     * Last isPraise value stored by updatePraise while praise is open; a double tap only clicks
     * the like button while this is 0, so repeated double taps never unlike.
     */
    public int praiseStatus;
    public int commentNum;
    /**
     * Holds the isShield flag from updateCommentVisibility; while it is non-zero, updateCommentNum
     * stores the count but leaves the label text unchanged.
     */
    public int commentType;
    /**
     * Praise switch from the detail data: 1 enables like callbacks and double-tap praise, 0 makes
     * updatePraise hide the like button.
     */
    public int openPraise;
    public String itemId;
    /**
     * Media record of the current item, or null for plain articles; many branches read its content
     * type, cast state and state to decide which controls to show.
     */
    public MediaBean mediaBean;
    public LinearLayout topLayout;
    /**
     * Pay state set through setPayInfo and copied between inline and fullscreen players in
     * startWindowFullscreen and resolveNormalVideoShow; payShown records that onProgressUpdate
     * raised the pay layout.
     */
    public boolean isPay;
    public boolean isTrial;
    public String price;
    public boolean payShown;
    public int payLevel;
    /**
     * Arguments of the last loadThumbnail call, kept so startWindowFullscreen can load the same
     * cover into the fullscreen player.
     */
    public int errorRes;
    public String imageUrl;
    public String payNote;
    public LinearLayout channelHomeLayout;
    public ImageView ivAlreadyPraise;
    /**
     * Visibility preferences for the channel-home and already-praise buttons, read in bindViews
     * and changeable later through their setters.
     */
    public boolean showChannelHome = true;
    public boolean showAlreadyPraise = true;
    /**
     * True while the container inflated by showFullscreenButton sits in base_video_layout; it
     * prevents adding a second one and tells removeFullscreenContainer, setProgressVisibility and
     * updateFullscreenContainerVisibility that there is one to act on.
     */
    public boolean fullscreenShown = false;
    public CircleFollowButton followButton;
    public SeekBar sbProgressFull;
    /**
     * When false, onSurfaceUpdated skips the landscape check, so no fullscreen button is added
     * inline.
     */
    public boolean showFullPlayButton = true;

    /**
     * Tilt angles for the double-tap heart; showPraiseAnimation picks with nextInt(4), which
     * yields an index from 0 to 3.
     */
    public float[] rotationAngles = {-30, -20, 0, 20, 30};

    /**
     * Cached video length in milliseconds, -1 until getDuration first runs; getDuration overwrites
     * it only while it is not positive. onTouch ignores the floating strip until it exceeds zero,
     * and the progress-to-time conversions multiply by it.
     */
    public long duration = -1;

    /**
     * Finishes the surface tap logic from onTouch on the looper of the thread that built the view.
     * Message 0 arrives only when no second tap cancelled it within DOUBLE_CLICK_INTERVAL and
     * reports a single tap; message 1 follows a double tap and only clears the count.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (viewClickActionInterface != null) {
                        viewClickActionInterface.oneClick();
                        // For content type 18 in cast state 0 or 3 the progress bars are hidden
                        // again after the tap, the same states in which startAfterPrepared hides
                        // the bottom bar.
                        if (mediaBean != null && mediaBean.getContentType() == 18) {
                            if (mediaBean.getCastState() == 0 || mediaBean.getCastState() == 3) {
                                mBottomProgressBar.setVisibility(GONE);
                                mProgressBar.setVisibility(GONE);
                            }
                        }
                    }
                    clickCount = 0;
                    break;
                case 1:
                    clickCount = 0;
                    // Drops any other pending tap message so no delayed single-tap report follows
                    // a double tap.
                    handler.removeCallbacksAndMessages(null);
                    break;
            }
        }
    };


    public XYVerticalPlayer(Context context) {
        super(context);
    }

    public XYVerticalPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Runs after the base class has set up its views; fills the overlay fields, then wires
     * listeners and the pay-gate progress listener.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        ivThumb = findViewById(R.id.thumbImage);
        payLayout = findViewById(R.id.pay_layout);
        videoPayBtn = findViewById(R.id.video_pay_btn);
        rlNetError = findViewById(R.id.rl_net_error);
        rightContent = findViewById(R.id.ll_right_content);
        clBottomContent = findViewById(R.id.cl_bottom_content);
        groupSeekProgress = findViewById(R.id.group_seek_progress);
        tvCurrentFull = findViewById(R.id.current_full);
        tvTotalFull = findViewById(R.id.total_full);
        scrollView = findViewById(R.id.scroll_view);
        sbProgressFull = findViewById(R.id.progress_full);
        // The full seek bar reports to this class's own onProgressChanged, onStartTrackingTouch
        // and onStopTrackingTouch overrides.
        sbProgressFull.setOnSeekBarChangeListener(this);
        ivStartVertical = findViewById(R.id.start_vertical);
        ivStartVertical.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to the base start button, so the centre play icon goes through the same
                // play and pause handling.
                mStartButton.performClick();
            }
        });
        // Touches on the floating strip reach onTouch, which turns the finger's horizontal
        // position into a seek.
        findViewById(R.id.group_view_float).setOnTouchListener(this);
        bindViews();
        setViewShowState(mTopContainer, View.INVISIBLE);
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            imageView.setImageResource(R.drawable.video_play_normal);
        }
        // The cover is shown while the player has not started (-1), is idle or is in error, so it
        // is visible before the first frame.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        bindProgressListener();
        // Registers this view with the network monitor; onDetachedFromWindow later clears the
        // monitor instance.
        NetworkMonitor.getInstance(mContext).getCallback().register(this);

        rlNetError.setOnClickListener(XYVerticalPlayer::onNetErrorClick);

        // While text is scrolled, parents are barred from intercepting from down through move and
        // allowed again on up; returning false lets the ScrollView still handle the scroll itself.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }

                return false;
            }
        });
    }

    public static void onNetErrorClick(View v) {
    }



    /**
     * Looks up the overlay views, applies bold text and white time colour when the site
     * configuration asks for it, and wires the expand, channel-home and already-praise buttons
     * before the other click bindings.
     */
    private void bindViews() {
        topLayout = findViewById(R.id.layout_top);
        // Starts visible; startAfterPrepared and the tap handler hide it again for content type 18
        // in cast state 0 or 3.
        mBottomProgressBar.setVisibility(VISIBLE);
        followButton = findViewById(R.id.iv_follow_add);
        mediaContainer = findViewById(R.id.fl_media);
        tvCommentNum = findViewById(R.id.tv_comment_num);
        tvShareNum = findViewById(R.id.tv_share_num);
        tvName = findViewById(R.id.tv_name);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.content_tv);
        tvExpandCollapse = findViewById(R.id.tv_expand_collapse);
        tvTime = findViewById(R.id.tv_time);
        ivShare = findViewById(R.id.share);
        ivMediaHead = findViewById(R.id.iv_media_head);
        likeBtn = findViewById(R.id.likeBtn);

        if (SiteConfig.isBoldTextStyle()) {
            tvTitle.getPaint().setFakeBoldText(true);
            tvContent.getPaint().setFakeBoldText(true);
            tvExpandCollapse.getPaint().setFakeBoldText(true);
            tvTime.getPaint().setFakeBoldText(true);
            tvTime.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }

        tvExpandCollapse.setOnClickListener(this::onExpandClick);

        channelHomeLayout = findViewById(R.id.videoChannelHomeLayout);
        // Visibility follows the flags, which setShowChannelHomeBtn and setShowAlreadyPraiseBtn
        // can also change after binding.
        channelHomeLayout.setVisibility(showChannelHome ? VISIBLE : GONE);
        channelHomeLayout.setOnClickListener(this::onChannelHomeClick);

        ivAlreadyPraise = findViewById(R.id.iv_already_praise);
        ivAlreadyPraise.setVisibility(showAlreadyPraise ? VISIBLE : GONE);
        ivAlreadyPraise.setOnClickListener(this::onAlreadyPraiseClick);
        // 绑定点击事件
        bindClickListeners();
    }

    /**
     * Routes each overlay button to its handler method; the handlers forward to
     * viewClickActionInterface, several after a fast-click check.
     */
    public final void bindClickListeners() {

        followButton.setOnClickListener(this::onFollowClick);

        likeBtn.setOnLikeListener(new LikeButton.OnLikeListener() {
            @Override
            public void onLike(LikeButton likeButton) {
                // Liking is refused with a toast when the item is the current user's own media of
                // content type 13 not in state 3; otherwise the click is forwarded only when
                // praise is open.
                if (mediaBean != null && mediaBean.getContentType() == 13 && mediaBean.getState() != 3
                        && UserManager.getInstance().isCurrentUserMedia(mediaBean.getMediaId())) {
                    ToastUtils2.show(mContext.getResources().getString(R.string.not_support_praise));
                } else if (viewClickActionInterface != null && openPraise == 1) {
                    viewClickActionInterface.praiseClick(likeButton);
                }
            }

            @Override
            public void onUnlike(LikeButton likeButton) {
                // Unliking has no ownership check and is forwarded only when praise is open.
                if (viewClickActionInterface != null && openPraise == 1) {
                    viewClickActionInterface.praiseClick(likeButton);
                }
            }
        });

        ivShare.setOnClickListener(this::onShareClick);

        tvCommentNum.setOnClickListener(this::onCommentClick);

        tvShareNum.setOnClickListener(this::onShareTextClick);

        getBackButton().setOnClickListener(this::onBackClick);

        ivMediaHead.setOnClickListener(this::onAvatarClick);
    }

    /**
     * Sets like state and count. Content type 18 hides the button outright, and closed praise
     * hides it too; only the open case records praiseStatus for the double-tap logic and writes
     * the formatted count.
     */
    public void updatePraise(int praiseNum, int isPraise) {
        if (mediaBean != null && mediaBean.getContentType() == 18) {
            likeBtn.setVisibility(GONE);
        } else {
            likeBtn.setLiked(isPraise == 1);
            // Only the drawable for the current state is replaced; the other state keeps whatever
            // drawable the button already had.
            if (isPraise == 1) {
                likeBtn.setLikeDrawableRes(R.drawable.ic_praise_red_30);
            } else {
                likeBtn.setUnlikeDrawableRes(R.drawable.ic_unpraise_white_30);
            }
            if (openPraise == 0) {
                likeBtn.setVisibility(GONE);
            } else {
                this.praiseStatus = isPraise;
                likeBtn.setText(StringUtils2.formatCount(praiseNum, mContext.getResources().getString(R.string.praise)));
                likeBtn.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Stores the count even while the label shows a plain caption, so getCommentNum stays current.
     */
    public void updateCommentNum(int commentNum) {
        this.commentNum = commentNum;
        if (this.commentType == 0) {
            tvCommentNum.setText(StringUtils2.formatCount(commentNum, mContext.getString(R.string.string_comment)));
        }
    }

    public void updateShareCount(int shareCount) {
        tvShareNum.setText(StringUtils2.formatCount(shareCount, mContext.getString(R.string.audio_detail_share)));
    }

    /**
     * True switches the follow button to its followed look; false only makes it visible and leaves
     * its current state.
     */
    public void updateFollowState(boolean isFollow) {
        if (isFollow) {
            followButton.showFollowedState();
        } else {
            followButton.setVisibility(VISIBLE);
        }

    }

    /**
     * When system security protection is on, the inputs are forced to no comments and shielded,
     * which hides the label. The entry is hidden only for isComment 0 with isShield 1; with
     * isShield 1 and comments on, it stays visible but shows a fixed caption instead of a count.
     */
    public void updateCommentVisibility(int commentNum, int isComment, int isShield) {
        if (AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled()) {
            isComment = 0;
            isShield = 1;
        }
        commentType = isShield;
        if (isComment == 0 && isShield == 1) {
            tvCommentNum.setVisibility(View.GONE);
        } else {
            tvCommentNum.setVisibility(View.VISIBLE);
        }
        if (isShield == 0) {
            updateCommentNum(commentNum);
        } else {
            tvCommentNum.setText(mContext.getResources().getString(R.string.audio_detail_comment));
        }
    }

    /**
     * A null or empty url shows the placeholder avatar. The follow button is hidden for the
     * current user's own media or an already subscribed one; otherwise its state is reset before
     * it is shown.
     */
    public void updateHeadImage(String url, boolean isSubscribe) {
        if (TextUtils.isEmpty(url)) {
            ivMediaHead.setImageResource(R.drawable.ic_circle_replace);
        } else {
            ImageLoader.load(6, mContext, ivMediaHead, url);
        }
        if ((mediaBean != null && UserManager.getInstance().isCurrentUserMedia(mediaBean.getMediaId())) || isSubscribe) {
            followButton.setVisibility(GONE);
        } else {
            followButton.resetFollowState();
            followButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Fills the bottom text block. The author name is hidden in the credits-without-author and
     * author-hidden styles, shown only when non-empty in bold style, and otherwise always shown,
     * with a badge to its right for VIP-authenticated media.
     */
    public void updateTitleAndContent(String srcName, String title, String description) {
        tvTitle.setText(HtmlTextFormatter.format(title));
        tvContent.setText(description);
        tvTime.setText(publishTime);
        if (SiteConfig.isCreditsWithoutAuthorStyle() || SiteConfig.isAuthorHiddenStyle()) {
            tvName.setVisibility(GONE);
        } else if (SiteConfig.isBoldTextStyle()) {
            if (!TextUtils.isEmpty(srcName)) {
                tvName.setVisibility(VISIBLE);
                tvName.setText(srcName);
            } else {
                tvName.setVisibility(GONE);
            }
        } else {
            tvName.setVisibility(VISIBLE);
            tvName.setText(srcName);
            if (mediaBean != null && mediaBean.getIsVipAuthentication() == 1) {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_v);
                // setCompoundDrawables needs explicit bounds, so the badge is sized to its minimum
                // dimensions first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvName.setCompoundDrawablePadding(5);
                tvName.setCompoundDrawables(null, null, drawable, null);
            } else {
                // Clears a badge left from a previously bound item.
                tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * Subscribed content types take the media path; other items bind the article fields, then
     * attach media if present, which re-shows the media container that bindArticleBean hid and
     * refreshes avatar and follow state.
     */
    public void bindNewsItem(NewsItemBean newsItemBean) {
        if (NewsItemBean.isSubscribe(newsItemBean.getContentType())) {
            setMediaData(newsItemBean.getMediaBean());
        } else {
            bindArticleBean(newsItemBean.getArticleBean());
            mediaBean = newsItemBean.getMediaBean();
            if (mediaBean != null) {
                mediaContainer.setVisibility(VISIBLE);
                updateHeadImage(mediaBean.getMediaHeadImg(), mediaBean.getIsSubScribe() == 1);
            }

        }
    }

    /**
     * Applies detail counts after the list item was bound; openPraise must be set before
     * updatePraise reads it. A null result changes nothing.
     */
    public void bindArticleDetail(ArticleDetailResult articleDetail) {
        if (articleDetail == null) {
            return;
        }
        openPraise = articleDetail.getOpenPraise();
        updatePraise(articleDetail.getPraiseCount(), articleDetail.getIsPraise());
        updateCommentVisibility(articleDetail.getCommentCount(), articleDetail.getIsComment(), articleDetail.getIsShield());
        updateShareCount(articleDetail.getShareCount());
        updateDescription(articleDetail);
    }

    public void bindArticleBean(NewsArticleBean articleBean) {
        if (articleBean == null) {
            return;
        }
        setTitle(articleBean.getTitle());
        if (articleBean.getPayAmount() > 0) {
            tvShareNum.setVisibility(GONE);
            ivShare.setVisibility(GONE);
        } else {
            tvShareNum.setVisibility(VISIBLE);
            ivShare.setVisibility(VISIBLE);
        }
        mediaContainer.setVisibility(GONE);

        if (SiteConfig.isSourceNameStyle() || SiteConfig.isBoldTextStyle()) {
            sourceText = !TextUtils.isEmpty(articleBean.getSourceName()) ? String.format("%s%s", "@", articleBean.getSourceName()) : "";
        } else if (!SiteConfig.isPublisherHiddenStyle() && !TextUtils.isEmpty(articleBean.getUserName())) {
            sourceText = String.format("%s%s", "@", articleBean.getUserName());
        } else {
            sourceText = "";
        }
        fullText = articleBean.getLongTitle() + "\n" + articleBean.getDescription();
        publishTime = TextUtils.isEmpty(articleBean.getPublishTime()) ? articleBean.getCreatetime() : articleBean.getPublishTime();
        updateTitleAndContent(sourceText, articleBean.getLongTitle(), articleBean.getDescription());
        setContentId(articleBean.getId());
    }

    /**
     * Binds a media record, which must not be null because its fields are read at once. Priced
     * media hides share, and the seek group is hidden only for content type 18 in cast state 0 or
     * 3. Unlike bindArticleBean, bold style alone does not switch the label to the source name.
     */
    public void setMediaData(MediaBean bean) {
        mediaBean = bean;
        setTitle(bean.getTitle());
        mediaContainer.setVisibility(VISIBLE);
        if (bean.getPrice() > 0) {
            tvShareNum.setVisibility(GONE);
            ivShare.setVisibility(GONE);
        } else {
            tvShareNum.setVisibility(VISIBLE);
            ivShare.setVisibility(VISIBLE);
        }
        if ((bean.getCastState() != 0 && bean.getCastState() != 3) || mediaBean.getContentType() != 18) {
            groupSeekProgress.setVisibility(VISIBLE);
        } else {
            groupSeekProgress.setVisibility(GONE);
        }
        updateHeadImage(bean.getMediaHeadImg(), bean.getIsSubScribe() == 1);
        if (SiteConfig.isSourceNameStyle()) {
            sourceText = !TextUtils.isEmpty(bean.getSourceName()) ? String.format("%s%s", "@", bean.getSourceName()) : "";
        } else if (!SiteConfig.isPublisherHiddenStyle() && !TextUtils.isEmpty(bean.getMediaName())) {
            sourceText = String.format("%s%s", "@", bean.getMediaName());
        } else {
            sourceText = "";
        }
        fullText = bean.getLongTitle() + "\n" + bean.getDescription();
        publishTime = TextUtils.isEmpty(bean.getPublishTime()) ? bean.getCreatetime() : bean.getPublishTime();
        updateTitleAndContent(sourceText, bean.getLongTitle(), bean.getDescription());
        // Content type 18 never shows the comment entry, and content type 13 in state 5 hides the
        // whole right panel.
        if (mediaBean.getContentType() == 18) {
            tvCommentNum.setVisibility(GONE);
        }
        if (mediaBean.getState() == 5 && mediaBean.getContentType() == 13) {
            rightContent.setVisibility(GONE);
        }
        setContentId(bean.getId());
    }

    /**
     * Detail counterpart of setMediaData; openPraise is set first so updatePraise sees it.
     */
    public void setMediaDetail(MediaBean bean) {
        openPraise = bean.getOpenPraise();
        updatePraise(bean.getPraiseCount(), bean.getIsPraise());
        updateCommentVisibility(bean.getCommentCount(), bean.getIsComment(), bean.getIsShield());
        updateShareCount(bean.getShareCount());
    }

    /**
     * Non-empty titles are parsed as HTML; null or empty is set as is.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(Html.fromHtml(title));
        } else {
            mTitleTextView.setText(title);
        }
    }

    /**
     * Swaps the overlay during a drag: onStartTrackingTouch passes GONE and VISIBLE to hide side
     * panels and show the progress bar and its bottom layout, and onStopTrackingTouch passes the
     * reverse. Does nothing in fullscreen; the fullscreen-button container follows the side panels
     * when present.
     */
    public final void setProgressVisibility(int visibility, int vgvisibility) {
        if (isIfCurrentIsFullscreen())
            return;
        mProgressBar.setVisibility(vgvisibility);
        View status = findViewById(R.id.layout_bottom_progress);
        status.setVisibility(vgvisibility);
        setSidePanelVisibility(visibility);
        if (fullscreenShown) {
            RelativeLayout baseVideoLayout = findViewById(R.id.base_video_layout);
            FrameLayout viewGroup = baseVideoLayout.findViewById(R.id.fl_vertical_video_full_container);
            viewGroup.setVisibility(visibility);
        }
    }

    public void setSidePanelVisibility(int visibility) {
        rightContent.setVisibility(visibility);
        clBottomContent.setVisibility(visibility);
    }

    /**
     * Sets right and bottom panels independently, where setSidePanelVisibility applies one value
     * to both.
     */
    public void setPanelsVisibility(int rightVisibility, int bottomVisibility) {
        rightContent.setVisibility(rightVisibility);
        clBottomContent.setVisibility(bottomVisibility);
    }

    /**
     * Builds the expanded description. Credits-style sites append a one-line credit string; other
     * sites append the extended labels sorted by key, one 'name:value' per line. A non-empty
     * description comes first, followed by a newline.
     */
    public final void updateDescription(ArticleDetailResult articleDetail) {
        String description = articleDetail.getDescription();
        String desStr = "";
        if (SiteConfig.isCreditsWithoutAuthorStyle() || SiteConfig.isCreditsStyle() || SiteConfig.isExtendedCreditsStyle()) {
            StringBuilder reportBuilder = new StringBuilder();
            List<ReporterArrBean> reporterArrBeanList = articleDetail.getReporterArr();
            // Non-empty reporter names are joined with the '、' separator.
            if (reporterArrBeanList != null && !reporterArrBeanList.isEmpty()) {
                for (ReporterArrBean reporterArrBean : reporterArrBeanList) {
                    if (!TextUtils.isEmpty(reporterArrBean.getReporterName())) {
                        reportBuilder.append(reporterArrBean.getReporterName()).append("、");
                    }
                }

            }
            if (TextUtils.isEmpty(reportBuilder)) {
                // 为空
            } else {
                // Drops the trailing separator and adds the reporter label; e.g. names A and B
                // give 'A、B、', which becomes the label, 'A、B' and a space.
                reportBuilder = new StringBuilder("记者:" + reportBuilder.substring(0, reportBuilder.length() - 1) + " ");
            }
            String messengerName;
            if (TextUtils.isEmpty(articleDetail.getMessenger())) {
                messengerName = "";
            } else {
                messengerName = "通讯员:" + articleDetail.getMessenger() + " ";
            }
            String user;
            if (TextUtils.isEmpty(articleDetail.getUserName())) {
                user = "";
            } else {
                user = "编辑:" + articleDetail.getUserName() + " ";
            }
            String drawer = "";
            String materialSource = "";
            String supervisor = "";
            String review = "";
            StringBuilder description2Builder = new StringBuilder();
            NewsLabelBean labels = articleDetail.getLables();
            if (labels != null) {
                Map<String, String> labelsMap = labels.getEXTENDED_ATTRIBUTES();
                if (labelsMap != null && !labelsMap.isEmpty()) {
                    // The TreeMap copy sorts keys so leftover labels appear in key order; the four
                    // known keys are taken out and placed in fixed slots.
                    Map<String, String> labelsTreeMap = new TreeMap<>(labelsMap);
                    if (labelsTreeMap.containsKey("制图")) {
                        String draw = labelsTreeMap.get("制图");
                        if (!TextUtils.isEmpty(draw)) {
                            drawer = "制图:" + draw + " ";
                        }
                        labelsTreeMap.remove("制图");
                    }
                    if (labelsTreeMap.containsKey("素材来源")) {
                        String material = labelsTreeMap.get("素材来源");
                        if (!TextUtils.isEmpty(material)) {
                            materialSource = "素材来源:" + material + " ";
                        }
                        labelsTreeMap.remove("素材来源");
                    }
                    if (labelsTreeMap.containsKey("监制")) {
                        String supervisorStr = labelsTreeMap.get("监制");
                        if (!TextUtils.isEmpty(supervisorStr)) {
                            supervisor = "监制:" + supervisorStr + " ";
                        }
                        labelsTreeMap.remove("监制");
                    }
                    if (labelsTreeMap.containsKey("审核")) {
                        String reviewStr = labelsTreeMap.get("审核");
                        if (!TextUtils.isEmpty(reviewStr)) {
                            review = "审核:" + reviewStr + " ";
                        }
                        labelsTreeMap.remove("审核");
                    }
                    // Each leftover label with a non-empty value becomes 'key:value ', and the
                    // final trailing space is cut afterwards.
                    if (!labelsTreeMap.isEmpty()) {
                        for (Map.Entry<String, String> entry : labelsTreeMap.entrySet()) {
                            if (!TextUtils.isEmpty(entry.getValue())) {
                                description2Builder.append(entry.getKey()).append(":").append(entry.getValue()).append(" ");
                            }
                        }
                        if (!TextUtils.isEmpty(description2Builder)) {
                            description2Builder = new StringBuilder(description2Builder.substring(0, description2Builder.length() - 1));
                        }
                    }
                }
            }
            // Fixed order: drawer, materialSource, reporters, messenger, user, review, supervisor,
            // then leftover labels; trim removes the last separator space. If every part is empty
            // the description is shown alone.
            String totalInfo = drawer + materialSource + reportBuilder + messengerName + user + review + supervisor + description2Builder;
            totalInfo = totalInfo.trim();
            desStr = TextUtils.isEmpty(description) ? totalInfo : description + "\n" + totalInfo;
        } else {
            StringBuilder descriptionBuilder = new StringBuilder();
            NewsLabelNewBean labels = articleDetail.getLablesNew();
            if (labels != null) {
                Map<String, NewsLabelNewBean.LabelExtendedBean> labelsMap = labels.getEXTENDED_ATTRIBUTES();
                if (labelsMap != null && !labelsMap.isEmpty()) {
                    // Entries are sorted by map key while the text uses each entry's display name
                    // and code info; entries missing either are skipped.
                    List<Map.Entry<String, NewsLabelNewBean.LabelExtendedBean>> entries = new ArrayList<>(labelsMap.entrySet());
                    entries.sort(Map.Entry.comparingByKey());
                    int size = entries.size();
                    for (int i = 0; i < size; i++) {
                        Map.Entry<String, NewsLabelNewBean.LabelExtendedBean> entry = entries.get(i);
                        String name = entry.getValue().getLabelExtendedName();
                        String value = entry.getValue().getLabelExtendedCodeInfo();
                        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(name)) {
                            descriptionBuilder.append(name).append(":").append(value);
                            // A newline separates entries, except after the last index.
                            if (i != size - 1) {
                                descriptionBuilder.append("\n");
                            }
                        }
                    }
                }
            }
            // String.valueOf of an empty builder is an empty string, so an empty description
            // leaves only the label text.
            desStr = TextUtils.isEmpty(description) ? String.valueOf(descriptionBuilder) : description + "\n" + descriptionBuilder;
        }
        tvContent.setText(desStr);
    }

    /**
     * The centre play icon shows only in the paused state; normal and playing states hide it.
     */
    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        if (ivStartVertical != null) {
            ivStartVertical.setVisibility(GONE);
        }
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        if (ivStartVertical != null) {
            ivStartVertical.setVisibility(VISIBLE);
        }
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        if (ivStartVertical != null) {
            ivStartVertical.setVisibility(GONE);
        }
    }

    @Override
    public void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * In fullscreen with the screen locked and locking required, a tap only reveals the lock
     * button instead of toggling the controls.
     */
    @Override
    public void onClickUiToggle(MotionEvent e) {
        if (mIfCurrentIsFullscreen) {
            if (mLockCurScreen && mNeedLockFull) {
                setViewShowState(mLockScreen, VISIBLE);
                return;
            }
        }
        super.onClickUiToggle(e);
    }

    /**
     * Replaces the base prepared handling. It acts only in the preparing state, so a callback
     * after a state change is ignored. Portrait videos on fill-screen sites get show type 4, all
     * others type 0, before any start.
     */
    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        mHadPrepared = true;
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            Debuger.printfLog("onPrepared");
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }

        // checkLandscapeVideo also adds the fullscreen button for wide videos as a side effect.
        if (!checkLandscapeVideo() && SiteConfig.isFillScreenStyle()) {
            GSYVideoType.setShowType(4);
        } else {
            GSYVideoType.setShowType(0);
        }

        // Without auto-start the player settles in pause and stops here.
        if (!mStartAfterPrepared) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            onVideoPause();
            return;
        }

        startAfterPrepared();
        // startAfterPrepared may change the state; the timer and auto-size check run only while it
        // is still preparing.
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        startProgressTimer();
        checkAutoFullSizeWhenFull();
    }

    @Override
    public void onCompletion() {
        // Removes the fullscreen-button container so it does not stay after playback ends.
        super.onCompletion();
        removeFullscreenContainer();
    }

    /**
     * Reads the length from the video manager and copies it into the duration field while that
     * field is not positive. Returns 0 if the manager throws.
     */
    @Override
    public long getDuration() {
        long videoDuration = 0;
        try {
            videoDuration = (int) getGSYVideoManager().getDuration();
            if (duration <= 0) {
                duration = videoDuration;
            }
            return videoDuration;
        } catch (Exception e) {
            e.printStackTrace();
            return videoDuration;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime((int) (progress * duration / 100)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        setProgressVisibility(View.GONE, View.VISIBLE);
        super.onStartTrackingTouch(seekBar);
        if (viewClickActionInterface != null) {
            viewClickActionInterface.startTracking();
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            Debuger.printfLog("Sample onSurfaceUpdated");
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
        if (!mIfCurrentIsFullscreen && showFullPlayButton) {
            checkLandscapeVideo();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        setProgressVisibility(View.VISIBLE, View.GONE);
        mProgressBar.setVisibility(View.GONE);
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (isIfCurrentIsFullscreen()) {
                Debuger.printfLog("onClickSeekbarFullscreen");
                mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
            } else {
                Debuger.printfLog("onClickSeekbar");
                mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
            }
        }
        if (getGSYVideoManager() != null && mHadPlay) {
            try {
                // Progress is a 0–100 percentage; e.g. 25 of a 240000 ms video seeks to 60000 ms.
                long time = seekBar.getProgress() * getDuration() / 100;
                getGSYVideoManager().seekTo(time);
            } catch (Exception e) {
                Debuger.printfWarning(e.toString());
            }
        }
        mHadSeekTouch = false;
        if (!getGSYVideoManager().isPlaying()) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
            }
            if (viewClickActionInterface != null) {
                // Uses the cached duration field rather than a fresh getDuration call.
                viewClickActionInterface.afterReleaseStopTracking((duration * seekBar.getProgress()) / 100);
            }
        }
        if (viewClickActionInterface != null) {
            viewClickActionInterface.stopTracking();
        }

    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (R.id.group_view_float == id && duration > 0) {
            // Shadows the field with a fresh manager value for the time text.
            final int duration = (int) getGSYVideoManager().getDuration();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onStartTrackingTouch(mProgressBar);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Progress follows the finger's absolute screen X; e.g. rawX 540 on a
                    // 1080-pixel-wide screen gives 50.
                    final int progress = (int) ((event.getRawX() * 100) / ScreenUtils2.getScreenWidth(mContext));
                    mCurrentTimeTextView.setText(CommonUtil.stringForTime((progress * duration) / 100));
                    mProgressBar.setProgress(progress);
                    onProgressChanged(mProgressBar, progress, true);
                    mBottomProgressBar.setProgress(progress);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // On release the final X sets progress and onStopTrackingTouch performs the
                    // seek; cancel is treated the same way.
                    final int progress2 = (int) ((event.getRawX() * 100) / ScreenUtils2.getScreenWidth(mContext));
                    mProgressBar.setProgress(progress2);
                    onStopTrackingTouch(mProgressBar);
                    break;
            }
        } else if (R.id.surface_container == id && !mIfCurrentIsFullscreen) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Cancels any pending single-tap report from the previous tap.
                    handler.removeCallbacksAndMessages(null);
                    long currentTimeMillis = System.currentTimeMillis();
                    // A second down within the interval is a double tap: the heart animates at the
                    // touch point and, if not yet praised, the like button is clicked. With praise
                    // closed nothing happens and clickCount stays 0, so the tap is later reported
                    // as a single tap.
                    if (currentTimeMillis - lastClickTime < DOUBLE_CLICK_INTERVAL) {
                        if (openPraise == 1) {
                            clickCount++;
                            showPraiseAnimation(event);
                            if (praiseStatus == 0) {
                                likeBtn.performClick();
                            }
                        }
                    }
                    // Updated on every down, so three quick taps count as two double taps.
                    lastClickTime = currentTimeMillis;
                    break;
                case MotionEvent.ACTION_UP:
                    // Example: down at 0 ms and up at 80 ms posts message 0 for 380 ms; a second
                    // down at 200 ms removes it and counts a double tap, whose up posts message 1
                    // to reset the count. A lone tap lets message 0 fire and report oneClick.
                    if (clickCount == 0) {
                        handler.sendEmptyMessageDelayed(0, DOUBLE_CLICK_INTERVAL);
                    } else {
                        handler.sendEmptyMessageDelayed(1, DOUBLE_CLICK_INTERVAL);
                    }
                    break;
            }
        } else {
            return super.onTouch(v, event);
        }
        return true;
    }

    /**
     * Adds a 300-pixel heart at the touch point, animates it in three stages and removes it when
     * the set ends. Offsets of 150 and 230 centre it horizontally on the touch and lift it so most
     * of it sits above the finger.
     */
    public final void showPraiseAnimation(MotionEvent event) {
        final ImageView imageView = new ImageView(mContext);
        int widthHeight = 300;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthHeight, widthHeight);
        layoutParams.leftMargin = (int) event.getX() - 150;
        layoutParams.topMargin = (int) event.getY() - 230;
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_praise_red_30));
        imageView.setLayoutParams(layoutParams);
        addView(imageView);

        AnimatorSet animatorSet = new AnimatorSet();
        int stage1Time = 100;
        // Stage one, 0 to 100 ms: shrink from 2x to 0.9x and fade in, while a zero-length rotation
        // snaps to a random tilt.
        animatorSet.play(scaleAnimator(imageView, BUTTON_SCALE_X, 2f, 0.9f, stage1Time, 0))
                .with(scaleAnimator(imageView, BUTTON_SCALE_Y, 2f, 0.9f, stage1Time, 0))
                .with(rotationAnimator(
                        imageView,
                        0,
                        0,
                        rotationAngles[new Random().nextInt(4)]))
                .with(alphaAnimator(imageView, 0f, 1f, stage1Time, 0));

        int stage2Time = 50;
        // Stage two starts at 150 ms and settles the scale to 1x over 50 ms.
        animatorSet.play(scaleAnimator(imageView, BUTTON_SCALE_X, 0.9f, 1f, stage2Time, stage1Time + 50))
                .with(scaleAnimator(imageView, BUTTON_SCALE_Y, 0.9f, 1f, stage2Time, stage1Time + 50));

        int stage3Time = 800;
        // Stage three starts at 400 ms: rise 600 px over 800 ms, fade out over 300 ms and grow to
        // 3x over 700 ms, so the set ends at 1200 ms.
        animatorSet.play(translationYAnimator(imageView, 0f, -600f, stage3Time, stage1Time + stage2Time + 250))
                .with(alphaAnimator(imageView, 1.0f, 0f, stage2Time * 6, stage1Time + stage2Time + 250))
                .with(scaleAnimator(imageView, BUTTON_SCALE_X, 1.0f, 3f, stage2Time * 14, stage1Time + stage2Time + 250))
                .with(scaleAnimator(imageView, BUTTON_SCALE_Y, 1.0f, 3f, stage2Time * 14, stage1Time + stage2Time + 250));

        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Detaches the heart without requesting a new layout pass.
                removeViewInLayout(imageView);
            }
        });
    }

    @Override
    public void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange);
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentTime, totalTime);
        }
        if (mProgressBar == null || mTotalTimeTextView == null || mCurrentTimeTextView == null)
            return;

        if (mHadSeekTouch)
            return;

        if (!mTouchingProgressBar) {
            if (progress != 0 || forceChange)
                mProgressBar.setProgress((int) progress);
            if (sbProgressFull != null) {
                sbProgressFull.setProgress((int) progress);
            }
        }
        // A positive buffered percentage from the manager replaces the passed value; anything
        // above 94 shows as fully buffered, e.g. 96 becomes 100.
        if (getGSYVideoManager().getBufferedPercentage() > 0) {
            secProgress = getGSYVideoManager().getBufferedPercentage();
        }

        if (secProgress > 94) {
            secProgress = 100;
        }
        setSecondaryProgress(secProgress);

        tvTotalFull.setText(CommonUtil.stringForTime(totalTime));
        mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
        // Current-time labels keep their text when currentTime is 0.
        if (currentTime > 0) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
            if (tvCurrentFull != null) {
                tvCurrentFull.setText(CommonUtil.stringForTime(currentTime));
            }
        }

        if (mBottomProgressBar != null) {
            if (progress != 0 || forceChange) {
                // The thin bottom bar advances only while playing.
                if (getCurrentState() == CURRENT_STATE_PLAYING) {
                    mBottomProgressBar.setProgress((int) progress);
                }
            }
            setSecondaryProgress(secProgress);
        }
    }

    /**
     * Pay gate: for paid, non-trial content, once playback reaches a tenth of the total the pay
     * layout appears, playback pauses and controls hide; e.g. a 60000 ms video stops at 6000 ms.
     * Failures while pausing are printed and ignored.
     */
    public final void onProgressUpdate(long progress, long secProgress, long currentTime, long totalTime) {
        if (isPay && !isTrial && currentTime >= totalTime * 0.1) {
            payLayout.setVisibility(VISIBLE);
            payShown = true;
            try {
                onVideoPause();
                hideAllWidget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Installs onProgressUpdate as this instance's progress listener; each fullscreen or restored
     * player calls it for itself.
     */
    public final void bindProgressListener() {
        setGSYVideoProgressListener((progress, secProgress, currentTime, totalTime)
                -> onProgressUpdate(progress, secProgress, currentTime, totalTime));
    }

    /**
     * Secondary progress on the full seek bar is skipped for 0 and when the manager plays a cached
     * file.
     */
    @Override
    public void setSecondaryProgress(long secProgress) {
        super.setSecondaryProgress(secProgress);
        if (sbProgressFull != null && secProgress != 0 && !getGSYVideoManager().isCacheFile()) {
            sbProgressFull.setSecondaryProgress((int) secProgress);
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
    }

    /**
     * On auto-completion the full bar is set to 100 and the current-time label copies the total.
     */
    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (state == CURRENT_STATE_AUTO_COMPLETE) {
            if (sbProgressFull != null) {
                sbProgressFull.setProgress(100);
            }
            if (tvCurrentFull != null && tvTotalFull != null) {
                tvCurrentFull.setText(tvTotalFull.getText());
            }
        }
    }

    /**
     * Writes the dragged time into both labels using a fresh duration; e.g. progress 50 of 90000
     * ms shows 45000 ms.
     */
    @Override
    public void showDragProgressTextOnSeekBar(boolean fromUser, int progress) {
        if (fromUser && isShowDragProgressTextOnSeekBar) {
            long totalDuration = getDuration();
            if (mCurrentTimeTextView != null) {
                mCurrentTimeTextView.setText(CommonUtil.stringForTime((int) (progress * totalDuration / 100)));
            }
            if (tvCurrentFull != null) {
                tvCurrentFull.setText(CommonUtil.stringForTime((int) (progress * totalDuration / 100)));
            }
        }
    }

    @Override
    public void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            enPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.play();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.pause();
            } else {
                enPlayView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.video_play_stop);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_play_start);
            } else {
                imageView.setImageResource(R.drawable.video_play_start);
            }
        }
    }

    @Override
    public void startProgressTimer() {
        super.startProgressTimer();
    }

    /**
     * After a loop restart the full bar and current time return to zero while total time is kept;
     * resetProgressAndTime below also zeroes the total.
     */
    @Override
    public void loopSetProgressAndTime() {
        super.loopSetProgressAndTime();
        if (sbProgressFull != null) {
            sbProgressFull.setProgress(0);
            sbProgressFull.setSecondaryProgress(0);
        }
        if (tvCurrentFull != null) {
            tvCurrentFull.setText(CommonUtil.stringForTime(0));
        }
    }

    @Override
    public void resetProgressAndTime() {
        super.resetProgressAndTime();
        if (sbProgressFull != null) {
            sbProgressFull.setProgress(0);
            sbProgressFull.setSecondaryProgress(0);
        }
        if (tvCurrentFull != null) {
            tvCurrentFull.setText(CommonUtil.stringForTime(0));
        }
        if (tvTotalFull != null) {
            tvTotalFull.setText(CommonUtil.stringForTime(0));
        }
    }

    @Override
    public void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        XYVerticalPlayer gsyExVideoPlayer = (XYVerticalPlayer) gsyVideoPlayer;
        if (gsyExVideoPlayer != null) {
            isPay = gsyExVideoPlayer.isPay;
            isTrial = gsyExVideoPlayer.isTrial;
            price = gsyExVideoPlayer.price;
            payShown = gsyExVideoPlayer.payShown;
            payLevel = gsyExVideoPlayer.payLevel;
            payNote = gsyExVideoPlayer.payNote;
            payLayout.setVisibility(gsyExVideoPlayer.payLayout.getVisibility());
            gsyExVideoPlayer.tvExpandCollapse.setVisibility(VISIBLE);
            setPayInfo(isPay, isTrial, price, payLevel, payNote);
            bindProgressListener();
        }
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        if (mediaBean != null && mediaBean.getContentType() == 18) {
            if (mediaBean.getCastState() == 0 || mediaBean.getCastState() == 3) {
                setViewShowState(mBottomProgressBar, GONE);
            } else {
                setViewShowState(mBottomProgressBar, VISIBLE);
            }
        } else {
            setViewShowState(mBottomProgressBar, VISIBLE);
        }
    }

    @Override
    public void setViewShowState(View view, int visibility) {
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        if (view == mLoadingProgressBar && visibility == VISIBLE)
            return;
        if (view == mBottomContainer && visibility == VISIBLE && !mIfCurrentIsFullscreen) {
            return;
        }
        // Outside fullscreen the top layout and bottom progress bar ignore every change made
        // through this method.
        if ((R.id.layout_top == view.getId() || R.id.bottom_progressbar == view.getId()) && !mIfCurrentIsFullscreen) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        try {
            XYVerticalPlayer gsyExVideoPlayer = (XYVerticalPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
            gsyExVideoPlayer.loadThumbnail(imageUrl, errorRes);
            gsyExVideoPlayer.isPay = isPay;
            gsyExVideoPlayer.isTrial = isTrial;
            gsyExVideoPlayer.payShown = payShown;
            gsyExVideoPlayer.payLevel = payLevel;
            gsyExVideoPlayer.payNote = payNote;
            gsyExVideoPlayer.price = price;
            gsyExVideoPlayer.payLayout.setVisibility(payLayout.getVisibility());
            gsyExVideoPlayer.setPayInfo(isPay, isTrial, price, payLevel, payNote);
            gsyExVideoPlayer.bindProgressListener();
            gsyExVideoPlayer.getProgress().setVisibility(GONE);
            gsyExVideoPlayer.getCurrent().setVisibility(GONE);
            gsyExVideoPlayer.getTotal().setVisibility(GONE);
            gsyExVideoPlayer.fullscreenShown = this.fullscreenShown;
            // Copying fullscreenShown first lets removeFullscreenContainer act on the copy, which
            // then leaves its flag false.
            gsyExVideoPlayer.removeFullscreenContainer();
            gsyExVideoPlayer.rightContent.setVisibility(GONE);
            gsyExVideoPlayer.findViewById(R.id.group_view_float).setVisibility(GONE);
            gsyExVideoPlayer.ivShare.setVisibility(GONE);
            gsyExVideoPlayer.getTitleTextView().setText(getTitleTextView().getText());
            gsyExVideoPlayer.getTitleTextView().setVisibility(VISIBLE);
            gsyExVideoPlayer.topLayout.setVisibility(VISIBLE);
            gsyExVideoPlayer.findViewById(R.id.v_vertical_video_bottom_bg).setVisibility(GONE);
            gsyExVideoPlayer.mBottomContainer.setVisibility(VISIBLE);
            gsyExVideoPlayer.tvExpandCollapse.setVisibility(GONE);
            return gsyExVideoPlayer;
        } catch (Exception e) {
            return null;
        }

    }


    /**
     * Stores pay state; only paid content writes the yen sign and price onto the pay button.
     */
    public void setPayInfo(boolean isContentPay, boolean isTrial, String price, int payLevel, String payNote) {
        this.isPay = isContentPay;
        this.isTrial = isTrial;
        this.price = price;
        this.payLevel = payLevel;
        this.payNote = payNote;
        if (isContentPay) {
            if (videoPayBtn != null) {
                videoPayBtn.setText("¥ " + price);
            }
        }
    }

    /**
     * Hides like and comment entries and shows the share caption without a count.
     */
    public void resetPraiseViews() {
        likeBtn.setVisibility(GONE);
        tvCommentNum.setVisibility(GONE);
        tvShareNum.setText(mContext.getString(R.string.audio_detail_share));
    }


    /**
     * Loads the cover as a bitmap, from cache only when ImageLoader says so, showing errorRes on
     * failure. Portrait images on fill-screen sites are cropped to fill and others fit inside;
     * e.g. 720x1280 is cropped, 1280x720 fits.
     */
    public void loadThumbnail(final String url, int errorRes) {
        imageUrl = url;
        this.errorRes = errorRes;
        Glide.with(mContext).asBitmap()
                .load(url)
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnly(mContext)))
                .error(this.errorRes)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        if (width < height && SiteConfig.isFillScreenStyle()) {
                            ivThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            ivThumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                        ivThumb.setImageBitmap(resource);
                    }
                });
    }

    public void setTouchCallBack(TouchCallback touchCallback) {

    }

    public void setViewClickActionInterface(ViewClickListener viewClickActionInterface) {
        this.viewClickActionInterface = viewClickActionInterface;
    }

    public ViewClickListener getViewClickActionInterface() {
        return viewClickActionInterface;
    }

    /**
     * Finds the view itself when bindViews has not filled the field yet, then stores and applies
     * the flag.
     */
    public void setShowAlreadyPraiseBtn(boolean show) {
        showAlreadyPraise = show;
        if (ivAlreadyPraise == null) {
            ivAlreadyPraise = findViewById(R.id.iv_already_praise);
        }
        ivAlreadyPraise.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowChannelHomeBtn(boolean show) {
        showChannelHome = show;
        if (channelHomeLayout == null) {
            channelHomeLayout = findViewById(R.id.videoChannelHomeLayout);
        }
        channelHomeLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowFullPlayButton(boolean showFullPlayButton) {
        this.showFullPlayButton = showFullPlayButton;
    }

    public ConstraintLayout getClBottomContent() {
        return clBottomContent;
    }

    public Group getGroupSeekProgress() {
        return groupSeekProgress;
    }

    public View getProgress() {
        return mProgressBar;
    }

    public TextView getCurrent() {
        return mCurrentTimeTextView;
    }

    public TextView getTotal() {
        return mTotalTimeTextView;
    }

    public LinearLayout getTopLayout() {
        return topLayout;
    }

    public TextView getTvExpandCollapse() {
        return tvExpandCollapse;
    }

    /**
     * Callbacks the host supplies for user actions the overlay does not handle itself; the two
     * default methods let hosts ignore the already-praise and channel-home buttons.
     */
    public interface ViewClickListener {
        void oneClick();

        void backClick(View backButton);

        void stopTracking();

        void startTracking();

        void praiseClick(View view);

        void commentClick(View view);

        void followClick(View view);

        void mediaClick(View view);

        void shareClick(View view);

        /**
         * Receives the target position in milliseconds when a drag ends while not playing.
         */
        void afterReleaseStopTracking(long videoPosition);

        default void videoAlreadyPraiseClick(View view) {
        }

        default void videoChannelHomeClick(View view) {
        }
    }

    public interface TouchCallback {
    }


    /**
     * Toggles by comparing the label with the expand string. Expanding lifts the title line limit,
     * makes it bold white and shows non-empty content and time; collapsing caps the title at two
     * lines, restores the style-dependent look and hides content and time. The fullscreen button
     * then follows the new content visibility.
     */
    public final void onExpandClick(View v) {
        if (TextUtils.equals(tvExpandCollapse.getText().toString(), getContext().getString(R.string.string_expand))) {
            tvExpandCollapse.setText(getContext().getString(R.string.string_pack_up));
            tvTitle.setMaxLines(Integer.MAX_VALUE);
            tvTitle.getPaint().setFakeBoldText(true);
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            if (!TextUtils.isEmpty(tvContent.getText().toString())) {
                tvContent.setVisibility(VISIBLE);
            }
            if (!TextUtils.isEmpty(tvTime.getText().toString())) {
                tvTime.setVisibility(VISIBLE);
            }
        } else {
            tvExpandCollapse.setText(getContext().getString(R.string.string_expand));
            tvTitle.setMaxLines(2);
            if (SiteConfig.isBoldTextStyle()) {
                tvTitle.getPaint().setFakeBoldText(true);
                tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                tvTitle.getPaint().setFakeBoldText(false);
                tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white_p80));
            }
            tvContent.setVisibility(GONE);
            // INVISIBLE keeps the time row's space in the layout, unlike the GONE content.
            tvTime.setVisibility(INVISIBLE);
        }
        updateFullscreenContainerVisibility();
    }

    public int getCommentNum() {
        return commentNum;
    }

    public final void onShareTextClick(View v) {
        // Fast repeated taps are dropped by ActionGuard before the listener is called.
        if (ActionGuard.isFastClick()) {
            return;
        }
        if (viewClickActionInterface != null) {
            viewClickActionInterface.shareClick(tvShareNum);
        }
    }


    public final void onAvatarClick(View v) {
        if (viewClickActionInterface != null) {
            viewClickActionInterface.mediaClick(ivMediaHead);
        }
    }

    public final void onFollowClick(View v) {
        if (ActionGuard.isFastClick()) {
            return;
        }
        // Logged-out users are sent to login instead of the follow callback.
        if (UserManager.getInstance().isLogin()) {
            if (viewClickActionInterface != null) {
                viewClickActionInterface.followClick(followButton);
            }
        } else {
            RouteNavigator.openLogin(getContext());
        }
    }

    public final void onBackClick(View v) {
        if (ActionGuard.isFastClick()) {
            return;
        }
        if (viewClickActionInterface != null) {
            viewClickActionInterface.backClick(getBackButton());
        }
    }

    public final void onChannelHomeClick(View v) {
        if (viewClickActionInterface != null) {
            viewClickActionInterface.videoChannelHomeClick(v);
        }
    }

    public final void onAlreadyPraiseClick(View v) {
        if (viewClickActionInterface != null) {
            viewClickActionInterface.videoAlreadyPraiseClick(v);
        }
    }

    /**
     * Reuses the back button's click path, so the fast-click check in onBackClick applies.
     */
    @Override
    public void onBackAction() {
        getBackButton().performClick();
    }

    /**
     * Same path as onShareClick, reporting the share icon as the source view.
     */
    @Override
    public void onShareAction() {
        if (ActionGuard.isFastClick()) {
            return;
        }
        if (viewClickActionInterface != null) {
            viewClickActionInterface.shareClick(ivShare);
        }
    }

    public final void onShareClick(View v) {
        if (ActionGuard.isFastClick()) {
            return;
        }
        if (viewClickActionInterface != null) {
            viewClickActionInterface.shareClick(ivShare);
        }
    }

    public final void onCommentClick(View v) {
        if (ActionGuard.isFastClick()) {
            return;
        }
        if (viewClickActionInterface != null) {
            viewClickActionInterface.commentClick(tvCommentNum);
        }
    }

    @Override
    public void onPageSelected(int pageIndex) {

    }

    @Override
    public void onPageShown() {
        onVideoResume();
    }

    @Override
    public void onPageHidden() {
        int currentState = getCurrentState();
        if (currentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        }
    }

    /**
     * Clears the network monitor instance before the base detach handling.
     */
    @Override
    public void onDetachedFromWindow() {
        NetworkMonitor.getInstance(mContext).clearInstance();
        super.onDetachedFromWindow();
    }

    /**
     * Returns true at once when the button is already shown. Otherwise dimensions are swapped for
     * 90 or 270 degree rotation, and the video counts as wide when width exceeds height and
     * height/width is at most 0.8, which adds the button; e.g. 1920x1080 gives 0.5625 and
     * qualifies, 1000x850 gives 0.85 and does not. Zero dimensions return false.
     */
    public final boolean checkLandscapeVideo() {
        if (fullscreenShown) {
            return true;
        }
        int videoWidth = getCurrentVideoWidth();
        int videoHeight = getCurrentVideoHeight();
        if (mRotate == 90 || mRotate == 270) {
            videoWidth = getCurrentVideoHeight();
            videoHeight = getCurrentVideoWidth();
        }
        if (videoWidth != 0 && videoHeight != 0) {
            if (videoWidth > videoHeight && (float) videoHeight / (float) videoWidth <= 0.8) {
                showFullscreenButton(videoWidth, videoHeight);
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the inflated container from base_video_layout and clears the flag; does nothing when
     * none was added.
     */
    public void removeFullscreenContainer() {
        if (fullscreenShown) {
            RelativeLayout vid = findViewById(R.id.base_video_layout);
            View fullCont = findViewById(R.id.fl_vertical_video_full_container);
            vid.removeView(fullCont);
            fullscreenShown = false;
        }
    }

    /**
     * Inflates the fullscreen button layout, centres it in base_video_layout and sets the flag
     * first so it is added once. Tapping it calls startWindowFullscreen with actionBar false and
     * statusBar true.
     */
    public final void showFullscreenButton(final int width, final int height) {
        if (fullscreenShown) {
            return;
        }
        fullscreenShown = true;
        RelativeLayout videoLayout = (RelativeLayout) findViewById(R.id.base_video_layout);
        ViewGroup fullContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_vertical_video_full_button, null);
        final TextView fullScreen = fullContainer.findViewById(R.id.tv_vertical_video_full_screen);
        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startWindowFullscreen(mContext, false, true);
            }
        });
        // Posted so the button has been measured. The top margin is the video height scaled to
        // screen width plus the button height and 24 dp; e.g. a 1920x1080 video on a 1080-pixel
        // screen gives 1080*1080/1920 = 607 before the extras.
        fullScreen.post(new Runnable() {
            @Override
            public void run() {
                int screenWidth = DensityUtils.getScreenWidth(mContext);
                int topMargin = screenWidth * height / width;

                FrameLayout.LayoutParams fullScreenLp = (FrameLayout.LayoutParams) fullScreen.getLayoutParams();
                fullScreenLp.topMargin = topMargin + fullScreen.getMeasuredHeight() + DensityUtils.dp2px(24.0f);
                fullScreen.setLayoutParams(fullScreenLp);
                fullScreen.setVisibility(VISIBLE);
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        videoLayout.addView(fullContainer, params);
        // Applies the expanded or collapsed rule at once, so the button starts hidden if the
        // description is open.
        updateFullscreenContainerVisibility();
    }

    /**
     * The button container is shown only while the description text is GONE.
     */
    public final void updateFullscreenContainerVisibility() {
        if (fullscreenShown) {
            RelativeLayout videoLayout = findViewById(R.id.base_video_layout);
            FrameLayout viewGroup = videoLayout.findViewById(R.id.fl_vertical_video_full_container);
            if (viewGroup != null) {
                if (tvContent.getVisibility() == GONE) {
                    viewGroup.setVisibility(VISIBLE);
                } else {
                    viewGroup.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Rotation animator with an identity interpolator; with duration 0, as in showPraiseAnimation,
     * the view jumps to the last given angle.
     */
    public static ObjectAnimator rotationAnimator(View view, long duration, long delay, float... values) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, BUTTON_ROTATION, values);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(delay);
        objectAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        return objectAnimator;
    }

    /**
     * This helper and the two below build linear float animators on the named property with the
     * given duration and start delay; showPraiseAnimation combines them in an AnimatorSet.
     */
    public static ObjectAnimator translationYAnimator(View view, float startValue, float endValue, long time, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, BUTTON_Y, startValue, endValue);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(time);
        return animator;
    }

    public static ObjectAnimator alphaAnimator(View view, float startValue, float endValue, long time, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, BUTTON_NAME, startValue, endValue);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(time);
        return animator;
    }

    /**
     * which is the property name, given as BUTTON_SCALE_X or BUTTON_SCALE_Y by
     * showPraiseAnimation.
     */
    public static ObjectAnimator scaleAnimator(View view, String which, float startValue, float endValue, long time, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, which, startValue, endValue);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(time);
        return animator;
    }
}
