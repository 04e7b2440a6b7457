/*
 * Shows a topic page. initView2 injects the routed extras and asks TopicDetailPresenter for the
 * topic. When a result arrives through handleTopicDetail or handleTopicDetailJson, the topic is
 * cached, a routed fragment is picked from its detailStyle and the child flag, and that fragment
 * is swapped into fl_content. The share button opens a share dialog and registers a collect
 * callback that sends add or cancel requests to the presenter; handleAddCollect and
 * handleCancelCollect then update the cached collect flag and post EventBus events. buildPageInfo
 * turns the cached topic into the bean that the view, pause, collect and destroy statistics read,
 * and shared audio follows the screen's lifecycle.
 */
package com.dravator.basic.news.detail

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.Fragment

import app.address.NewsPropertiesHelper
import app.address.PageInfoFactory
import app.address.ShareHelper2

import audio.AudioPlayerManager

import app.common.StatisticsReporter
import app.common.ToastUtils2
import app.common.WstReporter

import app.ecard.AppGlobals

import floatwindow.FloatWindowManager

import app.integral.SiteConfig

import app.record.ReadRecord

import app.common.StatisticsReporter as PageStateReporter

import statistics.StatisticsManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.appConifg.AppThemeInstance
import com.dravator.basic.dao.model.events.AddCollectionEvent
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.events.CancelCollectionEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.news.AddCollectParams
import com.dravator.basic.dao.model.params.news.CancelCollectParams
import com.dravator.basic.dao.model.params.topic.TopicArticleParams
import com.dravator.basic.dao.model.response.news.NewsCollectBean
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult
import com.dravator.basic.dao.presenter.news.TopicDetailPresenter
import com.dravator.basic.dao.wrapper.news.TopicDetailWrapper
import com.dravator.basic.news.R
import com.dravator.module_uar.bean.param.PageInfoBean

import org.greenrobot.eventbus.EventBus

/**
 * 专题详情
 */
@Route(path = "/news/TopicDetailActivity")
class TopicDetailActivity : BaseActivity<TopicDetailPresenter>(), TopicDetailWrapper.View {

    /**
     * Filled by ARouter.inject in initView2 from the "longTitle" extra. It is replaced by a
     * default string when empty and shown in the title bar until a loaded topic's title takes
     * over.
     */
    @JvmField
    @Autowired(name = "longTitle")
    var topicTitle: String? = null
    @JvmField
    @Autowired
    var url: String? = null
    @JvmField
    @Autowired
    var channelId: String? = null
    @JvmField
    @Autowired
    var channelName: String? = null

    /**
     * Cached topic from either result callback. It is null until a result arrives, and until then
     * buildPageInfo yields a bean with only its defaults.
     */
    var topicDetail: TopicDetailResult? = null
    /**
     * Set only by the JSON result. It is the source of carouseList for style 4 and a fallback for
     * the share and collect paths.
     */
    var topicDetailResponse: TopicDetailJsonResponse? = null
    lateinit var titleBar: ViewGroup
    lateinit var leftBtn: ImageButton
    lateinit var titleText: TextView
    lateinit var rightBtn: ImageButton
    lateinit var emptyLayout: EmptyLayout

    /**
     * Read from the "topicContentId" extra and sent as the topic id of each detail request.
     */
    @JvmField
    @Autowired(name = "topicContentId")
    var topicId: String? = null

    @JvmField
    @Autowired
    var contentId: String? = null

    @JvmField
    @Autowired
    var detailJsonPath: String? = null
    @JvmField
    @Autowired(name = "title")
    var newsTitle: String? = null
    /**
     * Starts at -1 unless the extra sets it. Each successful result overwrites it with 0 or 1
     * before showFragmentForStyle reads it to pick a fragment.
     */
    @JvmField
    @Autowired
    var isChild = -1

    /**
     * 保存左右按钮和空布局的 View
     */
    lateinit var emptyLayoutView: View
    lateinit var leftBtnView: View
    lateinit var rightBtnView: View

    /**
     * Called from initView2 before injection, so it runs again on every onNewIntent and sets the
     * listeners again.
     */
    private fun bindViews(root: View) {
        emptyLayout = root.findViewById(R.id.empty_view)
        titleBar = root.findViewById(R.id.title_bar)
        leftBtn = root.findViewById(R.id.left_btn)
        titleText = root.findViewById(R.id.title_tv)
        rightBtn = root.findViewById(R.id.right_btn)

        // These are the same view ids as leftBtn, rightBtn and emptyLayout, held as plain View for
        // click wiring. All three clicks go to onToolbarClick, which branches on the id.
        leftBtnView = root.findViewById(R.id.left_btn)
        rightBtnView = root.findViewById(R.id.right_btn)
        emptyLayoutView = root.findViewById(R.id.empty_view)

        leftBtnView.setOnClickListener { onToolbarClick(it) }
        rightBtnView.setOnClickListener { onToolbarClick(it) }
        emptyLayoutView.setOnClickListener { onToolbarClick(it) }
    }

    /**
     * Builds a fresh bean on each call from the current topicDetail, so its values follow the
     * latest result. With no topic, every field keeps the bean's defaults.
     */
    private fun buildPageInfo(): PageInfoBean {
        val pageInfoBean = PageInfoBean()
        if (topicDetail != null) {
            pageInfoBean.id = topicDetail!!.id
            pageInfoBean.title = topicDetail!!.title
            pageInfoBean.url = topicDetail!!.url
            pageInfoBean.publishTime = topicDetail!!.publishTime
            pageInfoBean.contentType = 6
            pageInfoBean.appSource = AppGlobals.pageSource
        }
        return pageInfoBean
    }

    /**
     * Records a NewsView event and a view record built from buildPageInfo. It runs once per loaded
     * result and again on every onResume.
     */
    private fun reportNewsView() {
        StatisticsManager.getInstance().recordEvent("NewsView")
        val pageInfoBean = buildPageInfo()
        val readRecord = ReadRecord()
        readRecord.id = pageInfoBean.id
        readRecord.title = pageInfoBean.title
        readRecord.url = pageInfoBean.url
        readRecord.publishTime = pageInfoBean.publishTime
        readRecord.channelId = pageInfoBean.channelId
        readRecord.channelName = pageInfoBean.channelName
        StatisticsManager.getInstance().recordView(readRecord)
    }

    private fun onToolbarClick(view: View) {
        when (view.id) {
            R.id.left_btn -> {
                finish()
            }
            R.id.right_btn -> {
                // Shares the cached topic, tagged with the channel passed in by the caller, and
                // attaches the collect handler for its id.
                if (topicDetail != null) {
                    val shareInfo = ShareInfo.getShareInfo(topicDetail)
                    shareInfo.channelId = channelId
                    shareInfo.channelName = channelName
                    ShareHelper2.getInstance().showShareDialogWithFontBar(activity, shareInfo, false)
                    collectOrCancel(topicDetail!!.id)
                } else {
                    val response = topicDetailResponse
                    if (response != null && response.topicDetail != null) {
                        val detail = response.topicDetail
                        val shareInfo = ShareInfo.getShareInfo(detail)
                        shareInfo.channelId = channelId
                        shareInfo.channelName = channelName
                        ShareHelper2.getInstance().showShareDialogWithFontBar(activity, shareInfo, false)
                        collectOrCancel(detail.id)
                    }
                }
            }
            // Clicking the empty layout retries the whole request from page 1.
            R.id.empty_view -> {
                requestDetail()
            }
        }
    }

    /**
     * Installs a collect callback on the ShareHelper2 instance that captures id. When the user
     * toggles collect, status 1 (already collected) sends a cancel request, and any other status
     * sends an add request and records a collect. The presenter's reply arrives in
     * handleAddCollect or handleCancelCollect.
     */
    private fun collectOrCancel(id: String?) {
        ShareHelper2.getInstance().setCollectCallback(object : ShareHelper2.CollectCallback {
            override fun onReset() {
            }

            override fun onCollect(status: Int) {
                // 1 表示已收藏，再次点击取消收藏
                if (status == 1) {
                    val cancelCollectParams = CancelCollectParams()
                    cancelCollectParams.contentIds = id
                    cancelCollectParams.contentType = 6
                    presenter.cancelCollect(cancelCollectParams)
                } else {
                    val addCollectParams = AddCollectParams()
                    addCollectParams.contentId = id
                    addCollectParams.contentType = 6
                    presenter.addCollect(addCollectParams)
                    val readRecord = ReadRecord()
                    // Each buildPageInfo call builds a new bean from the same topicDetail, so
                    // these six calls give matching values.
                    readRecord.id = buildPageInfo().id
                    readRecord.title = buildPageInfo().title
                    readRecord.url = buildPageInfo().url
                    readRecord.publishTime = buildPageInfo().publishTime
                    readRecord.channelId = buildPageInfo().channelId
                    readRecord.channelName = buildPageInfo().channelName
                    StatisticsManager.getInstance().recordCollect(readRecord)
                }
            }
        })
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_topic_detail
    }

    /**
     * Binds the views, injects the routed extras and resets the toolbar, then starts the request.
     * The share button stays hidden until a result makes it visible.
     */
    override fun initView2() {
        bindViews(rootView)
        ARouter.getInstance().inject(this)
        leftBtn.visibility = View.VISIBLE
        leftBtn.setImageResource(R.drawable.ic_left_back_black)
        titleText.visibility = View.VISIBLE
        if (TextUtils.isEmpty(topicTitle)) {
            topicTitle = getString(R.string.news_special)
        }
        titleText.text = topicTitle
        rightBtn.visibility = View.GONE
        rightBtn.setImageResource(R.drawable.ic_share_black)

        requestDetail()
    }

    /**
     * 请求详情的接口
     */
    fun requestDetail() {
        // Puts the empty layout in state 2 for the request. handleError moves it to 1 and either
        // result callback moves it to 4.
        emptyLayout.errorType = 2
        // Creates the presenter on demand so that a retry or a new intent still has one to call.
        if (presenter == null) {
            presenter = TopicDetailPresenter(this, this)
        }
        val topicArticleParams = TopicArticleParams()
        topicArticleParams.detailJsonPath = detailJsonPath
        topicArticleParams.topicId = topicId
        // Always asks for the first page and also resets the activity's own pageNum counter.
        pageNum = 1
        topicArticleParams.pageNum = 1
        topicArticleParams.pageSize = pageSize
        presenter.requestTopicDetail(topicArticleParams)
    }


    /**
     * 已知数据
     * channelId  频道id
     * channelName 频道名
     * isChild 是否有子频道 isChild 0 无子频道   1 有子频道
     * topicStyle 0 跟随频道 1 样式a  2 a+频道 3 样式b 4 样式c
     */
    fun showFragmentForStyle(mTopicStyle: Int) {
        // topicFragment stays null when no branch matches, for example an unknown style, or
        // isChild still -1 in styles 0 to 2. That null is what reaches switchFragment.
        var topicFragment: Fragment? = null
        val topicPath = "/news/TopicDetailWithChannelFragment"
        val topicPath2 = "/news/TopicDetailWithChannel2Fragment"
        val topicPathA = "/news/TopicDetailWithoutChannelFragment"
        val topicPathB = "/news/TopicDetailBFragment"
        val topicPathCTime = "/news/TopicDetailCTimeFragment"
        // Style 0 defers to the app theme. topicDetailStyle 1 gives the B layout with the title
        // bar hidden. Otherwise isChild 0 gives the channel-less A layout and isChild 1 the
        // with-channel layout, whose variant is chosen by SiteConfig.isFlagSmallS().
        when (mTopicStyle) {
            0 -> // 跟随频道
                if (AppThemeInstance.getInstance().topicDetailStyle == 1) { // 跟随频道样式中的b
                    titleBar.visibility = View.GONE
                    // The B fragment receives every extra, including the ids, titles, url and
                    // isChild, as well as the cached topic.
                    topicFragment = ARouter.getInstance().build(topicPathB)
                            .withString("contentId", topicId)
                            .withString("title", newsTitle)
                            .withString("longTitle", topicTitle)
                            .withString("url", url)
                            .withParcelable("topicDetail", topicDetail)
                            .withString("channelId", channelId)
                            .withString("channelName", channelName)
                            .withInt("isChild", isChild)
                            .navigation(context) as Fragment?
                } else if (isChild == 0) { // 跟随频道样式中的a
                    titleBar.visibility = View.VISIBLE
                    topicFragment = ARouter.getInstance().build(topicPathA)
                            .withParcelable("topicDetail", topicDetail)
                            .withString("channelId", channelId)
                            .withString("channelName", channelName)
                            .navigation(context) as Fragment?
                } else if (isChild == 1) { // 跟随频道样式中的该风格呈现
                    titleBar.visibility = View.VISIBLE
                    topicFragment = ARouter.getInstance().build(if (SiteConfig.isFlagSmallS()) topicPath2 else topicPath)
                            .withParcelable("topicDetail", topicDetail)
                            .withString("channelId", channelId)
                            .withString("channelName", channelName)
                            .navigation(context) as Fragment?
                }
            // Example: style 2 with isChild 1 routes to topicPath2, style 1 with isChild 1 routes
            // to topicPath, and either style with isChild 0 routes to topicPathA.
            1, 2 -> {
                // 样式a、a+频道
                titleBar.visibility = View.VISIBLE
                if (isChild == 0) {
                    topicFragment = ARouter.getInstance().build(topicPathA)
                            .withParcelable("topicDetail", topicDetail)
                            .withString("channelId", channelId)
                            .withString("channelName", channelName)
                            .navigation(context) as Fragment?
                } else if (isChild == 1) {
                    topicFragment = ARouter.getInstance().build(if (mTopicStyle != 2) topicPath else topicPath2)
                            .withParcelable("topicDetail", topicDetail)
                            .withString("channelId", channelId)
                            .withString("channelName", channelName)
                            .navigation(context) as Fragment?
                }
            }
            3 -> {
                // 样式B，无标题栏
                titleBar.visibility = View.GONE
                topicFragment = ARouter.getInstance().build(topicPathB)
                        .withString("contentId", topicId)
                        .withString("title", newsTitle)
                        .withString("longTitle", topicTitle)
                        .withString("url", url)
                        .withParcelable("topicDetail", topicDetail)
                        .withString("channelId", channelId)
                        .withString("channelName", channelName)
                        .withInt("isChild", isChild)
                        .navigation(context) as Fragment?
            }
            4 -> {
                // 样式C，有标题栏
                titleBar.visibility = View.VISIBLE
                // Copies the response's carouseList onto the cached topic before it is parcelled,
                // so the C fragment gets the carousel inside the topic. This is skipped when there
                // is no JSON response.
                topicDetail?.let {
                    if (topicDetailResponse != null) {
                        it.carouselList = topicDetailResponse?.carouseList
                    }
                }

                // The topic goes under the key mTopicDetail here, unlike topicDetail in every
                // other branch.
                topicFragment = ARouter.getInstance().build(topicPathCTime)
                        .withString("contentId", topicId)
                        .withString("title", newsTitle)
                        .withString("longTitle", topicTitle)
                        .withString("url", url)
                        .withParcelable("mTopicDetail", topicDetail)
                        .withString("channelId", channelId)
                        .withString("channelName", channelName)
                        .withInt("isChild", isChild)
                        .navigation(context) as Fragment?
            }
            else -> {
            }
        }
        // Puts the chosen fragment into fl_content.
        switchFragment(R.id.fl_content, topicFragment)
    }

    override fun setPresenter(presenter: TopicDetailWrapper.Presenter?) {
        this.presenter = presenter as TopicDetailPresenter?
    }

    /**
     * Marks the cached topic as collected (isCollect 1) and broadcasts its id. newsId stays an
     * empty string if neither source holds a topic.
     */
    override fun handleAddCollect(newsCollectBean: NewsCollectBean?) {
        var newsId: String? = ""
        if (topicDetail != null) {
            topicDetail!!.isCollect = 1
            newsId = topicDetail!!.id
        } else {
            val response = topicDetailResponse
            if (response != null && response.topicDetail != null) {
                response.topicDetail.isCollect = 1
                newsId = response.topicDetail.id
            }
        }
        ToastUtils2.showToast(getString(R.string.coll_success))
        EventBus.getDefault().post(AddCollectionEvent(newsId))
        EventBus.getDefault().post(AddIntegralEvent(newsId, 0, 16))
    }

    /**
     * Mirrors handleAddCollect with isCollect 0, and posts only a CancelCollectionEvent with no
     * integral event.
     */
    override fun handleCancelCollect(newsCollectBean: NewsCollectBean?) {
        var newsId: String? = ""
        if (topicDetail != null) {
            topicDetail!!.isCollect = 0
            newsId = topicDetail!!.id
        } else {
            val response = topicDetailResponse
            if (response != null && response.topicDetail != null) {
                response.topicDetail.isCollect = 0
                newsId = response.topicDetail.id
            }
        }
        ToastUtils2.showToast(getString(R.string.coll_cancel))
        EventBus.getDefault().post(CancelCollectionEvent(newsId))
    }

    override fun handleError(isLogin: Boolean, code: String?, requestCode: Int, msg: String?) {
        emptyLayout.errorType = 1
    }


    /**
     * Order matters here: isChild and topicDetail must be set before reportNewsView and
     * showFragmentForStyle, which both read them. A null result or a null topic leaves the share
     * button hidden and only updates the empty layout.
     */
    override fun handleTopicDetail(topicDetailNewsBean: NewsDetailResult?) {
        emptyLayout.errorType = 4
        if (topicDetailNewsBean != null && topicDetailNewsBean.topicDetailResult != null) {
            rightBtn.visibility = View.VISIBLE
            isChild = topicDetailNewsBean.topicDetailResult.ischild
            topicDetail = topicDetailNewsBean.topicDetailResult
            reportNewsView()
            titleText.text = topicDetail!!.title
            showFragmentForStyle(topicDetail!!.detailStyle)
            // 上报打点
            PageInfoFactory.reportEvent(buildPageInfo())
            // The count event and the visit update are keyed on the injected contentId, while the
            // integral event uses the loaded topic's id.
            EventBus.getDefault().post(AddCountEvent(contentId, 6, 0))
            EventBus.getDefault().post(AddIntegralEvent(topicDetail!!.id, 6, 0))
            NewsPropertiesHelper.updateVisitCount(NewsItemBean(contentId, 6))
        }
    }

    /**
     * Follows the same flow as handleTopicDetail, but isChild comes from the boolean isHasChild
     * (true gives 1, false gives 0), and the whole response is kept for carouseList.
     */
    override fun handleTopicDetailJson(topicDetailNewsBean: TopicDetailJsonResponse?) {
        emptyLayout.errorType = 4
        if (topicDetailNewsBean != null && topicDetailNewsBean.topicDetail != null) {
            rightBtn.visibility = View.VISIBLE
            isChild = if (topicDetailNewsBean.isHasChild) 1 else 0
            this.topicDetailResponse = topicDetailNewsBean
            topicDetail = (topicDetailNewsBean.topicDetail)
            reportNewsView()
            titleText.text = topicDetail!!.title
            showFragmentForStyle(topicDetail!!.detailStyle)
            // 上报打点
            PageInfoFactory.reportEvent(buildPageInfo())
            EventBus.getDefault().post(AddCountEvent(contentId, 6, 0))
            EventBus.getDefault().post(AddIntegralEvent(topicDetail!!.id, 6, 0))
            NewsPropertiesHelper.updateVisitCount(NewsItemBean(contentId, 6))
        }
    }

    /**
     * AudioPlayerManager may consume the back press; otherwise normal back handling runs.
     */
    override fun onBackPressed() {
        if (AudioPlayerManager.shouldInterceptBack(this)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Reports stay time since enterTime using the cached topic. It then stops audio unless a float
     * window is showing, so floating playback outlives this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        val pageInfoBean = buildPageInfo()
        PageInfoFactory.reportDuration(pageInfoBean, 1.0, enterTime)
        WstReporter.getInstance().reportTimed(pageInfoBean.url,enterTime)
        if (!FloatWindowManager.isShowing()) {
            AudioPlayerManager.stopPlay()
        }
    }

    /**
     * Calling setIntent before initView2 lets ARouter.inject read the new extras. The toolbar and
     * the request are then reset.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initView2()
    }

    /**
     * Pauses audio and reports leaving the page: page state false, a column click map and an exit
     * record. The url here comes from the loaded topic, whereas onResume uses the injected url.
     */
    override fun onPause() {
        super.onPause()
        AudioPlayerManager.pausePlay()
        PageStateReporter.getInstance().reportPageState(false, topicId, newsTitle, buildPageInfo().url, channelId, channelName)
        val map = HashMap<String, String?>()
        map["id"] = topicId
        map["title"] = newsTitle
        map["url"] = buildPageInfo().url
        map["channel_name"] = channelName
        StatisticsReporter.getInstance().reportColumnClick(map)
        val pageInfoBean = buildPageInfo()
        val readRecord = ReadRecord()
        readRecord.id = pageInfoBean.id
        readRecord.title = pageInfoBean.title
        readRecord.url = pageInfoBean.url
        readRecord.publishTime = pageInfoBean.publishTime
        readRecord.channelId = pageInfoBean.channelId
        readRecord.channelName = pageInfoBean.channelName
        StatisticsManager.getInstance().recordExit(readRecord)
    }

    /**
     * Resumes audio and reports page state true, a column exposure built from the injected fields,
     * and a fresh view record.
     */
    override fun onResume() {
        super.onResume()
        AudioPlayerManager.resumePlay()
        PageStateReporter.getInstance().reportPageState(true, topicId, newsTitle, url, channelId, channelName)
        val map = HashMap<String, String?>()
        map["id"] = topicId
        map["title"] = newsTitle
        map["url"] = url
        map["channel_name"] = channelName
        StatisticsReporter.getInstance().reportColumnExpose(map)
        reportNewsView()
    }
}
