/*
 * Builds a home news screen with a collapsing header, carousels, a flipping headline ticker, two
 * service grids, channel tabs and a draggable floating advert. loadData asks the presenter for the
 * merged home data, and handleHomeResult passes each part to its own render method. The app bar
 * offset listener changes the title bar, status bar and tab styles each time the header crosses
 * half of its collapse range. topVF and runnable are shared with MarqueeListener, which advances
 * the ticker after each marquee pass. advertView, advertAnimator and advertAnimRunning are shared
 * by the scroll listener, the drag tap handler and AnimatorPauseListener. bindViews and
 * setupTitleBarTool must run before data or events arrive, because the lateinit views and jxMe are
 * read from then on.
 */
package com.dravator.basic.main.fragment

import recycler.BaseRecyclerAdapter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.RouteNavigator
import app.address.TouchDragHelper
import app.home.ChannelHeaderAdapter
import app.integral.PopDataStore
import app.news.adapter.ServiceNavigationAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravator.basic.core.base.BaseNewsListFragment
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.core.widget.marquee.Marquee2TextView
import com.dravator.basic.dao.appConifg.AppThemeInstance
import com.dravator.basic.dao.model.events.FloatEvent
import com.dravator.basic.dao.model.events.JxxwServiceEditorEvent
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.config.NavListBean
import com.dravator.basic.dao.model.response.news.ChannelHeaderData
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.PopDataBean
import com.dravator.basic.dao.model.response.news.ServiceBeanResult
import com.dravator.basic.dao.presenter.main.MainNewsFragmentPresenter
import com.dravator.basic.main.R
import com.dravator.basic.main.widget.CustomTitleBar
import com.dravator.basic.main.widget.MainChannelTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import ext.ViewVisibility
import net.lucode.hackware.magicindicator.MagicIndicator
import org.greenrobot.eventbus.ThreadMode
import popup.ToolMorePopup
import app.common.StatisticsReporter
import ui.TextStyler
import user.UserManager
import app.common.DensityUtils
import app.common.ImageLoader
import app.common.StatusBarHelper
import org.greenrobot.eventbus.Subscribe

/**
 * app首页嘉兴号资讯fragment
 */
@Route(path = "/main/MainJXXWFragment")
class MainJXXWFragment : MainFragment() {

    /**
     * Assigned once in the init block from the app theme. It tints the "more" icon when the header
     * is collapsed, and it is the selected tab color when the theme is not authorized.
     */
    protected val themeColor: Int

    lateinit var appBarLayout: AppBarLayout

    lateinit var ivBg: ImageView

    lateinit var headBanner: CommonCarouselView<NewsItemBean>

    lateinit var bottomBanner: CommonCarouselView<NewsItemBean>

    lateinit var topVF: ViewFlipper

    lateinit var indicator: MagicIndicator

    lateinit var refreshLayout: SmartRefreshLayout

    lateinit var rvService: RecyclerView

    lateinit var rvCommonService: RecyclerView
    /**
     * Created on the first tap of the "more" area and reused for later taps.
     */
    private var quickPopup: ToolMorePopup? = null
    /**
     * Set by setCurrentItemByReflection; onPageChanged shows the floating advert only while this
     * page is current.
     */
    private var selectedPosition = 0
    /**
     * A single instance, so that removeCallbacks can cancel a flip that MarqueeListener posted
     * earlier.
     */
    private lateinit var runnable: Runnable
    /**
     * Bound in setupTitleBarTool; the offset listener and onLoginChangedEvent read it afterwards.
     */
    lateinit var jxMe: ImageView
    private var advertView: View? = null
    /**
     * True from the moment the slide-out animation starts until a tap resumes it; while true,
     * scrolling does not start another animation.
     */
    private var advertAnimRunning = false
    /**
     * Current advert data; the close button sets it to null, which stops onPageChanged from
     * toggling the advert.
     */
    private var floatNews: PopDataBean? = null
    private var advertAnimator: ObjectAnimator? = null
    lateinit var rlRootView: RelativeLayout

    override fun setCurrentItemByReflection(index: Int) {
        super.setCurrentItemByReflection(index)
        selectedPosition = index
    }

    /**
     * Sets errorType 2 on the empty layout before requesting the home data.
     */
    override fun onLoadingStart() {
        super.onLoadingStart()
        emptyLayout.errorType = 2
        loadData()
    }

    override fun bindViews(view: View) {
        super.bindViews(view)
        val rlTab: View = rootView.findViewById(R.id.v_tab_bg)
        rlRootView = rootView.findViewById(R.id.rl_container)
        refreshLayout = rootView.findViewById(R.id.refreshLayout)
        headBanner = rootView.findViewById(R.id.head_carousel)
        bottomBanner = rootView.findViewById(R.id.bottom_carousel)
        topVF = rootView.findViewById(R.id.top_vf)
        runnable = Runnable { topVF.showNext() }
        rvService = rootView.findViewById(R.id.rv_service)
        rvCommonService = rootView.findViewById(R.id.rv_common_service)
        indicator = rootView.findViewById(R.id.indicator)
        ivBg = rootView.findViewById(R.id.iv_bg)
        // A pull-to-refresh reloads the header data and cancels any pending ticker flip. The
        // bounds check guards against an empty fragment list; only a BaseNewsListFragment child is
        // refreshed.
        refreshLayout.setOnRefreshListener {
            loadData()
            topVF.removeCallbacks(runnable)
            if (viewPager.currentItem >= 0 && viewPager.currentItem < fragments.size) {
                val fragment = fragments[viewPager.currentItem]
                if (fragment is BaseNewsListFragment) {
                    fragment.refresh()
                }
            }
        }
        rootView.findViewById<ImageView>(R.id.iv_add)
            .setOnClickListener { v -> handleToolClick("addChannel") }
        val collapsingToolbarLayout: CollapsingToolbarLayout =
            rootView.findViewById(R.id.toolbar_layout)
        // When the toolbar is collapsed, the status bar height plus 49dp stays visible.
        collapsingToolbarLayout.setMinimumHeight(
            DensityUtils.getStatusBarHeight(rootView.context)
                    + DensityUtils.dp2px(49f)
        )
        val view: AppBarLayout = rootView.findViewById(R.id.appbar_layout)
        // These values are captured by the listener below, so they persist from one offset
        // callback to the next.
        var total = 0
        var lastPercent = 0f
        view.addOnOffsetChangedListener { layout: AppBarLayout, i: Int ->
            if (total != layout.totalScrollRange) {
                total = layout.totalScrollRange
            }
            // The offset runs from 0 to minus totalScrollRange. For example, with a total of 400
            // and an offset of -220, the result is 0.55.
            val currentPercent =
                Math.abs(i.toFloat() * 1.0f) / total
            // Styles change only when the ratio crosses 0.5, not on every frame. Going from 0.45
            // to 0.55 applies the collapsed style; going from 0.55 to 0.60 changes nothing.
            if (lastPercent < 0.5 && currentPercent >= 0.5) {
                StatusBarHelper.setStatusBarDarkText(hostActivity)
                val titleBar = titleBar!!
                TextStyler.setColor(titleBar, Color.WHITE)
                titleBar.ivSearch.setColorFilter(
                    Color.BLACK
                )
                titleBar.ivMore.setColorFilter(themeColor)
                titleBar.ivLeft.setColorFilter(Color.TRANSPARENT)
                //根据登录状态设置颜色
                if (UserManager.getInstance().isLogin()) {
                    jxMe.setColorFilter(Color.TRANSPARENT)
                } else {
                    jxMe.setColorFilter(Color.BLACK)
                }
                titleBar.tvSearch.setTextColor(
                    ContextCompat.getColor(
                        titleBar.context, R.color.color_b7_99
                    )
                )
                rlTab.setBackgroundColor(Color.WHITE)
                titleBar.searchLayout
                    .setBackgroundResource(R.drawable.shape_nav_top_search_bg_corner8_black6)
            } else if (lastPercent > 0.5 && currentPercent <= 0.5) {
                StatusBarHelper.setStatusBarLightText(hostActivity)
                val titleBar = titleBar!!
                TextStyler.setColor(titleBar, Color.TRANSPARENT)
                titleBar.ivSearch.setColorFilter(Color.WHITE)
                titleBar.ivLeft.setColorFilter(Color.WHITE)
                titleBar.ivMore.setColorFilter(Color.WHITE)
                titleBar.tvSearch.setTextColor(Color.WHITE)
                //根据登录状态设置颜色
                if (UserManager.getInstance().isLogin()) {
                    jxMe.setColorFilter(Color.TRANSPARENT)
                } else {
                    jxMe.setColorFilter(Color.WHITE)
                }
                //tab背景白色，有圆角
                rlTab.setBackgroundResource(R.drawable.bg_home_white_tab_bar)
                //搜索框白色
                titleBar.searchLayout
                    .setBackgroundResource(R.drawable.shape_nav_top_search_bg_corner8_white40)
            }
            // Stores the ratio so the next callback can detect a crossing.
            lastPercent = currentPercent
        }
        // Kept so that refreshEvent can expand the header and showFloatAdvert can listen to its
        // scrolling.
        appBarLayout = view
    }

    /**
     * The presenter is created on first use. The four keys select the home data parts, with the
     * same key passed for the first two arguments, and the merged result comes back through
     * handleHomeResult.
     */
    private fun loadData() {
        if (newsPresenter == null) {
            newsPresenter = MainNewsFragmentPresenter(context, this)
        }
        //嘉兴服务版首页资讯
        newsPresenter.requestJXXWHomeData(
            "jiaxiu_home_top_channel",
            "jiaxiu_home_top_channel",
            "jiaxiu_home_channel_center",
            "jiaxiu_home_banner"
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_jxxw
    }

    /**
     * Hides the title bar's extra view after the base class has built the tabs.
     */
    override fun buildTabs(footIndex: Int) {
        super.buildTabs(footIndex)
        titleBar.extraView.visibility = View.GONE
    }

    /**
     * The flipper is cleared first, so old headlines vanish even when the result is null. A null
     * result keeps the row's current visibility, while an empty list hides the row.
     */
    private fun renderTopNews(newsContentResult: NewsContentResult?) {
        topVF.removeAllViews()
        if (newsContentResult == null) {
            return
        }
        if (newsContentResult.list == null || newsContentResult.list.isEmpty()) {
            rootView.findViewById<LinearLayout>(R.id.ll_top_news).visibility = View.GONE
            return
        }

        // After each new headline slides in, automatic flipping and any pending flip are stopped
        // and the visible child's marquee starts. From then on, advancing depends on marquee
        // callbacks, not on a flipper timer.
        topVF.inAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                topVF.stopFlipping()
                topVF.removeCallbacks(runnable)
                //开启滚动
                val view = topVF.getChildAt(topVF.displayedChild)
                if (view != null) {
                    val marquee2TextView: Marquee2TextView? =
                        view.findViewById(R.id.tv_title)
                    marquee2TextView?.startScroll()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        val llTopNews: LinearLayout? = rootView.findViewById(R.id.ll_top_news)
        llTopNews!!.visibility = View.VISIBLE
        // Each headline gets its own single-line marquee view in scroll mode 101. Its listener
        // receives the whole result, so it can choose between flipping and looping.
        for (i in newsContentResult.list.indices) {
            val view = View
                .inflate(hostContext, R.layout.item_flash_jxxw, null)
            val marquee2TextView: Marquee2TextView = view.findViewById(R.id.tv_title)
            marquee2TextView.setMaxLines(1)
            marquee2TextView.text = newsContentResult.list[i].getTitle(true)
            marquee2TextView
                .setScrollMode(101)
            marquee2TextView
                .setOnMarqueeListener(MarqueeListener(newsContentResult, this, marquee2TextView))
            // A tap opens the item and reports the click with the item's id, title, channel and
            // URL.
            view.setOnClickListener { v ->
                val itemBean = newsContentResult.list[i]
                RouteNavigator.openNewsItem(
                    hostContext, itemBean
                )
                StatisticsReporter
                    .getInstance()
                    .reportNewsClick(
                        itemBean.id, itemBean.title, itemBean.channelId,
                        itemBean.channelName, itemBean.url
                    )
            }
            topVF.addView(view)
            // Only the first headline starts scrolling here; later ones start when the
            // in-animation listener brings them into view.
            if (i == 0) {
                marquee2TextView.startScroll()
            }
        }
    }

    /**
     * Places the advert at the bottom end of the container, 100dp above the bottom edge. Any
     * advert already added under the same id is removed first, so repeated calls show only one.
     */
    private fun showFloatAdvert(popData: PopDataBean) {
        val inflate: View = LayoutInflater
            .from(hostContext).inflate(R.layout.layout_news_advert, null)
        advertView = inflate.findViewById(R.id.cl_advert)
        val ivNew: ImageView = inflate.findViewById(R.id.iv_news)
        ImageLoader.loadImage(0, hostContext, ivNew, popData.floatUrl)
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        layoutParams.bottomMargin = SizeUtils.dp2px(100f)
        val oldVisitor: View? = rlRootView.findViewById(R.id.cl_advert)
        if (oldVisitor != null) {
            rlRootView.removeView(oldVisitor)
        }
        rlRootView.addView(inflate, layoutParams)
        // Closing hides the advert and detaches its touch handling. It also clears floatNews, so
        // page changes no longer show the advert again.
        val btnClose: View = rlRootView.findViewById(R.id.iv_news_close)
        btnClose.setOnClickListener { v: View? ->
            advertView?.visibility = View.GONE
            advertView?.setOnTouchListener(null)
            floatNews = null
        }
        // A tap on the draggable advert resumes a paused slide-out, which plays the reverse pass
        // back into place. If no slide-out is pending, the tap opens the advert's target.
        TouchDragHelper.makeDraggable(advertView, { v: View? ->
            if (advertAnimRunning) {
                advertAnimator?.resume()
                advertAnimRunning = false
            } else {
                RouteNavigator.openPopData(hostContext, popData)
            }
        })
        // Each call registers another offset listener. On any nonzero offset with no animation
        // pending, a visible advert slides right by half its width. For example, with left 900 and
        // right 1080, the translation is 90px.
        appBarLayout.addOnOffsetChangedListener { v: AppBarLayout?, verticalOffset: Int ->
            if (!advertAnimRunning && Math.abs(verticalOffset) > 0) {
                if (advertView!!.visibility == View.VISIBLE) {
                    val parentWith: Int = advertView!!.right
                    val left = advertView!!.left
                    val translation = (parentWith - left) / 2
                    advertAnimator = ObjectAnimator
                        .ofPropertyValuesHolder(
                        advertView,
                        PropertyValuesHolder
                            .ofFloat("translationX", 0f, translation.toFloat())
                    ).setDuration(500)
                    // The animation plays forward for 500ms and is set to repeat once in reverse.
                    // AnimatorPauseListener pauses it at the repeat, leaving the advert half out
                    // of view until a tap resumes it.
                    advertAnimator!!.setRepeatMode(ValueAnimator.REVERSE)
                    advertAnimator!!.setRepeatCount(1)
                    advertAnimator!!.setInterpolator(AccelerateDecelerateInterpolator())
                    advertAnimator!!.start()
                    // The listener is added after start() but still receives the later repeat
                    // callback, which is where the pause happens.
                    advertAnimator!!.addListener(AnimatorPauseListener())
                    advertAnimRunning = true
                }
            }
        }
    }

    /**
     * Builds one title per entry in channelTitles, with no indicator line. A tap jumps to that
     * page without a smooth scroll.
     */
    override fun createNavigatorAdapter(): CommonNavigatorAdapter {
        return object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return channelTitles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = MainChannelTitleView(context)
                colorTransitionPagerTitleView.setTextSize(16f)
                colorTransitionPagerTitleView.setNormalColor(Color.BLACK)
                // The selected title is white when the theme is authorized; otherwise it uses the
                // theme color.
                colorTransitionPagerTitleView.setSelectedColor(
                    if (AppThemeInstance.getInstance().isAuthorized) Color
                        .WHITE else themeColor
                )
                colorTransitionPagerTitleView.text = channelTitles[index]
                colorTransitionPagerTitleView.setNeedBold(true)
                colorTransitionPagerTitleView
                    .setOnClickListener { view: View? ->
                        viewPager.setCurrentItem(
                            index, false
                        )
                    }
                return colorTransitionPagerTitleView
            }
        }
    }

    /**
     * Returns this layout's own indicator as the tab indicator.
     */
    override fun createContentIndicator(): MagicIndicator? {
        return indicator
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(refreshEvent: RefreshEvent) {
        // Acts only when this fragment is loaded and visible to the user. If it is nested, the
        // parent fragment must also be user-visible.
        if (isLoaded && isVisible && userVisibleHint) {
            val fragment = parentFragment
            if (fragment != null) {
                if (fragment.userVisibleHint) {
                    appBarLayout.setExpanded(true)
                    // The header is expanded first, and the automatic refresh is posted 20ms
                    // later.
                    refreshLayout.postDelayed({ refreshLayout.autoRefresh() }, 20)
                }
            } else {
                appBarLayout.setExpanded(true)
                refreshLayout.postDelayed({ refreshLayout.autoRefresh() }, 20)
            }
        }
    }

    override fun createChannelFragment(channelBean: ChannelBean?): Fragment {
        // Marks every channel with content type 1 before the base class creates its fragment; a
        // null bean is passed through unchanged.
        channelBean?.setContentType(1)
        return super.createChannelFragment(channelBean)
    }

    /**
     * A null result leaves the banner as it is. Otherwise the data is set with mode 101, and the
     * banner is shown only if the list has items.
     */
    fun setHeadBannerData(carouselResult: NewsContentResult?) {
        if (carouselResult == null) {
            return
        }
        headBanner.setData(
            hostContext, carouselResult.list, 101
        )
        if (carouselResult.list != null && carouselResult.list.isNotEmpty()) {
            ViewVisibility.show(headBanner)
        } else {
            ViewVisibility.hide(headBanner)
        }
    }

    /**
     * Unlike the head banner, this banner's visibility is never changed here.
     */
    fun setBottomBannerData(carouselResult: NewsContentResult?) {
        if (carouselResult == null) {
            return
        }
        bottomBanner.setData(
            hostContext, carouselResult.list, 102
        )
    }

    /**
     * A null or empty list hides the grid. Otherwise the whole list is wrapped in a single
     * ChannelHeaderData of type 20003, so the new adapter holds exactly one item.
     */
    fun setupChannelServices(channelListResult: ChannelListResult?) {
        if (channelListResult == null || channelListResult.list == null || channelListResult.list.isEmpty()
        ) {
            rvService.visibility = View.GONE
            return
        }
        rvService.visibility = View.VISIBLE
        val serviceAdapter: BaseRecyclerAdapter<ChannelHeaderData, XYBaseViewHolder> =
            ChannelHeaderAdapter()
        val serviceHeaderData = ChannelHeaderData(
            20003,
            channelListResult.list
        )
        serviceAdapter.addData(serviceHeaderData)
        rvService.adapter = serviceAdapter
    }

    /**
     * The grid is always shown with five columns. At most nine services are kept, plus a trailing
     * "more" tile of content type 102. For example, twelve services become nine plus "more", which
     * fills two rows of five. A null or empty result shows only the "more" tile.
     */
    fun setupCommonServices(serviceBeanResult: ServiceBeanResult?) {
        var items: MutableList<NewsItemBean?> = ArrayList()
        rvCommonService.visibility = View.VISIBLE
        rvCommonService.layoutManager = GridLayoutManager(context, 5)
        if (serviceBeanResult != null && serviceBeanResult.list != null && serviceBeanResult
                .list.size > 0
        ) {
            for (bean in serviceBeanResult.list) {
                val item = NewsItemBean()
                item.setServiceBean(bean)
                items.add(item)
            }
            if (items.size > 9) {
                items = items.subList(0, 9)
            }
        }
        items.add(NewsItemBean("more", 102))
        val serviceAdapter = ServiceNavigationAdapter(items)
        // The "more" tile opens the all-services page; the query string asks it to hide the status
        // bar and top view. A service tile opens its service, and any other tile does nothing.
        serviceAdapter.setOnItemClickListener { _, _, position: Int ->
            val bean = serviceAdapter.getItemOrNull(position)
            if (bean != null) {
                if (bean.contentType == 102) {
                    RouteNavigator.openUrl(
                        hostContext, "MediaConvergenceXinhua-ykb#/pages/gyAllServices/gyAllServices"
                            + "?" + "showStatusBar=" + 0 + "&" + "hideTopView=" + 1 + "&" +
                                "from=home"
                    )
                    return@setOnItemClickListener
                } else if (bean.serviceBean != null) {
                    RouteNavigator.openService(hostContext, bean.serviceBean)
                    return@setOnItemClickListener
                }
            }
        }
        rvCommonService.adapter = serviceAdapter
    }

    /**
     * Ends the pull-to-refresh first, then fills each section, reveals the channel tab container
     * and sets errorType 4.
     */
    override fun handleHomeResult(homeMergeData: MainNewsFragmentPresenter.HomeMergeData) {
        refreshLayout.finishRefresh()
        setHeadBannerData(homeMergeData.headBanner)
        renderTopNews(homeMergeData.topNews)
        setupChannelServices(homeMergeData.channelList)
        setupCommonServices(homeMergeData.serviceList)
        setBottomBannerData(homeMergeData.bottomBanner)
        //显示导航栏
        val rlChannelContainer =
            rootView.findViewById<View>(R.id.rlChannelContainer)
        ViewVisibility.show(rlChannelContainer)
        emptyLayout.errorType = 4
    }

    override fun setupEmptyLayout() {
        // Sets errorType 4, and a tap on the empty layout retries the whole home request.
        emptyLayout.errorType = 4
        emptyLayout.setOnLayoutClickListener { loadData() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleServiceEditor(editorEvent: JxxwServiceEditorEvent) {
        // Only an event with editor set re-requests the user's frequent services; the reply
        // arrives in handleUserFrequentServiceResult.
        if (editorEvent.editor) {
            newsPresenter.requestJXXWUserFrequentService()
        }
    }

    /**
     * As a sticky subscriber, this also receives the latest FloatEvent posted before registration.
     * A null bean falls back to the first stored pop data for the first channel's id. The advert
     * is shown only when one of these yields data.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handleFloatNews(floatEvent: FloatEvent) {
        floatNews = floatEvent.bean
        if (floatNews == null && channelBeans.size > 0) {
            val todayAdvert = PopDataStore.getInstance()
                .getPopDataList(channelBeans[0].id)
            floatNews = if (todayAdvert != null
                && !todayAdvert.isEmpty()
            ) todayAdvert[0] else null
        }
        if (floatNews != null) {
            showFloatAdvert(floatNews!!)
        }
    }

    override fun setupTitleBarTool() {
        val mTitleBar = titleBar
        val footBean = appTheme.footList[footIndex]
        val navListBeans = footBean.topNav.navList
        if (navListBeans != null) {
            // Removes "logo" entries in place from the theme's own nav list, then inserts a
            // "weather" entry at the front.
            val iterator = navListBeans.iterator()
            while (iterator.hasNext()) {
                val nav = iterator.next()
                if (nav != null && "logo" == nav.toolType) {
                    iterator.remove()
                }
            }
        }
        val navListBean = NavListBean("weather")
        navListBean.setIcon("ignore")
        var navListBeanList = navListBeans
        if (navListBeanList == null) {
            navListBeanList = ArrayList()
        }
        navListBeanList.add(0, navListBean)
        mTitleBar.setupTools(appTheme, footIndex
        ) { itemClickUrl: String? ->
            handleToolClick(itemClickUrl)
        }
        // Replaces the search icon with the white variant, which matches the expanded header
        // style.
        Glide.with(mTitleBar.context)
            .asBitmap()
            .load(R.mipmap.main_icon_search_white)
            .into(mTitleBar.ivSearch)
        // Binds jxMe and applies the same login-dependent tint used by the expanded style.
        jxMe = titleBar.ivMe
        //根据登录状态设置颜色
        if (UserManager.getInstance().isLogin()) {
            jxMe.setColorFilter(Color.TRANSPARENT)
        } else {
            jxMe.setColorFilter(Color.WHITE)
        }
        mTitleBar.ivLeft.setColorFilter(Color.WHITE)
        mTitleBar.ivMore.setColorFilter(Color.WHITE)
        mTitleBar.tvSearch.setTextColor(Color.WHITE)
        mTitleBar.tvSearch.text = mTitleBar.context.getString(R.string.input_key_search_jx)
        mTitleBar.searchLayout
            .setBackgroundResource(R.drawable.shape_nav_top_search_bg_corner8_white40)
        val mLLMore = mTitleBar.rlMore
        mLLMore.visibility = View.VISIBLE
        mTitleBar.ivMore.visibility = View.VISIBLE
        mTitleBar.ivMore
            .setImageDrawable(
                ContextCompat
                    .getDrawable(mLLMore.context, R.drawable.ic_tool_more_jxxw)
            )
        // A tap rotates the "more" icon by 45 degrees and opens the popup below it. The popup is
        // created once, dismisses on an outside touch, and turns the icon back to 0 when
        // dismissed.
        mLLMore.setOnClickListener { v: View? ->
            mTitleBar.ivMore.animate().rotation(45f)
            if (quickPopup == null) {
                quickPopup = ToolMorePopup(
                    mLLMore.context
                )
                quickPopup!!.setOutsideDismiss(true)
                quickPopup!!.setBackgroundColor(
                    ContextCompat.getColor(
                        quickPopup!!.context, R.color
                            .trans
                    )
                )
                quickPopup!!.setOnDismissListener(ToolbarMenuListener(mTitleBar))
            }
            quickPopup?.showPopupWindow(mTitleBar.ivMore)
        }
    }

    override fun onPageChanged(position: Int) {
        super.onPageChanged(position)
        if (floatNews != null && advertView != null) {
            // The advert is shown only on the page recorded by setCurrentItemByReflection and
            // hidden on every other page; nothing happens once the advert is closed or was never
            // created.
            advertView!!.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
        }
    }

    override fun onLoginChangedEvent(loginEvent: LoginSuccessEvent) {
        super.onLoginChangedEvent(loginEvent)
        // Applies the expanded-header tint, whether or not the header is currently collapsed.
        if (UserManager.getInstance().isLogin()) {
            jxMe.setColorFilter(Color.TRANSPARENT)
        } else {
            jxMe.setColorFilter(Color.WHITE)
        }
    }

    override fun handleUserFrequentServiceResult(serviceList: ServiceBeanResult) {
        // A refreshed frequent-service list rebuilds the common services grid from scratch.
        setupCommonServices(serviceList)
    }

    private class ToolbarMenuListener(
        private val titleBar: CustomTitleBar
    ) : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            titleBar.ivMore.animate().rotation(0f)
        }
    }

    /**
     * Keeps the ticker moving. After a marquee pass, if there are several headlines, a flip is
     * posted 1.5 seconds later. With a single headline, the marquee switches to scroll mode 100
     * and restarts when it finishes, so it keeps looping.
     */
    internal class MarqueeListener(
        private val result: NewsContentResult,
        private val fragment: MainJXXWFragment,
        private val textView: Marquee2TextView
    ) : Marquee2TextView.OnMarqueeCycleListener {
        override fun onMarqueeCycleEnd() {
            // With one or zero headlines, the end of a cycle posts no flip.
            if (result.list.size > 1) {
                fragment.topVF.postDelayed(fragment.runnable, 1500L)
            }
        }

        override fun onMarqueeFinished() {
            if (result.list.size > 1) {
                fragment.topVF.postDelayed(fragment.runnable, 1500L)
            } else if (result.list.size == 1) {
                textView.setScrollMode(100)
                textView.startScroll()
            }
        }
    }

    /** Pauses the advert animation when it reaches its reverse pass. */
    internal class AnimatorPauseListener : AnimatorListenerAdapter() {
        override fun onAnimationRepeat(animation: Animator) {
            super.onAnimationRepeat(animation)
            // With a repeat count of 1, this fires once, at the end of the forward pass, so the
            // advert stays at its full translation until resume() is called.
            animation.pause()
        }

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
        }
    }

    init {
        // Read once when the instance is created; a later theme change does not update this value.
        themeColor = AppThemeInstance.getInstance().themeColorResId
    }
}
