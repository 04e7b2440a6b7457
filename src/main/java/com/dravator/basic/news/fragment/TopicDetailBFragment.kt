/*
 * Builds a topic detail screen that is opened by route path and gets its arguments injected by
 * ARouter. initData runs first: it finds the views, injects the arguments and offsets the
 * see-through title bar below the status bar. It then passes the resolved TopicDetailResult to
 * bindTopicDetail. That method fills the header (a logo image, or a plain title when there is no
 * logo), the folding description and the carousel. It also adds a child fragment chosen by
 * channelType and posts page-view, count and integral events. When a logo is shown,
 * onOffsetChanged fades the title bar in as the app bar collapses. The share button opens a share
 * dialog and sets a callback that adds or cancels a collection through the presenter. onDestroy
 * records a stay event.
 */
package com.dravator.basic.news.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.common.ImageLoader
import app.address.PageInfoFactory
import app.address.RouteNavigator
import app.address.ShareHelper2
import app.common.StatusBarHelper
import app.common.DensityUtils
import app.ecard.AppGlobals
import app.record.ReadRecord
import statistics.StatisticsManager as ReadRecordManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BasePresenterFragment
import com.dravator.basic.core.widget.EndTextView
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.dao.appConifg.AppThemeInstance
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.news.AddCollectParams
import com.dravator.basic.dao.model.params.news.CancelCollectParams
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult
import com.dravator.basic.dao.presenter.news.TopicDetailPresenter
import com.dravator.basic.news.R
import com.dravator.carousel.OnItemClickListener
import com.dravator.module_uar.bean.param.PageInfoBean
import com.dravator.xinhuasdk.widget.titlebar.TitleBar
import statistics.StatisticsManager
import org.greenrobot.eventbus.EventBus

@Route(path = "/news/TopicDetailBFragment")
class TopicDetailBFragment : BasePresenterFragment<TopicDetailPresenter>(),
        AppBarLayout.OnOffsetChangedListener, OnItemClickListener<NewsItemBean> {

    /**
     * A value of 0 or 1 picks the child fragment in addChannelFragment; the default -1, or any
     * other value, adds no child fragment.
     */
    @Autowired
    @JvmField
    var channelType: Int = -1

    /**
     * If this is empty in initData, it is replaced with the news_special string before being
     * shown.
     */
    @Autowired
    @JvmField
    var topicTitle: String? = null

    @Autowired
    @JvmField
    var channelId: String? = null

    @Autowired
    @JvmField
    var channelName: String? = null

    /**
     * This may be passed in directly, but initData overwrites it whenever topicDetailJsonResponse
     * is present; it must be non-null by the end of initData or the !! there throws.
     */
    @Autowired
    @JvmField
    var topicDetail: TopicDetailResult? = null

    @Autowired
    @JvmField
    var topicDetailJsonResponse: TopicDetailJsonResponse? = null

    private lateinit var titleBar: TitleBar
    private lateinit var titleBarBg: View
    private lateinit var emptyLayout: EmptyLayout
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var toolbar: Toolbar
    private lateinit var topImage: ImageView
    private lateinit var carouselView: CommonCarouselView<NewsItemBean>
    private lateinit var titleText: TextView
    private lateinit var contentText: EndTextView
    private lateinit var divider: View
    private lateinit var fragmentContainer: FrameLayout
    /**
     * Caches the AppBarLayout total scroll range; it stays 0 until the first offset callback.
     */
    private var appBarScrollRange = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_topic_b_detail
    }

    /**
     * Must run before any other member touches these lateinit views, otherwise an
     * UninitializedPropertyAccessException is thrown.
     */
    private fun initViews(container: View) {
        titleBar = container.findViewById(R.id.title_bar)
        emptyLayout = container.findViewById(R.id.empty_view)
        appBarLayout = container.findViewById(R.id.appbar_layout)
        toolbar = container.findViewById(R.id.tl_fix)
        titleBarBg = container.findViewById(R.id.v_title_bar_bg)
        topImage = container.findViewById(R.id.iv_top)
        carouselView = container.findViewById(R.id.carousel_view_theme_detail)
        titleText = container.findViewById(R.id.tv_title)
        contentText = container.findViewById(R.id.tv_content)
        divider = container.findViewById(R.id.v_divider)
        fragmentContainer = container.findViewById(R.id.fl_fragment)
    }

    /**
     * Returns a new bean on every call; if topicDetail is null the bean is left at its defaults.
     * columnId comes from the global current news id, which onItemClick updates.
     */
    private fun buildPageInfo(): PageInfoBean {
        val pageInfo = PageInfoBean()
        topicDetail?.run {
            pageInfo.id = id
            pageInfo.title = title
            pageInfo.url = url
            pageInfo.setPublishTime(publishTime)
            pageInfo.setContentType(6)
            pageInfo.columnId = AppGlobals.currentNewsId
        }
        return pageInfo
    }

    /**
     * Runs once from initData after topicDetail is resolved; the child fragment and the reporting
     * events come only after the header views are filled.
     */
    private fun bindTopicDetail(result: TopicDetailResult) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        // With a logo, the image sits behind the see-through title bar, so white icons are used;
        // the offset listener is only registered in this branch, so fading happens only when a
        // logo exists.
        if (!TextUtils.isEmpty(result.mTopicLogo)) {
            titleBar.setLeftBtnOnlyImage(R.drawable.ic_back_white)
            titleBar.setRightBtnOnlyImage(R.drawable.ic_more_white)
            topImage.visibility = View.VISIBLE
            ImageLoader.getInstance().load(mContext, topImage, result.mTopicLogo)
            appBarLayout.addOnOffsetChangedListener(this)
        } else {
            topImage.visibility = View.GONE
            // Without a logo, the title text is pushed down by the status bar height plus the
            // action bar size so the fixed title bar does not cover it; the bar background is made
            // fully opaque with dark icons.
            val linearLP = titleText.layoutParams as LinearLayout.LayoutParams
            linearLP.topMargin = StatusBarHelper.getStatusBarHeight(mContext) +
                    resources.getDimensionPixelSize(R.dimen.actionBarSize)
            StatusBarHelper.setDarkStatusIcons(mActivity)
            titleBarBg.alpha = 1.0f
            titleBar.setLeftBtnOnlyImage(R.drawable.ic_back_black)
            titleBar.setRightBtnOnlyImage(R.drawable.ic_more_black)
        }
        // Falls back to the routed or default topicTitle when the result has no title.
        titleText.text = if (!TextUtils.isEmpty(result.title)) result.title else topicTitle

        val description = result.description
        if (TextUtils.isEmpty(description)) {
            contentText.visibility = View.GONE
            divider.visibility = View.GONE
        } else {
            contentText.visibility = View.VISIBLE
            divider.visibility = View.VISIBLE
            contentText.setOpenSuffixColor(AppThemeInstance.getInstance().getThemeColorResId())
            contentText.setMaxTextWidth(DensityUtils.getScreenWidth(mContext))
            // The text is folded to 3 lines with a tappable open suffix; the empty close suffix
            // means no collapse label is shown once it is expanded.
            contentText.maxLines = 3
            contentText.setOpenSuffix(" 展开")
            contentText.setCloseSuffix("")
            contentText.setOriginalText(description)
        }

        // INVISIBLE rather than GONE keeps the carousel's layout space even when there are no
        // items.
        val carouselList = result.getCarouselList()
        if (carouselList.size > 0) {
            carouselView.visibility = View.VISIBLE
            bindCarousel(carouselList)
        } else {
            carouselView.visibility = View.INVISIBLE
        }

        addChannelFragment()

        // Reporting happens once per bind, using the same content type 6 that this class passes
        // with its events and collect requests.
        PageInfoFactory.reportEvent(buildPageInfo())
        EventBus.getDefault().post(AddCountEvent(result.id, 6, 0))
        EventBus.getDefault().post(AddIntegralEvent(result.id, 6, 0))
    }

    /**
     * Copies carouselImgUrl into carouselImg on every bean before the list is handed over; a null
     * list does nothing, and an empty one skips setDataAndStyle.
     */
    fun bindCarousel(beanList: List<NewsItemBean>?) {
        if (beanList != null) {
            for (bean in beanList) bean.carouselImg = bean.carouselImgUrl
            if (!beanList.isEmpty()) {
                carouselView.setDataAndStyle(mContext, beanList, AppThemeInstance.getInstance().getCarouselType(),
                        AppThemeInstance.getInstance().getThemeColorResId())
            }
        }
    }

    private fun onBackClick(view: View) {
        mActivity.finish()
    }

    /**
     * Prefers the injected topicDetail and falls back to the detail inside
     * topicDetailJsonResponse; if neither exists the tap does nothing. The collect callback is set
     * only after the dialog is shown.
     */
    private fun onShareClick(view: View) {
        val result = topicDetail
        if (result != null) {
            val shareInfo = ShareInfo.getShareInfo(result)
            shareInfo.setChannelId(channelId)
            shareInfo.setChannelName(channelName)
            ShareHelper2.getInstance().showShareDialogWithFontBar(mActivity, shareInfo, false)
            toggleCollect(result.id)
        } else {
            val response = topicDetailJsonResponse
            if (response != null && response.getTopicDetail() != null) {
                val detail = response.getTopicDetail()
                val shareInfo = ShareInfo.getShareInfo(detail)
                shareInfo.setChannelId(channelId)
                shareInfo.setChannelName(channelName)
                ShareHelper2.getInstance().showShareDialogWithFontBar(mActivity, shareInfo, false)
                toggleCollect(detail.id)
            }
        }
    }

    /**
     * The order matters: views are found before inject, inject runs before topicDetailJsonResponse
     * is read, and bindTopicDetail needs everything that comes before it.
     */
    override fun initData() {
        initViews(rootView)
        ARouter.getInstance().inject(this)
        StatusBarHelper.applyTransparentStatusBar(mActivity.window)

        titleBar.setTitleBarBackgroundRes(R.color.trans)
        // The title colour starts transparent, so the title stays hidden until onOffsetChanged
        // fades it to black.
        titleBar.setLeftBtnAction(0, R.drawable.ic_back_black) { view -> onBackClick(view) }
        titleBar.setTitleColor(ContextCompat.getColor(mContext, R.color.trans))
        if (TextUtils.isEmpty(topicTitle))
            topicTitle = getString(R.string.news_special)
        titleBar.setTitle(topicTitle)
        titleBar.setRightBtnAction(0, R.drawable.ic_more_black) { view -> onShareClick(view) }

        // Shift the title bar and its backgrounds below the transparent status bar
        val statusBarHeight = StatusBarHelper.getStatusBarHeight(mContext)

        var fllp = titleBar.layoutParams as FrameLayout.LayoutParams
        fllp.topMargin = statusBarHeight
        titleBar.layoutParams = fllp

        fllp = titleBarBg.layoutParams as FrameLayout.LayoutParams
        // The background grows by the status bar height so that it also fills the area behind the
        // status bar; for example, 56px plus a 24px status bar gives 80px.
        fllp.height += statusBarHeight
        titleBarBg.layoutParams = fllp

        fllp = toolbar.layoutParams as FrameLayout.LayoutParams
        fllp.height += statusBarHeight
        toolbar.layoutParams = fllp

        divider.setBackgroundColor(AppThemeInstance.getInstance().getThemeColorResId())

        (emptyLayout.layoutParams as FrameLayout.LayoutParams).topMargin = fllp.height
        emptyLayout.setBackgroundColor(Color.WHITE)
        // The response takes precedence over a directly passed topicDetail; its carousel list is
        // copied onto the detail because bindTopicDetail reads the carousel only from the detail.
        val response = topicDetailJsonResponse
        if (response != null) {
            topicDetail = response.getTopicDetail()
            topicDetail!!.setCarouselList(response.getCarouseList())
        }
        // Throws if neither topicDetail nor topicDetailJsonResponse was provided.
        bindTopicDetail(topicDetail!!)
    }


    /**
     * Uses add rather than replace, tagged with the fragment's simple class name, so calling it
     * again stacks another fragment in the same container.
     */
    private fun switchFragment(container: Int, fragment: Fragment) {
        childFragmentManager.beginTransaction()
                .add(container, fragment, fragment.javaClass.simpleName).commit()
    }

    /**
     * Does not collect anything by itself; it replaces the share helper's collect callback so that
     * the dialog's collect action targets contentId.
     */
    fun toggleCollect(contentId: String?) {
        ShareHelper2.getInstance().setCollectCallback(object : ShareHelper2.CollectCallback {
            override fun onReset() {

            }

            override fun onCollect(collectState: Int) {
                // A collectState of 1 sends a cancel request; any other value sends an add request
                // and also stores a read record.
                if (collectState == 1) {
                    val cancelRequest = CancelCollectParams()
                    cancelRequest.contentIds = contentId
                    cancelRequest.contentType = 6
                    presenter.cancelCollect(cancelRequest)
                } else {
                    val collectRequest = AddCollectParams()
                    collectRequest.contentId = contentId
                    collectRequest.contentType = 6
                    presenter.addCollect(collectRequest)
                    // Each field is read from a freshly built PageInfoBean, so the record mirrors
                    // topicDetail and the global column id at the moment of collecting.
                    val record = ReadRecord()
                    record.contentId = buildPageInfo().id
                    record.contentTitle = buildPageInfo().title
                    record.contentType = buildPageInfo().contentType
                    record.setPublishTime(buildPageInfo().publishTime)
                    record.columnId = buildPageInfo().columnId
                    record.clickTime = buildPageInfo().clickTime
                    ReadRecordManager.getInstance().addReadRecord(record)
                }
            }
        })
    }

    /**
     * Forwards the same four arguments under the same keys to the chosen routed fragment, which is
     * placed into fl_fragment.
     */
    private fun addChannelFragment() {
        when (channelType) {
            0 -> {
                val fragment = ARouter.getInstance().build("/news/TopicBWithoutChannelFragment")
                        .withParcelable("topicDetail", topicDetail)
                        .withParcelable("topicDetailJsonResponse", topicDetailJsonResponse)
                        .withString("channelId", channelId)
                        .withString("channelName", channelName).navigation(mContext) as Fragment
                switchFragment(R.id.fl_fragment, fragment)
            }
            1 -> {
                val fragment = ARouter.getInstance().build("/news/TopicBChannelFragment")
                        .withParcelable("topicDetail", topicDetail)
                        .withParcelable("topicDetailJsonResponse", topicDetailJsonResponse)
                        .withString("channelId", channelId)
                        .withString("channelName", channelName).navigation(mContext) as Fragment
                switchFragment(R.id.fl_fragment, fragment)
            }
        }
    }

    /**
     * The stay event is recorded only when a topic was bound; enterTime comes from the base
     * fragment.
     */
    override fun onDestroy() {
        if (topicDetail != null) {
            StatisticsManager.getInstance().recordEvent(6, 103,
                    topicDetail!!.getId(), enterTime.toString())
        }
        super.onDestroy()
    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and negative while it collapses. The
     * cached range is refreshed when it changes or is still 0. For example, with a range of 400
     * and an offset of -300, the alpha is 300/400 = 0.75.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (appBarScrollRange != appBarLayout.totalScrollRange || appBarScrollRange == 0) {
            appBarScrollRange = appBarLayout.totalScrollRange
        }
        val alphaOffset = Math.abs(verticalOffset) * 1.0f / appBarScrollRange
        val oldAlphaOffset = titleBarBg.alpha
        titleBarBg.alpha = alphaOffset
        // Comparing the old alpha with the new one switches the icons only when 0.5 is crossed,
        // not on every scroll frame.
        if (oldAlphaOffset <= 0.5f && alphaOffset > 0.5f) {//淡进
            titleBar.setLeftBtnOnlyImage(R.drawable.ic_back_black)
            titleBar.setTitleColor(ContextCompat.getColor(mContext, R.color.black))
            titleBar.setRightBtnOnlyImage(R.drawable.ic_more_black)
            StatusBarHelper.setDarkStatusIcons(mActivity)
        } else if (oldAlphaOffset >= 0.5f && alphaOffset < 0.5f) {
            titleBar.setLeftBtnOnlyImage(R.drawable.ic_back_white)
            titleBar.setTitleColor(ContextCompat.getColor(mContext, R.color.trans))
            titleBar.setRightBtnOnlyImage(R.drawable.ic_more_white)
            StatusBarHelper.setLightStatusIcons(mActivity)
        }
    }

    /**
     * Updates the global current news id before opening the item, so later page info built
     * anywhere uses it as columnId.
     */
    override fun onItemClick(bean: NewsItemBean?, position: Int) {
        if (bean != null) {
            AppGlobals.currentNewsId = bean.id
            RouteNavigator.openNewsItem(mContext, bean)
        }
    }
}
