/*
 * Hosts a parent channel's sub-channels. It requests the child channel list, then shows it in one
 * of three ways chosen by the parent's subChannelShowStyle: a tabbed ViewPager with a
 * MagicIndicator title bar, a single page built from the parent's route, or a single page driven
 * by a collapsible side list inside a MotionLayout. loadChannelList sends the request through the
 * presenter, and handleChannelListByCode receives the result and picks the layout. The fragments,
 * tabInfos and channels lists are shared with the pager adapter and the navigator adapters, so
 * each setup path clears and refills them before refreshing the adapter. Tabs that stand for links
 * or the flycard open another page, and the pager then moves back to the tab saved in
 * pendingPosition.
 */
package com.dravator.basic.main.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.address.ChannelFragmentFactory
import app.address.IndicatorPagerBinder
import app.address.RouteNavigator
import app.common.DensityUtils
import app.common.DrawableLoader
import app.common.NightModeManager
import app.common.ScreenUtils2
import app.integral.AppVariantConfig
import app.integral.SiteConfig
import app.home.ShortVideoChannelAdapter
import app.news.adapter.ChannelPagerAdapter3
import audio.AudioPlayerManager
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ColorUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BasePresenterFragment
import com.dravator.basic.core.widget.CustomLinePageIndicator
import com.dravator.basic.dao.appConifg.AppThemeInstance
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.presenter.main.ChildChannelPresenter
import com.dravator.basic.dao.wrapper.main.ChildChannelWrapper
import com.dravator.basic.main.R
import com.dravator.basic.main.widget.CommonNavigator2
import com.dravator.basic.main.widget.Main2ChannelTitleView
import com.dravator.basic.main.widget.MainChannelTitleView
import com.dravator.carousel.ScrollableViewPager
import com.dravator.client.ClientUtils
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory
import dimen.SizeConverter
import api.UrlRouter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import recycler.BaseRecyclerAdapter
import app.common.StatisticsReporter
import statistics.StatisticsManager
import statistics.ChannelTab
import tint.DrawableTintUtil
import java.util.ArrayList

/**
 * Registered under a router path so the fragment can be created by route. The parent channel
 * arrives either through the autowired "channel" field or through the "channel" argument read in
 * initViews. Lifecycle hooks from BasePresenterFragment drive the work. onLazyLoadResume reports
 * entry and requests the list. onResumeLoaded and onPauseLoaded report visibility changes.
 * onDestroyView empties the shared lists.
 */
@Route(path = "/main/fragment/ChildChannelFragment")
open class ChildChannelFragment : BasePresenterFragment<ChildChannelPresenter>(),
    ChildChannelWrapper.View {

    /**
     * Parent channel whose children are shown. Nearly every method dereferences it with !!. It
     * must therefore be set, by injection or from arguments in initViews, before loadChannelList,
     * the navigator adapters or handleChannelListByCode run.
     */
    @Autowired(name = "channel")
    @JvmField
    var mChannel: ChannelBean? = null
    /**
     * These view references are filled by bindViews when initViews runs. Because they are
     * lateinit, reading any of them before that point throws.
     */
    lateinit var viewPager: ScrollableViewPager
    lateinit var indicator: MagicIndicator
    lateinit var indicatorContainer: RelativeLayout
    lateinit var contentLayout: LinearLayout
    lateinit var emptyLayout: EmptyLayout
    lateinit var motionLayout: MotionLayout
    lateinit var navigationText: TextView
    lateinit var navigationIcon: ImageView
    lateinit var navigationContainer: LinearLayout
    lateinit var recyclerView: RecyclerView

    /**
     * Created once in initViews and given the same fragments and tabInfos list objects. Each setup
     * path refills those lists and then calls setFragments again, which is how the pager learns
     * about the new pages.
     */
    lateinit var pagerAdapter: ChannelPagerAdapter3
    /**
     * Pages in pager order. Entry i belongs with tabInfos[i] and, in tab mode, with channels[i].
     */
    var fragments: MutableList<Fragment> = ArrayList()
    @JvmField
    var channels: MutableList<ChannelBean> = ArrayList()
    lateinit var navigator: CommonNavigator2
    /**
     * One ChannelTab per page, kept in the same order as fragments and handed to the pager
     * adapter.
     */
    var tabInfos: MutableList<ChannelTab> = ArrayList()
    /**
     * Theme color read in initViews. The style 3 selected-title outline uses it.
     */
    var themeColor: Int = 0

    /** 跳转到其他页面前记录的 Tab 位置，返回后切回该位置 */
    var pendingPosition: Int = 0
    /** 当前选中的 Tab 位置 */
    private var currentPosition: Int = 0

    /**
     * Holds the UrlChannelFragment most recently built by setupTabChannels, set through
     * setUrlChannelFragment. When several tabs produce such fragments, the last one wins.
     */
    private var urlChannelFragment: UrlChannelFragment? = null
    /**
     * Set to true by createMainTitleAdapter. When it is true, setupTabChannels does not add its
     * 12dp spacing between titles. Nothing in this class sets it back to false.
     */
    var hasCustomNavigator: Boolean = false

    /**
     * Both helpers return the fragment's mContext. The anonymous transition listener and divider
     * drawable use them to reach that context from inside their own scope.
     */
    companion object {
        @JvmStatic
        fun getFragmentContext(fragment: ChildChannelFragment): Context = fragment.mContext

        @JvmStatic
        fun getHostContext(fragment: ChildChannelFragment): Context = fragment.mContext
    }

    /**
     * Casts to ChildChannelPresenter, so any other Presenter implementation fails with a
     * ClassCastException.
     */
    override fun setPresenter(presenter: ChildChannelWrapper.Presenter) {
        this.presenter = presenter as ChildChannelPresenter
    }

    /**
     * Copies the parent's contentType onto the child bean before the factory builds it, so each
     * child page is created with the parent's content type. The bean passed in is modified in
     * place.
     */
    private fun createChannelFragment(channelBean: ChannelBean): Fragment {
        channelBean.contentType = mChannel!!.contentType
        return ChannelFragmentFactory.createFragment(mContext, channelBean)
    }

    /**
     * Retry handler. Tapping the empty layout simply repeats the request.
     */
    private fun onEmptyLayoutClick(view: View?) {
        loadChannelList()
    }

    /**
     * Shows the empty layout in a loading state: plain loading in solemnity mode, network loading
     * otherwise. It then asks for the children of mChannel, using the alias as the code along with
     * the JSON path and long code, with cache use allowed. The answer arrives in
     * handleChannelListByCode, which hides the empty layout again.
     */
    private fun loadChannelList() {
        emptyLayout.visibility = View.VISIBLE
        if (AppVariantConfig.isSolemnityMode()) {
            emptyLayout.setErrorType(EmptyLayout.PLAIN_LOADING)
        } else {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
        }
        // The presenter is created and started on first use here, so the request works even if no
        // presenter was injected through setPresenter.
        if (presenter == null) {
            presenter = ChildChannelPresenter(context, this)
            presenter.start()
        }
        val params = ChannelListParams()
        params.setCode(mChannel!!.alias)
        params.setJsonPath(mChannel!!.channelInfoJsonPath)
        params.setUseCache(true)
        params.setLongCode(mChannel!!.longCode)
        presenter.requestChannelListByCode(params)
    }

    /**
     * Closes the visit opened by reportEnter. It marks the channel name invisible and ends the
     * statistics page with the channel id and the enterTime stored at entry. It does nothing when
     * mChannel is null.
     */
    private fun reportLeave() {
        if (mChannel != null) {
            StatisticsReporter.getInstance().onPageVisibleChange(false, mChannel!!.name)
            StatisticsManager.getInstance()
                .onPageEnd(40003, 103, mChannel!!.id, enterTime.toString())
        }
    }

    /**
     * Records enterTime first so that the matching reportLeave can send it, then starts the
     * statistics page and marks the channel name visible. It runs on both lazy-load resume and
     * ordinary resume.
     */
    private fun reportEnter() {
        if (mChannel != null) {
            enterTime = System.currentTimeMillis()
            StatisticsManager.getInstance().onPageStart(40003, 0, mChannel!!.id)
            StatisticsReporter.getInstance().onPageVisibleChange(true, mChannel!!.name)
        }
    }

    /**
     * Views must be bound before anything else here, because the adapter and listeners attach to
     * them. The pager adapter receives the shared fragments and tabInfos lists.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        bindViews(rootView)
        themeColor = AppThemeInstance.getInstance().getThemeColor()
        pagerAdapter = ChannelPagerAdapter3(childFragmentManager)
        pagerAdapter.setFragments(fragments)
        pagerAdapter.setTabs(tabInfos)
        viewPager.adapter = pagerAdapter
        // Keeps up to ten pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        viewPager.offscreenPageLimit = 10
        viewPager.addOnPageChangeListener(pageChangeListener)
        // Tapping the empty layout goes through onEmptyLayoutClick, which reloads the list.
        emptyLayout.setOnLayoutClickListener { onEmptyLayoutClick(it) }
        // When arguments exist, their "channel" parcelable replaces the injected mChannel. If the
        // key is absent, getParcelable returns null and mChannel becomes null.
        if (arguments != null) {
            mChannel = arguments!!.getParcelable("channel")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_child_channel
    }

    /**
     * Looks up each view by id in the given root. The ids must exist in fragment_child_channel.
     */
    fun bindViews(view: View) {
        indicatorContainer = view.findViewById(R.id.fl_magic_indicator_container)
        indicator = view.findViewById(R.id.magic_indicator)
        viewPager = view.findViewById(R.id.view_pager)
        contentLayout = view.findViewById(R.id.ll_content)
        emptyLayout = view.findViewById(R.id.empty_view)
        motionLayout = view.findViewById(R.id.motionLayout)
        navigationText = view.findViewById(R.id.tvNavigation)
        navigationIcon = view.findViewById(R.id.ivNavigation)
        navigationContainer = view.findViewById(R.id.ll_child_channel_navigation)
        recyclerView = view.findViewById(R.id.recycler_view_child_channel)
    }

    /**
     * Chooses the title-bar adapter in a fixed order. The main-title adapter wins when the alias
     * is non-empty and either the site is a capsule-tab site with alias "yx" or the alias contains
     * "main_page_channel_tab"; && binds tighter than ||. Otherwise child channel style 3, 2 or 1
     * decides, then the capsule adapter on capsule-tab sites, else the default pill adapter.
     * Example: alias "main_page_channel_tab_2" takes the first branch on any site, whatever the
     * style. Every variant reads channels live and switches pages without animation on a title
     * click.
     */
    open fun createNavigatorAdapter(): CommonNavigatorAdapter {
        return if (!TextUtils.isEmpty(mChannel!!.alias) && (SiteConfig.isCapsuleTabSite() && TextUtils.equals(
                "yx",
                mChannel!!.alias
            ) || mChannel!!.alias.contains("main_page_channel_tab"))
        ) {
            createMainTitleAdapter()
        } else if (AppVariantConfig.getChildChannelStyle() == 3) {
            // Style 3 has no indicator line. Selection is shown only by swapping each title's
            // background between a selected shape and an unselected shape.
            object : CommonNavigatorAdapter() {
                private fun selectItem(position: Int, view: View) {
                    viewPager.setCurrentItem(position, false)
                }

                override fun getCount(): Int {
                    return channels.size
                }

                override fun getIndicator(context: Context): IPagerIndicator? {
                    return null
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    // The theme's channel-nav settings are read once per title and captured by the
                    // onLeave override below.
                    val channelNav = AppThemeInstance.getInstance().getAppTheme().style.channelNav
                    val titleView: ColorTransitionPagerTitleView =
                        object : ColorTransitionPagerTitleView(context) {
                            // onEnter and onLeave fire as the selection moves. onEnter installs
                            // the selected background (the solemn drawable in solemn mode), and
                            // onLeave restores the unselected shape, so each background follows
                            // the selection.
                            override fun onEnter(
                                index: Int,
                                totalCount: Int,
                                enterPercent: Float,
                                leftToRight: Boolean
                            ) {
                                super.onEnter(index, totalCount, enterPercent, leftToRight)
                                var shapeDrawable: Drawable?
                                if (AppThemeInstance.getInstance().isSolemnMode()) {
                                    shapeDrawable = ContextCompat.getDrawable(
                                        context, R.drawable.solemn_child_tab_bg
                                    )
                                } else {
                                    shapeDrawable = DrawableLoader.createStrokeDrawable(
                                        SizeUtils.dp2px(0.5f),
                                        themeColor,
                                        ColorUtils.setAlphaComponent(themeColor, 0.05f),
                                        SizeUtils.dp2px(4f)
                                    )
                                    if (shapeDrawable != null) {
                                        DrawableTintUtil.setTint(
                                            shapeDrawable, if (AppThemeInstance.getInstance().isSolemnMode()
                                        ) ContextCompat.getColor(
                                                context,
                                                R.color.color_34)
                                    else themeColor)
                                    }
                                }
                                background = shapeDrawable
                            }

                            override fun onLeave(
                                index: Int,
                                totalCount: Int,
                                leavePercent: Float,
                                leftToRight: Boolean
                            ) {
                                super.onLeave(index, totalCount, leavePercent, leftToRight)
                                var shapeDrawable: Drawable? = ContextCompat.getDrawable(
                                    context, R.drawable.shape_child_channel_bg_unselect
                                )
                                // The unselected shape is tinted only when the theme supplies
                                // subChannelDefaultBgColor. The tint is a fixed dark color in
                                // night mode and the parsed theme value otherwise. Without that
                                // value the drawable keeps its own color.
                                if (!TextUtils.isEmpty(channelNav.subChannelDefaultBgColor) && shapeDrawable != null) {
                                    DrawableTintUtil.setTint(
                                        shapeDrawable, if (NightModeManager.getInstance().isNightMode()) resources.getColor(
                                            R.color.color_272728) else DrawableLoader.parseColor(
                                        channelNav.subChannelDefaultBgColor)
                                    )
                                }
                                background = shapeDrawable
                            }
                        }
                    // Text is 20dp when the stored KEY_AGING_VERSION flag is true and 12dp
                    // otherwise.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (SPUtils.getBoolean(context, "KEY_AGING_VERSION", false)) 20f else 12f)
                    val defaultColor = ContextCompat.getColor(context, R.color.color_66)
                    // Normal text uses the theme's subChannelDefaultColor when it is present, and
                    // color_66 when it is not.
                    titleView.setNormalColor(
                        if (!TextUtils.isEmpty(channelNav.subChannelDefaultColor)
                        ) DrawableLoader.parseColor(channelNav.subChannelDefaultColor) else defaultColor
                    )
                    // Selected text is white in solemn mode and the theme color otherwise.
                    titleView.setSelectedColor(if (AppThemeInstance.getInstance().isSolemnMode()) Color.WHITE else themeColor)
                    // Virtual entries, such as the parent clone inserted by
                    // handleChannelListByCode, show virtualName. Real entries show name.
                    val channelBean = channels[index]
                    titleView.text =
                        if (channelBean.isVirtual) channelBean.virtualName else channelBean.name
                    titleView.setOnClickListener { view: View -> selectItem(index, view) }
                    return titleView
                }
            }
        } else if (AppVariantConfig.getChildChannelStyle() == 2) {
            // Style 2 changes layout as a side effect of choosing the adapter. The container gets
            // a gray background and 4dp bottom padding, and the indicator gets a wrap-content
            // width, a height of 40dp and horizontal centring. As a result the titles sit in the
            // middle instead of spanning the bar.
            indicatorContainer.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_activity_f6_262628
                )
            )
            indicatorContainer.setPadding(0, 0, 0, ScreenUtils2.dp2px(mContext, 4f).toInt())
            val layoutParams =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils2.dp2px(
                    mContext, 40f
                ).toInt())
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            indicator.layoutParams = layoutParams
            object : CommonNavigatorAdapter() {
                private fun selectItem(position: Int, view: View) {
                    viewPager.setCurrentItem(position, false)
                }

                override fun getCount(): Int {
                    return channels.size
                }

                /**
                 * A line indicator in the current theme color marks the selected title.
                 */
                override fun getIndicator(context: Context): IPagerIndicator? {
                    val indicator = CustomLinePageIndicator(context)
                    if (this@ChildChannelFragment.indicator != null) {
                        indicator.setColors(AppThemeInstance.getInstance().getThemeColor())
                    }
                    return indicator
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    // Titles are bold 16sp text. Selected text uses theme_black and normal text
                    // uses theme_first_text_color.
                    val clipPagerTitleView = MainChannelTitleView(context)
                    clipPagerTitleView.setNeedBold(true)
                    clipPagerTitleView.setSelectedColor(
                        ContextCompat.getColor(
                            context, R.color.theme_black
                        )
                    )
                    clipPagerTitleView.setNormalColor(
                        ContextCompat.getColor(
                            context,
                            R.color.theme_first_text_color
                        )
                    )
                    clipPagerTitleView.setTextSize(16f)
                    val channelBean = channels[index]
                    clipPagerTitleView.text =
                        if (channelBean.isVirtual) channelBean.virtualName else channelBean.name
                    clipPagerTitleView.setOnClickListener { view: View -> selectItem(index, view) }
                    return clipPagerTitleView
                }
            }
        } else if (AppVariantConfig.getChildChannelStyle() == 1) {
            // Style 1 uses MainChannelTitleView titles with no indicator. The selected background
            // is tinted with the current theme color, or replaced by the solemn drawable in solemn
            // mode.
            object : CommonNavigatorAdapter() {
                private fun selectItem(position: Int, view: View) {
                    viewPager.setCurrentItem(position, false)
                }

                override fun getCount(): Int {
                    return channels.size
                }

                override fun getIndicator(context: Context): IPagerIndicator? {
                    return null
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val channelNav = AppThemeInstance.getInstance().getAppTheme().style.channelNav
                    val titleView: MainChannelTitleView = object : MainChannelTitleView(context) {
                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                        ) {
                            super.onEnter(index, totalCount, enterPercent, leftToRight)
                            var shapeDrawable: Drawable?
                            if (AppThemeInstance.getInstance().isSolemnMode()) {
                                shapeDrawable =
                                    ContextCompat.getDrawable(context, R.drawable.solemn_child_tab_style1_bg)
                            } else {
                                shapeDrawable = ContextCompat.getDrawable(
                                    context, R.drawable.shape_child_channel_style1_bg_selected
                                )
                                if (shapeDrawable != null) {
                                    DrawableTintUtil.setTint(
                                        shapeDrawable,
                                        AppThemeInstance.getInstance().getThemeColor()
                                    )
                                }
                            }
                            background = shapeDrawable
                        }

                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            leftToRight: Boolean
                        ) {
                            super.onLeave(index, totalCount, leavePercent, leftToRight)
                            var shapeDrawable = ContextCompat.getDrawable(
                                context, R.drawable.shape_child_channel_style1_bg_unselect
                            )
                            if (!TextUtils.isEmpty(channelNav.subChannelDefaultBgColor) && shapeDrawable != null) {
                                DrawableTintUtil.setTint(
                                    shapeDrawable, if (NightModeManager.getInstance().isNightMode()) resources.getColor(
                                        R.color.color_272728) else DrawableLoader.parseColor(
                                        channelNav.subChannelDefaultBgColor)
                                )
                            }
                            background = shapeDrawable
                        }
                    }
                    // Text is 20dp when KEY_AGING_VERSION is set and 16dp otherwise.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (SPUtils.getBoolean(context, "KEY_AGING_VERSION", false)) 20f else 16f)
                    // Normal text is translucent white in night mode and black otherwise. Selected
                    // text is always white, to contrast with the tinted selected background.
                    val nomalColor = if (NightModeManager.getInstance().isNightMode()) ContextCompat.getColor(
                        context, R.color.white_p60
                    ) else Color.BLACK
                    titleView.setNormalColor(nomalColor)
                    titleView.setSelectedColor(Color.WHITE)
                    val channelBean = channels[index]
                    titleView.text =
                        if (channelBean.isVirtual) channelBean.virtualName else channelBean.name
                    // Horizontal padding is 9dp on narrow-tab sites and 16dp elsewhere, applied to
                    // both sides.
                    val margin =
                        DensityUtils.dp2px(if (SiteConfig.isNarrowTabSite()) 9f else 16f)
                    titleView.setPadding(margin, 0, margin, 0)
                    titleView.setNeedBold(true)
                    titleView.setOnClickListener { view: View -> selectItem(index, view) }
                    return titleView
                }
            }
        } else if (SiteConfig.isCapsuleTabSite()) {
            // On capsule sites each title swaps between the select and unselect drawables and sets
            // its text color directly in onEnter and onLeave: the theme color when selected and
            // black_60 otherwise. Text is 14dp with 16dp side padding.
            object : CommonNavigatorAdapter() {
                private fun selectItem(position: Int, view: View) {
                    viewPager.setCurrentItem(position, false)
                }

                override fun getCount(): Int {
                    return channels.size
                }

                override fun getIndicator(context: Context): IPagerIndicator? {
                    return null
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val titleView: MainChannelTitleView = object : MainChannelTitleView(context) {
                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                        ) {
                            super.onEnter(index, totalCount, enterPercent, leftToRight)
                            background = ContextCompat.getDrawable(
                                context,
                                R.drawable.shape_live_fullscreen_bg_select
                            )
                            setTextColor(AppThemeInstance.getInstance().getThemeColor())
                        }

                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            leftToRight: Boolean
                        ) {
                            super.onLeave(index, totalCount, leavePercent, leftToRight)
                            background = ContextCompat.getDrawable(
                                context,
                                R.drawable.shape_live_fullscreen_bg_unselect
                            )
                            setTextColor(ContextCompat.getColor(context, R.color.black_60))
                        }
                    }
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    titleView.setPadding(SizeUtils.dp2px(16f), 0, SizeUtils.dp2px(16f), 0)
                    titleView.setNeedBold(true)
                    val channelBean = channels[index]
                    titleView.text =
                        if (channelBean.isVirtual) channelBean.virtualName else channelBean.name
                    titleView.setOnClickListener { view: View -> selectItem(index, view) }
                    return titleView
                }
            }
        } else {
            // The default adapter behaves like the style 3 pill. The differences are that the
            // selected background is a drawable tinted with the theme color and the selected text
            // is white.
            object : CommonNavigatorAdapter() {
                private fun selectItem(position: Int, view: View) {
                    viewPager.setCurrentItem(position, false)
                }

                override fun getCount(): Int {
                    return channels.size
                }

                override fun getIndicator(context: Context): IPagerIndicator? {
                    return null
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val channelNav = AppThemeInstance.getInstance().getAppTheme().style.channelNav
                    val titleView: ColorTransitionPagerTitleView =
                        object : ColorTransitionPagerTitleView(context) {
                            override fun onEnter(
                                index: Int,
                                totalCount: Int,
                                enterPercent: Float,
                                leftToRight: Boolean
                            ) {
                                super.onEnter(index, totalCount, enterPercent, leftToRight)
                                var shapeDrawable: Drawable?
                                if (AppThemeInstance.getInstance().isSolemnMode()) {
                                    shapeDrawable = ContextCompat.getDrawable(
                                        context, R.drawable.solemn_child_tab_bg
                                    )
                                } else {
                                    shapeDrawable = ContextCompat.getDrawable(
                                        context, R.drawable.shape_child_channel_bg_selected
                                    )
                                    if (shapeDrawable != null) {
                                        DrawableTintUtil.setTint(
                                            shapeDrawable, if (AppThemeInstance.getInstance().isSolemnMode())
                                                ContextCompat.getColor(
                                                    context,
                                                    R.color.color_34
                                                ) else AppThemeInstance.getInstance().getThemeColor())
                                    }
                                }
                                background = shapeDrawable
                            }

                            override fun onLeave(
                                index: Int,
                                totalCount: Int,
                                leavePercent: Float,
                                leftToRight: Boolean
                            ) {
                                super.onLeave(index, totalCount, leavePercent, leftToRight)
                                var shapeDrawable = ContextCompat.getDrawable(
                                    context, R.drawable.shape_child_channel_bg_unselect
                                )
                                if (!TextUtils.isEmpty(channelNav.subChannelDefaultBgColor) && shapeDrawable != null) {
                                    DrawableTintUtil.setTint(
                                        shapeDrawable, if (NightModeManager.getInstance()
                                            .isNightMode()
                                    ) resources.getColor(R.color.color_272728
                                    ) else DrawableLoader.parseColor(channelNav.subChannelDefaultBgColor)
                                    )
                                }
                                background = shapeDrawable
                            }
                        }
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (SPUtils.getBoolean(context, "KEY_AGING_VERSION", false)) 20f else 12f)
                    val defaultColor = ContextCompat.getColor(context, R.color.color_66)
                    titleView.setNormalColor(
                        if (!TextUtils.isEmpty(channelNav.subChannelDefaultColor)
                        ) DrawableLoader.parseColor(channelNav.subChannelDefaultColor) else defaultColor
                    )
                    titleView.setSelectedColor(Color.WHITE)
                    val channelBean = channels[index]
                    titleView.text =
                        if (channelBean.isVirtual) channelBean.virtualName else channelBean.name
                    titleView.setOnClickListener { view: View -> selectItem(index, view) }
                    return titleView
                }
            }
        }
    }

    /**
     * Returns no indicator when there is only one channel, or when the theme's indicator style is
     * 1, -1, -2 or -3. Those are the styles that getTitleView in createMainTitleAdapter handles
     * with grid dividers or marker views. Otherwise it builds a line indicator. The indicator's
     * colors are set only when the indicator view's tag is non-null, which createMainTitleAdapter
     * arranges: white in fullscreen style and the theme color otherwise. Capsule sites lower it by
     * 4dp.
     */
    fun createIndicator(): IPagerIndicator? {
        if (channels.size == 1 || AppThemeInstance.getInstance().getChannelIndicatorStyle() == 1 || AppThemeInstance.getInstance().getChannelIndicatorStyle() == -1 || AppThemeInstance.getInstance()
                .getChannelIndicatorStyle() == -2 || AppThemeInstance.getInstance().getChannelIndicatorStyle() == -3
        ) {
            return null
        }
        val indicator = CustomLinePageIndicator(mContext)
        if (this.indicator != null && this.indicator.tag != null) {
            if (isFullscreenStyle) {
                indicator.setColors(resources.getColor(R.color.white))
            } else {
                indicator.setColors(AppThemeInstance.getInstance().getThemeColor())
            }
        }
        if (SiteConfig.isCapsuleTabSite()) {
            indicator.setYOffset(SizeUtils.dp2px(4f).toFloat())
        }
        return indicator
    }

    /**
     * Handles tabs that lead somewhere else instead of showing a page. An empty list or an
     * out-of-range position is ignored. The flycard alias opens the fly card and returns to the
     * previous tab after 500ms. Channels of type 5, or with sourceType "link", are routed by URL.
     * Any other URL, an empty URL, or a normal channel leaves the newly selected tab in place.
     */
    fun onChannelSelected(position: Int) {
        if (channels == null || channels.isEmpty() || position < 0 || position >= channels.size) {
            return
        }
        val channelBean = channels[position]
        if ("flycard" == channelBean.alias) {
            // currentPosition has not yet been updated by onPageSelected, so this stores the
            // previous tab. Example: on tab 2, selecting a flycard tab at index 4 stores 2, and
            // 500ms later the pager moves back to tab 2.
            pendingPosition = currentPosition
            RouteNavigator.openFlyCard(mContext, channelBean)
            scrollToPendingDelayed()
            return
        }
        if (channelBean.channelType == 5 || "link" == channelBean.sourceType) {
            val url = channelBean.linkUrl
            if (TextUtils.isEmpty(url)) {
                return
            }
            // A URL with xhOpenNewWindow=1 opens as a web page, and the pager returns to the
            // previous tab once the page arrives. An innerModule: URL opens a module and returns
            // after the fixed delay.
            if (url.contains("xhOpenNewWindow=1")) {
                pendingPosition = currentPosition
                openLinkAndReturn(url)
            } else if (url.startsWith("innerModule:")) {
                pendingPosition = currentPosition
                UrlRouter.INSTANCE.openModule(mContext, url)
                scrollToPendingDelayed()
            } else if (url.contains("_xhOutLink=xh")) {
                pendingPosition = currentPosition
                // tryOpenOutLink reports whether it handled the URL. If it did, the pager returns
                // after the delay. If not, the URL opens as a web page with a return on arrival.
                if (UrlRouter.INSTANCE.tryOpenOutLink(mContext, url)) {
                    scrollToPendingDelayed()
                } else {
                    openLinkAndReturn(url)
                }
            }
        }
    }

    /**
     * Removes, in place, channels of type 5 whose linkUrl ClientUtils.isClientO2OUrl recognises.
     * This happens only when the theme says O2O channels should be hidden for this activity. Null
     * or empty lists are left alone.
     */
    fun removeO2OChannels(channels: MutableList<ChannelBean>?) {
        if (channels == null || channels.isEmpty() || !AppThemeInstance.getInstance().shouldHideO2OChannels(mActivity)) {
            return
        }
        // Removing through the iterator avoids a ConcurrentModificationException while the loop
        // runs.
        val iterator = channels.iterator()
        while (iterator.hasNext()) {
            val channelBean = iterator.next()
            if (channelBean.channelType == 5 && ClientUtils.isClientO2OUrl(channelBean.linkUrl)) {
                iterator.remove()
            }
        }
    }

    /**
     * Builds a fresh CommonNavigator2 with the adapter chosen by createNavigatorAdapter, then
     * binds the indicator to the pager so titles follow page changes. It returns without doing
     * anything when the fragment has no context.
     */
    open fun setupNavigator() {
        if (context == null) {
            return
        }
        navigator = CommonNavigator2(context)
        navigator.setAdapter(createNavigatorAdapter())
        indicator.setNavigator(navigator)
        IndicatorPagerBinder.bindViewPager(indicator, viewPager)
    }

    /**
     * Marks the navigator as custom and tags the indicator with true. createIndicator and
     * getTitleView treat a non-null tag as the signal to apply their colors. The method also sets
     * the indicator to 44dp high with no vertical margins and adds a 0.5dp divider below it in the
     * container, then returns the adapter.
     */
    fun createMainTitleAdapter(): CommonNavigatorAdapter {
        hasCustomNavigator = true
        indicator.setTag(true)
        val layoutParams = indicator.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = 0
        layoutParams.bottomMargin = 0
        layoutParams.height = SizeUtils.dp2px(44f)
        indicator.layoutParams = layoutParams

        val divider = View(mContext)
        divider.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_small_bg_color))
        val dividerParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            SizeUtils.dp2px(0.5f)
        )
        // The divider is placed below the indicator by id, so it lines up with the bottom of the
        // title bar.
        dividerParams.addRule(RelativeLayout.BELOW, R.id.magic_indicator)
        divider.layoutParams = dividerParams
        indicatorContainer.addView(divider)

        val appTheme = AppThemeInstance.getInstance().getAppTheme()
        return object : CommonNavigatorAdapter() {
            private fun selectItem(position: Int, view: View) {
                viewPager.setCurrentItem(position, false)
            }

            override fun getCount(): Int {
                return channels.size
            }

            // createIndicator decides whether a line indicator is drawn. It may return null for
            // single-channel lists or marker and grid styles.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return createIndicator()
            }

            // Each title is a CommonPagerTitleView holding a ConstraintLayout with a
            // Main2ChannelTitleView centred in it. Selection callbacks are forwarded to that inner
            // view at the end. The indicator style is read once per title: 1 means grid, -1 dot,
            // -2 radian and -3 bottom radian.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = CommonPagerTitleView(context)
                val constraintLayout = ConstraintLayout(context)
                val channelNameTv = Main2ChannelTitleView(context)
                val constraintParams =
                    ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                // 0 表示约束到父布局
                constraintParams.leftToLeft = 0
                constraintParams.rightToRight = 0
                constraintParams.topToTop = 0
                constraintParams.bottomToBottom = 0
                constraintLayout.addView(channelNameTv, constraintParams)
                clipPagerTitleView.setContentView(constraintLayout)
                val isFullScreenStyle = isFullscreenStyle
                val isGrid = AppThemeInstance.getInstance().getChannelIndicatorStyle() == 1
                val isDot = AppThemeInstance.getInstance().getChannelIndicatorStyle() == -1
                val isRadian = AppThemeInstance.getInstance().getChannelIndicatorStyle() == -2
                val isBottomRedRadian = AppThemeInstance.getInstance().getChannelIndicatorStyle() == -3
                // Colors are chosen in priority order. Fullscreen style comes first, then a marker
                // style, then a tagged bar (night colors, grid colors, or theme colors with black
                // selection on the listed sites), and last the top-nav colors. styleMainTitle,
                // called at the end, can still override all of these on capsule sites.
                if (indicator != null && indicator.tag != null) {
                    var selectColor = AppThemeInstance.getInstance().getThemeColor()
                    val hasIndicatorView = indicator.tag as Boolean
                    if (isFullScreenStyle) {
                        channelNameTv.setNormalColor(
                            resources.getColor(R.color.white_p80))
                        channelNameTv.setSelectedColor(
                            resources.getColor(R.color.white))
                    } else if (isDot || isRadian || isBottomRedRadian) {
                        // Marker styles add a small view with id R.id.circle next to the title.
                        // For the dot style it is a dot whose drawable depends on
                        // getIndicatorPointColorType, where 0 gives the blue one. For the two
                        // radian styles it is an arc image.
                        var redPoint: View
                        if (isDot) {
                            redPoint = View(context)
                            if (AppThemeInstance.getInstance().getIndicatorPointColorType() == 0) {
                                redPoint.setBackgroundResource(R.drawable.shape_channel_indicator_point_blue)
                            } else {
                                redPoint.setBackgroundResource(R.drawable.shape_channel_indicator_point_red)
                            }
                        } else if (isRadian) {
                            val radian = ImageView(context)
                            radian.setImageResource(R.drawable.ic_channel_indicator_radian)
                            redPoint = radian
                        } else {
                            val bottomRadian = ImageView(context)
                            bottomRadian.setImageResource(R.drawable.ic_channel_indicator_bottom_radian)
                            if (SiteConfig.isHuizhouSite()) {
                                bottomRadian.setColorFilter(
                                    ContextCompat.getColor(
                                        this@ChildChannelFragment.context!!,
                                        R.color.color_theme_huizhou
                                    )
                                )
                            }
                            redPoint = bottomRadian
                        }
                        redPoint.id = R.id.circle
                        redPoint.visibility = View.INVISIBLE
                        val redPointParams: ConstraintLayout.LayoutParams
                        // The bottom arc is 16x4dp, centred under the title with a 2dp gap. The
                        // dot or top arc is 8x8dp, pinned to the title's top-right corner with a
                        // 2dp right margin.
                        if (isBottomRedRadian) {
                            redPointParams = ConstraintLayout.LayoutParams(SizeUtils.dp2px(16f), SizeUtils.dp2px(4f))
                            redPointParams.topToBottom = R.id.channelNameTv
                            redPointParams.leftToLeft = R.id.channelNameTv
                            redPointParams.rightToRight = R.id.channelNameTv
                            redPointParams.topMargin = SizeUtils.dp2px(2f)
                        }else{
                            redPointParams = ConstraintLayout.LayoutParams(SizeUtils.dp2px(8f), SizeUtils.dp2px(8f))
                            redPointParams.topToTop = R.id.channelNameTv
                            redPointParams.rightToRight = R.id.channelNameTv
                            redPointParams.rightMargin = SizeUtils.dp2px(2f)
                        }
                        // The title receives id R.id.channelNameTv so that the marker's
                        // constraints, which refer to that id, can resolve against it.
                        channelNameTv.id = R.id.channelNameTv
                        constraintLayout.addView(redPoint, redPointParams)
                        channelNameTv.setNormalColor(resources.getColor(R.color.color_80))
                        channelNameTv.setSelectedColor(resources.getColor(if (isRadian || isBottomRedRadian) R.color.color_theme_blue else R.color.color_34))
                    } else if (hasIndicatorView) {
                        if (NightModeManager.getInstance().isNightMode()) {
                            channelNameTv.setNormalColor(
                                resources.getColor(R.color.color_99))
                            channelNameTv.setSelectedColor(
                                resources.getColor(R.color.color_dd))
                        } else if (isGrid) {
                            channelNameTv.setNormalColor(
                                resources.getColor(R.color.theme_first_text_color))
                            channelNameTv.setSelectedColor(selectColor)
                        } else {
                            channelNameTv.setNormalColor(
                                DrawableLoader.parseColor(appTheme.style.channelNav.defaultColor))

                            channelNameTv.setSelectedColor(
                                if (SiteConfig.isBlackSelectedTitleSite() || SiteConfig.isBlackTitleSite() || SiteConfig.isCapsuleTabSite())
                                    ContextCompat.getColor(context, R.color.black) else selectColor)
                        }
                    } else {
                        // When the tag is absent, normal text is #474747 in solemn mode, the
                        // top-nav default color on light top navs, and white otherwise. Selected
                        // text is white on dark top navs and black on the listed light-nav sites.
                        // In all other cases it stays the theme color.
                        val normalColor =
                            DrawableLoader.parseColor(if (AppThemeInstance.getInstance().isSolemnMode()) "#474747" else if (AppThemeInstance.getInstance().isLightTopNav()) appTheme.style.topNav.defaultColor else "#ffffff")
                        if (!AppThemeInstance.getInstance().isLightTopNav()) {
                            selectColor = ContextCompat.getColor(context, R.color.white)
                        } else if (SiteConfig.isBlackSelectedOnLightNavSite() || SiteConfig.isBlackTitleSite() || SiteConfig.isDarkSelectedOnLightNavSite()) {
                            selectColor = Color.BLACK
                        }
                        channelNameTv.setNormalColor(normalColor)
                        channelNameTv.setSelectedColor(selectColor)
                    }
                    val isLastIndex = index == channels.size - 1
                    // Grid style separates titles with a divider drawn as the right compound
                    // drawable of every title except the last, 11dp from the text. The divider is
                    // white in fullscreen style and gray otherwise. Example: with three channels,
                    // indices 0 and 1 get a divider and index 2 does not.
                    if (isGrid) {
                        if (!isLastIndex) {
                            var showDivider: Drawable? = null
                            if (isFullScreenStyle) {
                                showDivider = ContextCompat.getDrawable(
                                    context, R.drawable.shape_divider_white_10_1
                                )
                            } else {
                                showDivider = ContextCompat.getDrawable(
                                    context, R.drawable.shape_divider_gray_10_1
                                )
                            }
                            if (showDivider != null) {
                                // setCompoundDrawables does not size the drawable itself, so its
                                // bounds are set to the drawable's minimum size first.
                                showDivider.setBounds(0, 0, showDivider.minimumWidth, showDivider.minimumHeight)
                                channelNameTv.compoundDrawablePadding =
                                    ScreenUtils2.dp2px(context, 11f).toInt()
                                channelNameTv.setCompoundDrawables(null, null, showDivider, null)
                            }
                        }
                        // Left padding is 11dp on every title. Right padding of 11dp goes only on
                        // the last title, whose side has no divider gap.
                        channelNameTv.setPadding(ScreenUtils2.dp2px(context, 11f).toInt(), 0, if (isLastIndex) ScreenUtils2.dp2px(
                            context, 11f
                        ).toInt() else 0, 0)
                    }
                    styleMainTitle(channelNameTv, index)
                }
                // Shows name even for virtual entries, unlike the other adapters, which show
                // virtualName.
                channelNameTv.text = channels[index].name
                if (SiteConfig.isHuizhouSite()) channelNameTv.textSize = 16f

                channelNameTv.setNeedBold(isBoldTitle())
                channelNameTv.setOnClickListener { view: View -> selectItem(index, view) }
                if (SiteConfig.isCapsuleTabSite()) {
                    channelNameTv.setPadding(
                        ScreenUtils2.dp2px(context, 8f).toInt(),
                        0,
                        ScreenUtils2.dp2px(context, 8f).toInt(),
                        0
                    )
                }
                if (channels != null && !channels.isEmpty()) {
                    val channelBean = channels[index]
                    val alias =channelBean.alias
                    // Because && binds tighter than ||, the location icon appears for any
                    // non-empty alias containing the first local alias and for the two exact
                    // aliases listed here.
                    if (!TextUtils.isEmpty(alias) && alias.contains("local_anqing") || "local_eerduosi" == alias|| "local_zhizhiguiyang" == alias) {
                        channelNameTv.setDrawableRight(R.drawable.ic_qiqu_location)
                    } else if ("nxw" == alias || SiteConfig.isStudyIconSite() && "xx" == alias) {
                        channelNameTv.setSelectChangeDrawableColor(false)
                        Glide.with(context).asDrawable().load(channelBean.thumb)
                            .addListener(object : RequestListener<Drawable?> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable?>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // On failure the text is cleared and both colors are set to 0,
                                    // which is fully transparent, so only a bundled fallback
                                    // drawable found by name is shown. That drawable is whitened
                                    // with SRC_ATOP when the theme wants white channel icons.
                                    // Returning false lets Glide go on to the target as usual.
                                    channelNameTv.text = ""
                                    channelNameTv.setSelectedColor(0)
                                    channelNameTv.setNormalColor(0)
                                    var defultDrawable: Drawable? = null
                                    if ("nxw" == alias) {
                                        defultDrawable = DrawableLoader.getDrawableByName(context, "icon_ordos_nxw")
                                    } else if (SiteConfig.isStudyIconSite() && "xx" == alias) {
                                        defultDrawable = DrawableLoader.getDrawableByName(context, "icon_mas_study")
                                    }
                                    channelNameTv.setDrawableRight(defultDrawable)
                                    if (defultDrawable != null && AppThemeInstance.getInstance().isChannelIconWhite()) {
                                        defultDrawable.setColorFilter(
                                            Color.WHITE,
                                            PorterDuff.Mode.SRC_ATOP
                                        )
                                    }
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable?>,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // On success the loaded drawable replaces the text in the same
                                    // way, with the same optional white filter.
                                    channelNameTv.text = ""
                                    channelNameTv.setSelectedColor(0)
                                    channelNameTv.setNormalColor(0)
                                    channelNameTv.setDrawableRight(resource)
                                    if (AppThemeInstance.getInstance().isChannelIconWhite()) {
                                        resource.setColorFilter(
                                            Color.WHITE,
                                            PorterDuff.Mode.SRC_ATOP
                                        )
                                    }
                                    return false
                                }
                            }).into(object : CustomTarget<Drawable?>() {
                                // The target does nothing. The listener above has already placed
                                // the image on the title.
                                override fun onLoadCleared(placeholder: Drawable?) {}
                                override fun onResourceReady(
                                    resource: Drawable,
                                    transition: Transition<in Drawable?>?
                                ) {
                                }
                            })
                    }
                }
                // The marker is hidden on the selected title and shown on each deselected one, so
                // it marks the other tabs. It starts INVISIBLE and stays that way until a deselect
                // reaches that title.
                clipPagerTitleView.setOnPagerTitleChangeListener(
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            channelNameTv.onSelected(index, totalCount)
                            if (isDot || isRadian || isBottomRedRadian) {
                                constraintLayout.findViewById<View?>(R.id.circle)?.also {
                                    it.visibility = View.INVISIBLE
                                }
                            }
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            channelNameTv.onDeselected(index, totalCount)
                            if (isDot || isRadian || isBottomRedRadian) {
                                constraintLayout.findViewById<View?>(R.id.circle)?.also {
                                    it.visibility = View.VISIBLE
                                }
                            }
                        }

                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            leftToRight: Boolean
                        ) {
                            channelNameTv.onLeave(index, totalCount, leavePercent, leftToRight)
                        }

                        override fun onEnter(
                            index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean
                        ) {
                            channelNameTv.onEnter(index, totalCount, enterPercent, leftToRight)
                        }
                    })
                return clipPagerTitleView
            }
        }
    }

    /**
     * Titles are bold everywhere except on capsule-tab sites.
     */
    fun isBoldTitle(): Boolean {
        return !(SiteConfig.isCapsuleTabSite())
    }

    /**
     * True when the channel at the pager's current item has alias smallvideo_fullscreen, or when
     * the theme's channel nav style is anything other than 0 or -1. Example: nav style 2 gives
     * true for every tab. An empty channel list gives false. Indexing with currentItem assumes
     * that channels and pages line up, as they do in tab mode.
     */
    val isFullscreenStyle: Boolean
        get() {
            if (channels.isEmpty()) {
                return false
            }
            val isCurrentFull = TextUtils.equals(
                channels[viewPager.currentItem].alias,
                "smallvideo_fullscreen"
            ) || (AppThemeInstance.getInstance().getChannelNavStyle() != 0 && AppThemeInstance.getInstance()
                .getChannelNavStyle() != -1)
            return isCurrentFull
        }

    /**
     * Only page selection is handled. It reports the tab name, lets onChannelSelected deal with
     * link and flycard tabs, and then stores the new currentPosition. That order lets
     * onChannelSelected still read the previous tab.
     */
    val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int, positionOffset: Float, positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            // The size check skips selections when channels is empty, as in single-channel mode,
            // where the pager has a page but no channel entries.
            if (channels != null && !channels.isEmpty() && position < channels.size) {
                val channelBean = channels[position]
                StatisticsReporter.getInstance().onTabSelected(channelBean.name)
                onChannelSelected(position)
                currentPosition = position
            }
        }
    }

    /**
     * Collapses the side navigation by moving the MotionLayout back to its start state.
     */
    fun resetMotionAfterSelect() {
        motionLayout.transitionToStart()
    }

    /**
     * Handles a click in the side list. It stops any playing audio, replaces the single page with
     * the clicked channel's fragment, highlights the row, and collapses the panel on the next
     * frame through post.
     */
    fun onNavItemClicked(
        adapter: ShortVideoChannelAdapter,
        holder: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        AudioPlayerManager.stop()
        setupSingleChannelFragment(channels[position])
        adapter.setSelectedPosition(position)
        viewPager.post { resetMotionAfterSelect() }
    }

    /**
     * Same collapse as resetMotionAfterSelect, used when the fragment pauses.
     */
    fun resetMotionOnPause() {
        motionLayout.transitionToStart()
    }

    /**
     * Returns early when the views were never bound, because a result can arrive for a fragment
     * whose view does not exist. A null or empty result becomes an empty list. The cast means the
     * result's own list is what the insert below changes.
     */
    override fun handleChannelListByCode(data: ChannelListResult?) {
        if (!this::emptyLayout.isInitialized) {
            return
        }
        emptyLayout.visibility = View.GONE
        var channelList: ArrayList<ChannelBean>
        if (data != null && data.list != null && !data.list.isEmpty()) {
            channelList = data.list as ArrayList<ChannelBean>
        } else {
            channelList = ArrayList()
        }
        // When the parent asks for an "all" entry and is not in side style 3, a clone of the
        // parent is put first. The clone is marked virtual, with virtualName 全部 and channelType 0.
        // Example: zero children with isSubShowAll 1 gives a one-item list, which setupTabChannels
        // shows without a title bar.
        if (mChannel!!.isSubShowAll == 1 && mChannel!!.subChannelShowStyle != 3) {
            val channelBean = mChannel!!.clone() as ChannelBean
            channelBean.virtualName = "全部"
            channelBean.channelType = 0
            channelBean.isVirtual = true
            channelList.add(0, channelBean)
        }
        // Style 3 uses side navigation. Style 2 shows a single parent page that receives the list.
        // Any other style uses tabs. A list that is still empty after the insert shows the
        // no-content state.
        if (!channelList.isEmpty()) {
            viewPager.visibility = View.VISIBLE
            if (mChannel!!.subChannelShowStyle == 3) {
                setupSideNavigation(channelList)
            } else if (mChannel!!.subChannelShowStyle == 2) {
                setupSingleChannel(channelList)
            } else {
                setupTabChannels(channelList)
            }
        } else {
            emptyLayout.setErrorType(EmptyLayout.NO_CONTENT)
        }
    }

    override fun handleError(flag: Boolean, page: String?, code: Int, msg: String?) {
    }

    /**
     * Moves to pendingPosition without animation. The move fires onPageSelected, which updates
     * currentPosition again.
     */
    fun scrollToPendingPosition() {
        viewPager.setCurrentItem(pendingPosition, false)
    }

    /**
     * Shows one page built from the parent's route, with the parent passed as "channel" and the
     * filtered child list as "arg_child_channel". The title bar is hidden and channels stays
     * empty, so the navigator has no titles.
     */
    fun setupSingleChannel(channelList: ArrayList<ChannelBean>) {
        removeO2OChannels(channelList)
        channels.clear()
        fragments.clear()
        tabInfos.clear()
        indicatorContainer.visibility = View.GONE
        val fragment = ChannelFragmentFactory.buildPostcard(mChannel)
            .withParcelable("channel", mChannel)
            .withParcelableArrayList("arg_child_channel", channelList)
            .navigation() as Fragment
        fragments.add(fragment)
        tabInfos.add(ChannelTab(null, mChannel!!.name, mChannel!!.id))
        pagerAdapter.setFragments(fragments)
    }

    /**
     * Copies the list into channels. The MotionLayout, side list and toggle are shown and wired
     * only when there is more than one entry. In every case the pager shows one page for the first
     * channel, so the list must not be empty; handleChannelListByCode checks this before calling.
     */
    fun setupSideNavigation(channelList: List<ChannelBean>) {
        channels.clear()
        channels.addAll(channelList)
        if (channels.size > 1) {
            motionLayout.visibility = View.VISIBLE
            recyclerView.visibility = View.VISIBLE
            navigationContainer.visibility = View.VISIBLE
            val drawable = ContextCompat.getDrawable(
                mContext,
                R.drawable.shape_side_child_channel_navigation_start
            )
            if (drawable is GradientDrawable) {
                drawable.setColor(AppThemeInstance.getInstance().getThemeColor())
                navigationContainer.background = drawable
            }
            // When a transition completes, the toggle switches label and icon. At the start state
            // it shows the vertical navigation label in white on a theme-colored background, with
            // the arrow unrotated. At the end state it shows the vertical collapse label in black
            // on a fixed background, with the arrow turned 180 degrees.
            motionLayout.setTransitionListener(object : TransitionAdapter() {
                override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                    super.onTransitionCompleted(motionLayout, currentId)
                    if (currentId == R.id.start_child_channel_navigation) {
                        // 变成“频道导航”的样式
                        navigationText.text = "频\n道\n导\n航"
                        navigationText.setTextColor(Color.WHITE)
                        navigationIcon.rotation = 0f
                        navigationIcon.setColorFilter(Color.TRANSPARENT)
                        val drawable = ContextCompat.getDrawable(
                            getFragmentContext(this@ChildChannelFragment),
                            R.drawable.shape_side_child_channel_navigation_start
                        )
                        if (drawable is GradientDrawable) {
                            drawable.setColor(AppThemeInstance.getInstance().getThemeColor())
                            navigationContainer.background = drawable
                        }
                    } else if (currentId == R.id.end_child_channel_navigation) {
                        // 变成“收起”的样式
                        navigationText.text = "收\n起"
                        navigationText.setTextColor(Color.BLACK)
                        navigationIcon.rotation = 180f
                        navigationIcon.setColorFilter(Color.BLACK)
                        navigationContainer.setBackgroundResource(R.drawable.ic_side_child_channel_navigation_end2)
                    }
                }
            })

            recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            // A decoration is added only when none exists, so a reload does not stack extra
            // spacing between rows.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(
                    ItemDividerFactory.Builder(mContext)
                        .sizeResId(R.dimen.dimen20)
                        .build()
                )
            }
            val channelAdapter = ShortVideoChannelAdapter(channels, 1)
            channelAdapter.setOnItemClickListener { holder: BaseQuickAdapter<*, *>, view: View, position: Int ->
                onNavItemClicked(channelAdapter, holder, view, position)
            }
            recyclerView.adapter = channelAdapter
            // The first row is selected to match the first channel's page built just below.
            channelAdapter.setSelectedPosition(0)
        }
        setupSingleChannelFragment(channels[0])
    }

    /**
     * Rebuilds all three lists in step, one fragment and one tab per channel. An entry with the
     * parent's id is built from the parent's route, with the entry itself as the "channel"
     * argument, and mChannel.index is set to -1. Other entries have isShowSub cleared unless their
     * subChannelShowStyle is 2, and createChannelFragment builds them.
     */
    open fun setupTabChannels(channelList: List<@JvmSuppressWildcards ChannelBean>) {
        channels.clear()
        fragments.clear()
        tabInfos.clear()
        for (channel in channelList) {
            channels.add(channel)
            if (TextUtils.equals(channel.id, mChannel!!.id)) {
                mChannel!!.index = -1
                // 与父频道同 id 的条目按父频道的路由创建
                val bundle = Bundle()
                bundle.putParcelable("channel", channel)
                val fragment = ChannelFragmentFactory.buildPostcard(mChannel)
                    .with(bundle).navigation() as Fragment
                tabInfos.add(ChannelTab(null, channel.name, channel.id))
                fragments.add(fragment)
            } else {
                if (channel.isShowSub == 1 && channel.subChannelShowStyle != 2) {
                    channel.isShowSub = 0
                }
                val fragment = createChannelFragment(channel)
                tabInfos.add(ChannelTab(null, channel.name, channel.id))
                fragments.add(fragment)
                if (fragment is UrlChannelFragment) {
                    setUrlChannelFragment(fragment)
                }
            }
        }
        // The navigator is built before the adapter receives the new fragments. The title bar is
        // hidden only when the list has a single entry and isSubShowAll is 1. Otherwise the title
        // bar is shown and its adapter is told the data changed.
        setupNavigator()
        pagerAdapter.setFragments(fragments)
        if (channelList.size == 1 && mChannel!!.isSubShowAll == 1) {
            indicatorContainer.visibility = View.GONE
        } else {
            indicatorContainer.visibility = View.VISIBLE
            indicator.getNavigator().notifyDataSetChanged()
        }
        // Spacing between titles is a ColorDrawable with no color whose intrinsic width is 12dp,
        // shown only between titles because of SHOW_DIVIDER_MIDDLE. Main-title adapters skip this
        // spacing.
        if (!hasCustomNavigator) {
            val titleContainer = navigator.getTitleContainer()
            titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            titleContainer.dividerDrawable = object : ColorDrawable() {
                override fun getIntrinsicWidth(): Int {
                    return SizeConverter.dp2px(
                        getHostContext(this@ChildChannelFragment),
                        12.0
                    )
                }
            }
        }
    }

    /**
     * Replaces the pager content with a single page for the given channel. channels is left
     * untouched, so the side list keeps all its rows. isShowSub is forced to 0 on the bean before
     * the fragment is built.
     */
    fun setupSingleChannelFragment(channelBean: ChannelBean) {
        fragments.clear()
        tabInfos.clear()
        if (channelBean.isShowSub == 1) {
            channelBean.isShowSub = 0
        }
        val fragment = createChannelFragment(channelBean)
        tabInfos.add(ChannelTab(null, channelBean.name, channelBean.id))
        fragments.add(fragment)
        pagerAdapter.setFragments(fragments)
    }

    /**
     * Negative positions are ignored. When there are no pages yet, the move waits for the pager's
     * next layout pass, and the listener then removes itself so it fires only once. Otherwise the
     * pager moves at once without animation.
     */
    fun setCurrentPosition(position: Int) {
        if (position < 0) {
            return
        }
        if (fragments.isEmpty()) {
            viewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    viewPager.setCurrentItem(position, false)
                    viewPager.removeOnLayoutChangeListener(this)
                }
            })
        } else {
            viewPager.setCurrentItem(position, false)
        }
    }

    fun setUrlChannelFragment(urlChannelFragment: UrlChannelFragment) {
        this.urlChannelFragment = urlChannelFragment
    }

    /**
     * Never consumes the back press, so the host handles it.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * The lists are emptied along with the view. The next view gets fresh data from
     * loadChannelList on lazy-load resume.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tabInfos.clear()
        fragments.clear()
        channels.clear()
    }

    /**
     * The first time the fragment becomes visible, it reports entry and requests the channel list.
     */
    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        reportEnter()
        loadChannelList()
    }

    /**
     * reportLeave closes the visit that reportEnter started. The collapse is posted so it runs
     * after the current frame.
     */
    override fun onPauseLoaded() {
        super.onPauseLoaded()
        reportLeave()
        viewPager.post { resetMotionOnPause() }
    }

    /**
     * Later resumes only report entry again and do not reload the list.
     */
    override fun onResumeLoaded() {
        super.onResumeLoaded()
        reportEnter()
    }

    /**
     * 延迟 500ms 切回跳转前记录的 Tab
     */
    fun scrollToPendingDelayed() {
        // Posted on the pager, so it runs on the main thread about 500 milliseconds later.
        viewPager.postDelayed({ scrollToPendingPosition() }, 500)
    }

    /**
     * 打开链接，到达目标页后切回跳转前记录的 Tab
     */
    fun openLinkAndReturn(url: String?) {
        // The return happens in onArrival, which fires once the router has reached the web page.
        RouteNavigator.openWebUrlWithCallback(mContext, url, object : NavCallback() {
            override fun onArrival(postcard: Postcard) {
                scrollToPendingDelayed()
            }
        })
    }

    /**
     * Acts only on capsule sites, where it sets fake-bold paint, black selected text and gray
     * normal text. Because it is called last, it overrides the colors set earlier in getTitleView.
     * position is not read.
     */
    fun styleMainTitle(titleView: Main2ChannelTitleView, position: Int) {
        if (SiteConfig.isCapsuleTabSite()) {
            titleView.getPaint().setFakeBoldText(true)
            titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.black))
            titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.gray_p0))
        }
    }
}
