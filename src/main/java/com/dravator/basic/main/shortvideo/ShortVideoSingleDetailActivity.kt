/*
 * Shows one short video full screen, loads its detail and handles praise, collect, share and
 * comment actions on it. ARouter fills newsId and contentType, but a NewsItemBean extra overrides
 * them. A free item that already has a video path is built straight into articleDetail; otherwise
 * the presenter requests the detail and handleNewsDetailResult stores it. Either way
 * onDetailLoaded posts count events, reports the page, binds the player and prepares the comment
 * popup. articleDetail is the shared state that praise, collect, share and EventBus handlers read
 * and change, and most of them assume it is non-null. onStart switches the global player and cache
 * managers to the Exo2 classes, and onDestroy puts the saved ones back.
 */
package com.dravator.basic.main.shortvideo

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import audio.AudioPlayerManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.shuyu.gsyvideoplayer.player.IPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.widget.media.XYVerticalPlayer
import com.dravator.basic.dao.logic.news.AddCollectLogic
import com.dravator.basic.dao.logic.news.CancelCollectLogic
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic
import com.dravator.basic.dao.model.events.AddCollectionEvent
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.events.CancelCollectionEvent
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.news.AddCollectParams
import com.dravator.basic.dao.model.params.news.CancelCollectParams
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams
import com.dravator.basic.dao.model.params.news.NewsDetailParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.response.news.ArticleDetailResult
import com.dravator.basic.dao.model.response.news.NewsArticleBean
import com.dravator.basic.dao.model.response.news.NewsCollectBean
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPraiseBean
import com.dravator.basic.dao.model.response.subscribe.MediaBean
import com.dravator.basic.dao.presenter.subscribe.VerticalVideoPresenter
import com.dravator.basic.dao.wrapper.subscribe.VerticalVideoWrapper
import com.dravator.basic.main.R
import com.dravator.module_uar.bean.param.PageInfoBean
import comment.CommentPopup
import floatwindow.FloatWindowManager
import app.address.PageInfoFactory
import app.address.ShareHelper2
import app.common.StatusBarHelper
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.record.ReadRecord
import app.common.StatisticsReporter
import statistics.StatisticsManager
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager
import app.common.StatisticsReporter as APlusEncryptUtil
import app.common.AppLogger
import app.common.ToastUtils2
import app.common.WstReporter
import videocache.VideoCacheFactory
import com.shuyu.gsyvideoplayer.cache.ICacheManager as VideoCacheManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack as GsyVideoCallback

@Route(path = "/main/shortVideoSingleDetail")
class ShortVideoSingleDetailActivity
    : BaseActivity<VerticalVideoPresenter>(), VerticalVideoWrapper.View, XYVerticalPlayer.ViewClickListener {

    // Presenter for detail, praise and collect requests. initView2 creates it only while it is
    // null, so setPresenter or an earlier call can supply one first.
    @JvmField
    var videoPresenter: VerticalVideoWrapper.Presenter? = null
    // Holds the loaded video detail and its counts and flags. It is null until the direct build
    // from the intent or handleNewsDetailResult sets it, and many handlers dereference it with !!.
    @JvmField
    var articleDetail: ArticleDetailResult? = null
    // Passed to CancelCollectionEvent when a collect is cancelled.
    @JvmField
    var collectId: String? = null
    @JvmField
    var commentPopup: CommentPopup? = null
    // The NewsItemBean extra from the latest intent, or null when the launch did not carry one.
    @JvmField
    var newsItem: NewsItemBean? = null
    // Records in onPause whether AudioPlayerManager was playing, so onResume resumes only audio
    // that this screen paused.
    @JvmField
    var wasPlayingBeforePause = false
    // When set, the next onResume skips the audio resume and clears the flag, so it acts only
    // once.
    @JvmField
    var skipResume = false

    // Assigned in bindVideoPlayer. Any access before initView2 runs throws, because the property
    // is lateinit.
    lateinit var videoPlayer: XYVerticalPlayer

    // Injected by ARouter, then overwritten in initArticleFromIntent when a NewsItemBean extra is
    // present.
    @JvmField @Autowired
    var newsId: String? = null

    // Injected together with newsId and overwritten by the same extra. It is sent with detail
    // requests and count events.
    @JvmField @Autowired
    var contentType: Int = 0

    // Global player manager that was active before this screen's first onStart. releaseMedia hands
    // its class back to PlayerFactory.
    @JvmField
    var videoManager: IPlayerManager? = null
    // Global cache manager saved together with videoManager and restored the same way.
    @JvmField
    var proxyCacheManager: VideoCacheManager? = null

    override fun isFullscreen(): Boolean = true

    override fun getLayoutId2(): Int {
        return R.layout.activity_short_video_single_detail
    }

    // The order matters. videoPlayer must be bound before initArticleFromIntent posts to it, and
    // inject must run before that method so the parcel's values win over the injected extras. The
    // presenter must exist before requestDetail, which uses it with !!.
    override fun initView2() {
        bindVideoPlayer(rootView)
        StatusBarHelper.setNavigationBarColor2(this, Color.BLACK)
        StatusBarHelper.setStatusBarFlagOff(this)
        ARouter.getInstance().inject(this)

        if (videoPresenter == null) {
            videoPresenter = VerticalVideoPresenter(context, this)
        }
        // Passes the fixed value 1 to the presenter, whatever value the contentType field holds.
        videoPresenter?.setContentType(1)
        initArticleFromIntent()
        setupVideoCallbacks()
    }

    private fun bindVideoPlayer(view: View) {
        videoPlayer = view.findViewById(R.id.video_view)
    }

    // Runs on every onStart. Only the first run saves the current global managers, because
    // videoManager is non-null afterwards; later runs just set the Exo2 classes again.
    fun initVideoManagers() {
        // The global managers active at the first start are read before the Exo2 classes are set.
        // releaseMedia can then put the earlier ones back, so these reads must stay ahead of the two setters.
        if (videoManager == null) {
            videoManager = PlayerFactory.getPlayManager()
            proxyCacheManager = VideoCacheFactory.getCacheManager()
        }
        // Both factory setters run on every start, even when the saved managers are already set.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        VideoCacheFactory.setCacheManager(ExoPlayerCacheManager::class.java)
    }

    // Uses the NewsItemBean extra when present. Its id and contentType replace the injected
    // values, and its article decides whether a detail request is needed.
    private fun initArticleFromIntent() {
        val parcelableExtra = intent.getParcelableExtra<NewsItemBean>("newsItemBean")
        newsItem = parcelableExtra
        val article: NewsArticleBean?
        if (parcelableExtra != null) {
            article = parcelableExtra.articleBean
            newsId = parcelableExtra.id
            contentType = parcelableExtra.contentType
        } else {
            article = null
        }
        // Free videos that already carry a playable path start without a detail request
        if (newsItem != null
            && article != null
            && !TextUtils.isEmpty(article.moVideoPath)
            && !(article.payAmount > 0)
        ) {
            // Copies only the fields the player and counters use. Fields such as url, channelId
            // and channelName stay unset on this path, so reports built from this detail carry
            // them empty.
            articleDetail = ArticleDetailResult().apply {
                id = newsId
                contentType = this@ShortVideoSingleDetailActivity.contentType
                mCoverImg_s = article.coverImg_s
                moVideoPath = article.moVideoPath
                payAmount = article.payAmount
                isPaid = article.isPaid
                description = article.description
                title = article.longTitle
                userName = article.userName
                createtime = article.createtime
                publishTime = article.publishTime
                openPraise = article.openPraise
                praiseCount = article.praiseCount
                isPraise = article.isPraise
                commentCount = article.commentCount
                isComment = article.isComment
                shareCount = article.shareCount
            }
            // Posting defers onDetailLoaded until after initView2 returns. That way
            // setupVideoCallbacks has hidden the start button and set the callbacks before
            // bindPlayer clicks start.
            videoPlayer.post { onDetailLoaded() }
            return
        }
        requestDetail()
    }

    // Sends the current newsId and contentType. The answer reaches handleNewsDetailResult, and
    // failures reach handleError under RequestNewsDetailLogic.
    fun requestDetail() {
        val params = NewsDetailParams().apply {
            id = newsId
            contentType = this@ShortVideoSingleDetailActivity.contentType
        }
        videoPresenter!!.requestNewsDetailResult(params)
    }

    // Requires articleDetail to be non-null. Both callers ensure this: the local build sets it
    // first, and handleNewsDetailResult calls this only inside a non-null let.
    fun onDetailLoaded() {
        val detail = articleDetail!!
        EventBus.getDefault().post(AddCountEvent(detail.id, contentType, 0))
        EventBus.getDefault().post(AddIntegralEvent(detail.id, contentType, 0))
        PageInfoFactory.reportEvent(buildPageInfo())
        bindPlayer(detail)
        ensureCommentPopup()
    }

    // Returns an empty PageInfoBean while articleDetail is null, so onDestroy can report before
    // any detail has loaded.
    private fun buildPageInfo(): PageInfoBean {
        val detail = articleDetail
        return PageInfoBean().apply {
            if (detail != null) {
                setContentType(detail.contentType)
                setId(detail.id)
                setTitle(detail.title)
                setUrl(detail.url)
                setPublishTime(detail.publishTime)
                setChannelId(detail.channelId)
                setChannelName(detail.channelName)
            }
        }
    }

    // Loads the video lazily with looping and the cover as thumbnail, applies the pay state, then
    // clicks the start button to begin playback. Example for setPayInfo: payAmount 3 and isPaid 0
    // give a paid, unpaid item with the amount text "3".
    fun bindPlayer(detail: ArticleDetailResult) {
        videoPlayer.setItemId(detail.id)
        videoPlayer.setLooping(true)
        videoPlayer.setPlayTag(detail.id)
        videoPlayer.loadThumbnail(detail.mCoverImg_s, R.drawable.vc_default_image_9_16)
        videoPlayer.setUpLazy(detail.moVideoPath, true, null, null, null)
        videoPlayer.setDetailed(false)
        videoPlayer.bindArticleBean(newsItem?.articleBean)
        videoPlayer.bindArticleDetail(detail)
        videoPlayer.setViewClickActionInterface(this)
        videoPlayer.setAutoFullWithSize(true)
        videoPlayer.setShowPauseCover(true)
        videoPlayer.setReleaseWhenLossAudio(true)
        videoPlayer.setShowFullAnimation(false)
        videoPlayer.setIsTouchWiget(false)
        videoPlayer.setPayInfo(detail.payAmount > 0, detail.isPaid > 0, "" + detail.payAmount, detail.contentType, detail.id)
        videoPlayer.startButton.performClick()
    }

    // Copies praiseCount and isPraise from articleDetail into the player; it throws if
    // articleDetail is null.
    fun refreshPraiseUi() {
        val detail = articleDetail!!
        videoPlayer.updatePraise(detail.praiseCount, detail.isPraise)
    }

    // Registers one callback object on the player. The progress view is shown after completion,
    // stop and start errors, and hidden once playback is prepared or resumed.
    fun setupVideoCallbacks() {
        videoPlayer.startButton.visibility = View.GONE
        videoPlayer.topLayout.visibility = View.VISIBLE
        StatusBarHelper.addStatusBarPadding(context, videoPlayer.topLayout)

        videoPlayer.setVideoAllCallBack(object : GsyVideoCallback() {
            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                AppLogger.debug("${hashCode()}onAutoComplete: ")
                videoPlayer.progress.visibility = View.VISIBLE
            }

            override fun onClickBlank(url: String?, vararg objects: Any?) {
                AppLogger.debug("${hashCode()}onClickBlank: ")
            }

            override fun onClickResume(url: String?, vararg objects: Any?) {
                AppLogger.debug("${hashCode()}onClickResume: ")
                videoPlayer.progress.visibility = View.GONE
            }

            override fun onClickStartError(url: String?, vararg objects: Any?) {
                super.onClickStartError(url, *objects)
                AppLogger.debug("${hashCode()}onClickStartError: ")
                videoPlayer.progress.visibility = View.VISIBLE
            }

            override fun onClickStartIcon(url: String?, vararg objects: Any?) {
                AppLogger.debug("${hashCode()}onClickStartIcon: ")
                // Chooses by the play state the manager reports when the icon is clicked: playing
                // shows the progress view, otherwise it is hidden.
                if (videoPlayer.gsyVideoManager.isPlaying) {
                    videoPlayer.progress.visibility = View.VISIBLE
                } else {
                    videoPlayer.progress.visibility = View.GONE
                }
            }

            override fun onClickStartThumb(url: String?, vararg objects: Any?) {
                AppLogger.debug("${hashCode()}onClickStartThumb: ")
            }

            override fun onClickStop(url: String?, vararg objects: Any?) {
                super.onClickStop(url, *objects)
                AppLogger.debug("${hashCode()}onClickStop: ")
                videoPlayer.progress.visibility = View.VISIBLE
            }

            override fun onPlayError(url: String?, vararg objects: Any?) {
                AppLogger.debug("${hashCode()}onPlayError: ")
            }

            override fun onPrepared(url: String?, vararg objects: Any?) {
                AppLogger.debug("${hashCode()}onPrepared: ")
                videoPlayer.progress.visibility = View.GONE
            }

            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                super.onQuitFullscreen(url, *objects)
                videoPlayer.topLayout.visibility = View.VISIBLE
            }

            override fun onStartPrepared(url: String?, vararg objects: Any?) {
                super.onStartPrepared(url, *objects)
                AppLogger.debug("${hashCode()}onStartPrepared: ")
            }
        })
    }

    // Marks the detail as collected, then posts the collection event and an integral event of type
    // 16 for newsId.
    override fun handleAddCollect(newsCollectBean: NewsCollectBean) {
        articleDetail!!.isCollect = 1
        ToastUtils2.show(getString(R.string.coll_success))
        EventBus.getDefault().post(AddCollectionEvent(newsId))
        EventBus.getDefault().post(AddIntegralEvent(newsId, 0, 16))
    }

    // addPraise(true) updates the count, isPraise is forced to 1, and refreshPraiseUi pushes both
    // values to the player.
    override fun handleAddPraise(data: NewsPraiseBean) {
        articleDetail!!.addPraise(true)
        articleDetail!!.isPraise = 1
        refreshPraiseUi()
    }

    // Compares logicName, ignoring case, with the fully qualified class names of the five request
    // logics. Each match shows the server message as a toast; any other logic name is ignored
    // without feedback.
    override fun handleError(handleError: Boolean, logicName: String, code: Int, message: String?) {
        if (RequestNewsDetailLogic::class.java.name.equals(logicName, true)) {
            ToastUtils2.show(message)
        } else if (AddCollectLogic::class.java.name.equals(logicName, true)) {
            ToastUtils2.show(message)
        } else if (CancelCollectLogic::class.java.name.equals(logicName, true)) {
            ToastUtils2.show(message)
        } else if (logicName.equals(NewsAddPraiseLogic::class.java.name, true)) {
            ToastUtils2.show(message)
        } else if (logicName.equals(NewsCancelPraiseLogic::class.java.name, true)) {
            ToastUtils2.show(message)
        }
    }

    // When the result carries no detail, articleDetail becomes null and nothing is loaded or
    // shown.
    override fun handleNewsDetailResult(result: NewsDetailResult) {
        articleDetail = result.articleDetailResult
        articleDetail?.let { onDetailLoaded() }
    }

    override fun handleAddComment(result: CommonResponse) {}

    override fun handleDeletePai(result: CommonResponse) {}

    // Example: with 10 comments shown, (true, 2) displays 12 and (false, 2) displays 8. No lower
    // bound is applied.
    fun onCommentCountChanged(add: Boolean, value: Int) {
        val current = videoPlayer.commentNum
        videoPlayer.updateCommentNum(if (add) current + value else current - value)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleState(stateEvent: PaiPraiseStateEvent) {
        // Only sync counts changed elsewhere while this screen is not in front
        if (isTopActivity || articleDetail == null) return
        // A negative commentCount or praiseCount means that field is left unchanged. shareCount
        // must be above zero, so an event carrying 0 shares changes nothing for shares.
        if (stateEvent.commentCount >= 0) {
            // Events that arrive before any detail has loaded are skipped above.
            articleDetail!!.commentCount = stateEvent.commentCount
            videoPlayer.updateCommentVisibility(
                stateEvent.commentCount,
                articleDetail!!.isComment,
                articleDetail!!.isShield
            )
        }
        if (stateEvent.praiseCount >= 0) {
            articleDetail!!.praiseCount = stateEvent.praiseCount
            articleDetail!!.isPraise = stateEvent.isPraise
            videoPlayer.updatePraise(stateEvent.praiseCount, stateEvent.isPraise)
        }
        if (stateEvent.shareCount > 0) {
            articleDetail!!.shareCount = stateEvent.shareCount
            videoPlayer.updateShareCount(stateEvent.shareCount)
        }
    }

    // Returns true; handleState is this class's EventBus subscriber.
    override fun isEventBus(): Boolean = true

    override fun backClick(view: View) {
        finish()
    }

    override fun commentClick(view: View) {
        showComments()
    }

    fun ensureCommentPopup() {
        // The popup is built at most once per intent. While articleDetail is null this returns
        // without one, and showComments then throws on its !!.
        if (commentPopup != null) return
        val detail = articleDetail ?: return
        // The popup gets the detail's comment flags and page info, and its change listener feeds
        // onCommentCountChanged so the player's comment number tracks adds and deletes.
        commentPopup = CommentPopup.newInstance(
            detail.id,
            detail.isComment,
            detail.isShield,
            buildPageInfo()
        ).apply {
            setOnCommentChangeListener { add, value -> onCommentCountChanged(add, value) }
        }
    }

    override fun followClick(view: View) {
    }

    override fun handleMediaDelPraise(bean: NewsPraiseBean) {
    }

    override fun handleMediaAddPraise(bean: NewsPraiseBean) {
    }

    override fun handleMediaContentDetail(bean: MediaBean?) {
    }

    override fun handleFollowMedia(result: CommonResponse, params: FollowMediaParams) {
    }

    // Mirror of handleAddPraise: the count is decreased through addPraise(false) and isPraise is
    // set to 0.
    override fun handleCancelPraise(data: NewsPraiseBean) {
        articleDetail!!.addPraise(false)
        articleDetail!!.isPraise = 0
        refreshPraiseUi()
    }

    // Clears the collect flag locally and posts a CancelCollectionEvent with collectId.
    override fun handleCancelCollect(newsCollectBean: NewsCollectBean) {
        articleDetail!!.isCollect = 0
        ToastUtils2.show(getString(R.string.coll_cancel))
        EventBus.getDefault().post(CancelCollectionEvent(collectId))
    }

    // Registers a collect callback on the shared ShareHelper2 instance before opening the dialog,
    // so collect and share-reset actions from the dialog act on this screen's detail.
    override fun shareClick(view: View) {
        val shareInfo = ShareInfo.getShareInfo(articleDetail).apply {
            setmListPattern(8)
        }
        ShareHelper2.getInstance().setCollectCallback(object : ShareHelper2.CollectCallback {
            // Chooses cancel or add from the current isCollect. The flag itself changes only in
            // handleAddCollect or handleCancelCollect once the presenter answers.
            override fun onCollect(type: Int) {
                if (articleDetail!!.isCollect == 1) {
                    val cancelParams = CancelCollectParams().apply { contentIds = newsId }
                    videoPresenter!!.cancelCollect(cancelParams)
                } else {
                    val addParams = AddCollectParams().apply { contentId = newsId }
                    videoPresenter!!.addCollect(addParams)
                    PageInfoFactory.reportNoop(buildPageInfo())
                    val record = ReadRecord().apply {
                        setId(articleDetail?.id)
                        setTitle(articleDetail?.title)
                        setUrl(articleDetail?.url)
                        setPublishTime(articleDetail?.publishTime)
                        setChannelId(articleDetail?.channelId)
                        setCoverImg(articleDetail?.mCoverImg_s)
                    }
                    StatisticsManager.getInstance().onCollect(record)
                }
                // reportCollect gets true when isCollect is not 1 at this point, and the same read
                // chooses between reportArticleEvent and reportArticleDetail.
                articleDetail?.let { newsData ->
                    StatisticsReporter.getInstance().reportCollect(
                        newsData.isCollect != 1,
                        newsData.id,
                        newsData.title,
                        newsData.url,
                        newsData.channelId,
                        newsData.channelName
                    )
                    val info = HashMap<String, String>()
                    info["id"] = newsData.id
                    info["title"] = newsData.title
                    info["url"] = newsData.url
                    info["channel_name"] = newsData.channelName
                    if (newsData.isCollect == 1) {
                        APlusEncryptUtil.getInstance().reportArticleEvent(info)
                    } else {
                        APlusEncryptUtil.getInstance().reportArticleDetail(info)
                    }
                }
            }

            // Example: shareCount 4 becomes 5 and is shown on the player. It throws if no detail
            // has loaded.
            override fun onReset() {
                val detail = articleDetail!!
                detail.shareCount = detail.shareCount + 1
                videoPlayer.updateShareCount(detail.shareCount)
            }
        })
        ShareHelper2.getInstance().showShareDialogWithFontBar(activity, shareInfo, false)
    }

    // Builds the popup if needed, then shows it through the support fragment manager.
    fun showComments() {
        ensureCommentPopup()
        commentPopup!!.showPopup(supportFragmentManager)
    }

    override fun mediaClick(view: View) {
    }

    override fun afterReleaseStopTracking(mCurrentPosition: Long) {
    }

    override fun startTracking() {
    }

    override fun stopTracking() {
    }

    // Pauses global audio only if it was playing, and logs a pause record when a detail has
    // loaded.
    override fun onPause() {
        super.onPause()
        wasPlayingBeforePause = AudioPlayerManager.getInstance().isPlaying
        if (wasPlayingBeforePause) {
            AudioPlayerManager.pause()
        }
        articleDetail?.let { detail ->
            val record = ReadRecord().apply {
                setId(detail.id)
                setTitle(detail.title)
                setUrl(detail.url)
                setPublishTime(detail.publishTime)
                setChannelId(detail.channelId)
                setCoverImg(detail.mCoverImg_s)
            }
            StatisticsManager.getInstance().onPagePause(record)
        }
    }

    // Resumes audio only when onPause found it playing, unless skipResume asks to skip this one
    // resume. It then reports a page view and a resume record for the loaded detail.
    override fun onResume() {
        super.onResume()
        if (skipResume) {
            skipResume = false
        } else if (wasPlayingBeforePause) {
            AudioPlayerManager.resume()
        }
        articleDetail?.let { detail ->
            StatisticsReporter.getInstance().reportPageView(
                true,
                detail.id,
                detail.title,
                detail.url,
                detail.channelId,
                detail.channelName
            )
            StatisticsManager.getInstance().setPageName("NewsView")
            val record = ReadRecord().apply {
                setId(detail.id)
                setTitle(detail.title)
                setUrl(detail.url)
                setPublishTime(detail.publishTime)
                setChannelId(detail.channelId)
                setCoverImg(detail.mCoverImg_s)
            }
            StatisticsManager.getInstance().onPageResume(record)
        }
    }

    override fun setPresenter(presenter: VerticalVideoWrapper.Presenter?) {
        videoPresenter = presenter
    }

    // Leaves global audio running while the float window is showing, and releases it otherwise. It
    // then reports duration and page exit, destroys the presenter and restores the global
    // managers.
    override fun onDestroy() {
        super.onDestroy()
        if (!FloatWindowManager.isShowing()) {
            AudioPlayerManager.release()
        }
        PageInfoFactory.reportDuration(buildPageInfo(), 1.0, enterTime)
        articleDetail?.let { detail ->
            StatisticsReporter.getInstance().reportPageView(
                false,
                detail.id,
                detail.title,
                detail.url,
                detail.channelId,
                detail.channelName
            )
            WstReporter.getInstance().reportTimed(detail.url, enterTime)
        }
        videoPresenter?.destroy()
        videoPresenter = null
        releaseMedia()
    }

    override fun onStart() {
        super.onStart()
        initVideoManagers()
    }

    // Restores the player and cache managers that were active before this screen
    fun releaseMedia() {
        // Hands back the classes of the saved instances, not the instances. This needs onStart to
        // have run at least once, or the !! throws.
        PlayerFactory.setPlayManager(videoManager!!.javaClass)
        VideoCacheFactory.setCacheManager(proxyCacheManager!!.javaClass)
    }

    // AudioPlayerManager gets the first chance to consume back; only when it returns false does
    // the activity handle it.
    override fun onBackPressed() {
        if (AudioPlayerManager.handleBackPressed(context)) {
            return
        }
        super.onBackPressed()
    }

    // Replaces the intent and drops the old popup so ensureCommentPopup builds one for the new
    // item. initView2 then reloads everything, keeps the existing presenter and registers a fresh
    // player callback.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.intent = intent
        commentPopup = null
        initView2()
    }

    // Reuses the player's start button, so a single tap toggles playback the same way the initial
    // start does.
    override fun oneClick() {
        videoPlayer.startButton.performClick()
    }

    // Cancels when isPraise is 1 and adds otherwise; only the add path posts an integral event of
    // type 2 and sends the praise reports.
    override fun praiseClick(view: View) {
        val params = NewsAddPraiseParams().apply { id = newsId }
        val isPraise = articleDetail!!.isPraise
        if (isPraise == 1) {
            videoPresenter!!.cancelPraise(params)
        } else {
            videoPresenter!!.addPraise(params)
            val detail = articleDetail
            EventBus.getDefault().post(AddIntegralEvent(if (detail != null) detail.id else params.id, 0, 2))
            detail?.let { data ->
                StatisticsReporter.getInstance().reportPraise(
                    data.id,
                    data.title,
                    data.url,
                    data.channelId,
                    data.channelName
                )
                WstReporter.getInstance().reportName(data.url)
                val record = ReadRecord().apply {
                    setId(data.id)
                    setTitle(data.title)
                    setUrl(data.url)
                    setPublishTime(data.publishTime)
                    setChannelId(data.channelId)
                    setCoverImg(data.mCoverImg_s)
                }
                StatisticsManager.getInstance().onPraise(record)
                val info = HashMap<String, String>()
                info["id"] = data.id
                info["title"] = data.title
                info["url"] = data.url
                info["channel_name"] = data.channelName
                APlusEncryptUtil.getInstance().reportArticleDownload(info)
            }
        }
        // The flag is true when isPraise reads 0 here, which is after the add or cancel request
        // has been sent.
        PageInfoFactory.reportWithFlag(articleDetail!!.isPraise == 0, buildPageInfo())
    }
}
