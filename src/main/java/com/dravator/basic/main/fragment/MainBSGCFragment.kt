/*
 * Builds a home screen whose header tabs come from the app theme's foot list and whose body is a
 * ViewPager of channel pages for the selected entry. initData fills footNames, picks the first
 * entry, loads its icon, builds the header indicator and requests that entry's channels. Each
 * response flows through handleChannelResult into the shared name, tab and fragment lists, which
 * setupViewPager hands to the adapter before it rebuilds the channel indicator. A header click
 * repeats the same request path for another entry. The header sits below the status bar, and the
 * avatar is refreshed on resume at most once per ten seconds.
 */
package com.dravator.basic.main.fragment

import com.dravator.basic.common.widget.EmptyLayout
import app.news.adapter.ChannelPagerAdapter3
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.core.base.BaseViewBindingFragment
import com.dravator.basic.dao.appConifg.AppThemeInstance
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.dao.model.response.config.FootListBean
import com.dravator.basic.main.ImageFormatUtils
import com.dravator.basic.main.R
import com.dravator.basic.main.databinding.FragmentMainBsgcBinding
import com.dravator.module_uar.util.NetworkUtil
import app.address.ChannelFragmentFactory
import app.address.StatusBarUtils
import app.integral.ChannelRepository
import app.common.DrawableLoader
import app.common.ImageLoader
import app.home.MainTabAdapter
import statistics.ChannelTab
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import user.UserManager

@Route(path = "/main/MainBSGCFragment")
class MainBSGCFragment : BaseViewBindingFragment<FragmentMainBsgcBinding>() {

    /**
     * Entry of appTheme.footList currently shown; its channelId is the pid for channel requests
     * and its toolType tags each ChannelTab.
     */
    private var footBean: FootListBean? = null
    private var headerNavigator: CommonNavigator? = null
    private var channelNavigator: CommonNavigator? = null
    private var pagerAdapter: ChannelPagerAdapter3? = null
    /**
     * Time in ms of the last avatar refresh; starting at 0 lets the first refresh through.
     */
    private var lastRefreshTime = 0L
    /**
     * Index of the selected header tab; it starts at 0 to match initData choosing footList[0].
     */
    private var selectedPosition = 0
    /**
     * Read once when the fragment is constructed; footNames and header clicks both index its
     * footList, so positions line up.
     */
    private var appTheme: AppTheme = AppThemeInstance.getInstance().appTheme

    /**
     * Titles for the channel indicator; its adapter reads this list live for both count and text.
     */
    private val defaultChannelNames = mutableListOf<String>()
    private val footNames = mutableListOf<String>()
    private val tabs = mutableListOf<ChannelTab>()
    private val fragments = mutableListOf<Fragment>()

    /**
     * 设置头部：状态栏与个人按钮样式
     */
    private fun setupHeader() {
        // Light status icons, plus a top margin on clHeader equal to the status bar height, keep
        // the header clear of the status bar.
        StatusBarUtils.setLightStatusIcons(requireActivity())
        (viewBinding.clHeader.layoutParams as RelativeLayout.LayoutParams).setMargins(0, BarUtils.getStatusBarHeight(), 0, 0)
        
        // The avatar button is styled and routed to /me/meActivity but starts hidden, as does the
        // add-channel button.
        viewBinding.ivPerson.visibility = View.GONE
        viewBinding.ivPerson.background = ContextCompat.getDrawable(viewBinding.ivPerson.context, R.drawable.shape_circle_line_white)
        viewBinding.ivPerson.setImageDrawable(ContextCompat.getDrawable(viewBinding.ivPerson.context, R.drawable.ic_circle_replace))
        viewBinding.ivPerson.setOnClickListener {
            ARouter.getInstance().build("/me/meActivity").navigation()
        }
        viewBinding.ivAddChannel.visibility = View.GONE
    }

    /**
     * 处理频道列表结果
     */
    private fun handleChannelResult(result: ChannelListResult?) {
        // All three lists are cleared together so the new channel list replaces the previous one.
        // tabs and fragments get one entry per default channel, in the same order as the titles.
        defaultChannelNames.clear()
        tabs.clear()
        fragments.clear()

        // Only channels whose isDefaultSub is non-zero are kept; for example, values 1, 0, 2 keep
        // the first and third channel. A null result or null list leaves all three lists empty.
        result?.list?.forEach { channelBean ->
            if (channelBean.isDefaultSub != 0) {
                defaultChannelNames.add(channelBean.name)
                tabs.add(ChannelTab(footBean?.toolType, channelBean.name, channelBean.id))
                val fragment = ChannelFragmentFactory.create(context, channelBean)
                fragments.add(fragment)
            }
        }

        // Runs even when nothing was kept, so the pager and indicator are reset to empty.
        setupViewPager()
    }

    /**
     * 请求频道数据
     */
    private fun requestChannelData(bean: FootListBean?) {
        // The selected entry's channelId becomes the pid; a null bean passes null.
        val params = ChannelListParams()
        params.setPid(bean?.channelId)
        ChannelRepository.requestChannelList(context, params) { result ->
            if (result != null) {
                viewBinding.viewPager.visibility = View.VISIBLE
                viewBinding.emptyView.visibility = View.GONE
                handleChannelResult(result)
            } else {
                viewBinding.viewPager.visibility = View.GONE
                viewBinding.emptyView.setErrorType(EmptyLayout.NO_CONTENT)
            }
        }
    }

    /**
     * 加载底部图标
     */
    private fun loadFootIcon(iv: ImageView, iconName: String?) {
        // Strips the extension and prefixes nav; for example, "home.png" becomes "navhome".
        val iconNameNoExt = iconName?.substring(0, iconName.indexOf("."))
        val context = iv.context
        val iconNameWithoutSuffix = "nav${iconNameNoExt}"

        // Looks the name up as a drawable first and falls back to the general resource lookup when
        // that returns 0.
        var id = DrawableLoader.getDrawableId(context, iconNameWithoutSuffix)
        if (id == 0) {
            id = DrawableLoader.getResourceId(context, iconNameWithoutSuffix)
        }

        // GIF is decided by the file name and APNG by the resolved resource; anything else is set
        // as a plain image resource.
        if (ImageFormatUtils.isGif(iconName)) {
            MainTabAdapter.loadGif(iv, iconNameWithoutSuffix, context, true, 1)
        } else if (ImageFormatUtils.isApngResource(context, id)) {
            MainTabAdapter.loadApngResource(context, iv, id, 1)
        } else {
            iv.setImageResource(id)
        }
    }

    private fun initChannelIndicator() {
        // A new navigator is built on each call, so every channel reload replaces the indicator
        // with titles from the current defaultChannelNames.
        val commonNavigator = CommonNavigator(context)
        this.channelNavigator = commonNavigator
        commonNavigator.adapter = object : net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            override fun getCount(): Int = defaultChannelNames.size

            override fun getIndicator(context: Context): net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                val lineWidth = UIUtil.dip2px(context, 16.0)
                val lineHeight = UIUtil.dip2px(context, 3.0)
                val yOffset = UIUtil.dip2px(context, 5.0)
                // MODE_EXACTLY draws a fixed 16dp by 3dp line, lifted 5dp from the bottom.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = lineWidth.toFloat()
                indicator.lineHeight = lineHeight.toFloat()
                indicator.yOffset = yOffset.toFloat()
                indicator.setColors(Color.parseColor("#ff8dc123"))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView {
                val textColor = Color.parseColor("#ffffffff")
                val colorTransitionPagerTitleView = Color.parseColor("#ccffffff")
                val scaleTriggerTitleView =
                    ClipPagerTitleView(context).apply {
                        text = defaultChannelNames[index]
                        setTextColor(colorTransitionPagerTitleView)
                        clipColor = textColor
                        setOnClickListener {
                            // Jumps to the page without smooth scrolling; the bind below keeps the
                            // indicator in step with pager swipes.
                            viewBinding.viewPager.setCurrentItem(index, false)
                        }
                    }
                return scaleTriggerTitleView
            }
        }
        viewBinding.channelIndicator.navigator = channelNavigator
        ViewPagerHelper.bind(viewBinding.channelIndicator, viewBinding.viewPager)
    }

    /**
     * 初始化顶部MagicIndicator
     */
    private fun initHeaderMagicIndicator() {
        // A background plus 2dp padding on every side frames the header tabs.
        viewBinding.magicIndicator.setBackgroundResource(R.drawable.guochuan_shape_home_tab_bg)
        viewBinding.magicIndicator.setPadding(
            UIUtil.dip2px(
                viewBinding.magicIndicator.context,
                2.0
            ),
            UIUtil.dip2px(
                viewBinding.magicIndicator.context,
                2.0
            ),
            UIUtil.dip2px(
                viewBinding.magicIndicator.context,
                2.0
            ),
            UIUtil.dip2px(
                viewBinding.magicIndicator.context,
                2.0
            )
        )

        val mainTabNavigator = CommonNavigator(context)
        // Adjust mode spreads the header titles across the indicator's width.
        mainTabNavigator.isAdjustMode = true
        mainTabNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = footNames.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val textColor = Color.parseColor("#ffffffff")
                val scaleTriggerTitleView =
                    object : ClipPagerTitleView(context) {

                        // Text is both measured and drawn with this 12dp paint, so the bounds
                        // reported below match what onDraw paints.
                        private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                            textSize = SizeUtils.dp2px(12f).toFloat()
                        }

                        // Centres the text width in the view; for example, width 200 and text 40
                        // px give left 80 and right 120.
                        override fun getContentLeft(): Int {
                            val textWidth = mPaint.measureText(text).toInt()
                            return (width - textWidth) / 2
                        }

                        override fun getContentRight(): Int {
                            val textWidth = mPaint.measureText(text).toInt()
                            return (width + textWidth) / 2
                        }

                        override fun onDraw(canvas: Canvas) {
                            // x centres the text horizontally; y places the baseline so the box
                            // from font top to bottom sits mid-height, and subtracting the
                            // negative top moves down to the baseline.
                            val x = ((width - mPaint.measureText(text)) / 2)
                            val y =
                                (height - (mPaint.fontMetrics.bottom - mPaint.fontMetrics.top)) / 2 - mPaint.fontMetrics.top
                            // Paints with the colour given through setTextColor.
                            mPaint.color = this.textColor
                            canvas.drawText(text, x, y, mPaint)
                        }
                    }
                scaleTriggerTitleView.text = footNames[index]
                scaleTriggerTitleView.setTextColor(textColor)
                scaleTriggerTitleView.clipColor = textColor
                scaleTriggerTitleView.setOnClickListener {
                    // Clicking the tab that is already selected does nothing, so no repeated
                    // request is made.
                    if (selectedPosition == index) return@setOnClickListener
                    headerNavigator

                    // The header is not bound to a ViewPager, so the selection is pushed to the
                    // navigator by hand.
                    mainTabNavigator.onPageSelected(index)

                    // Uses the same index as footNames, since both come from appTheme.footList in
                    // order.
                    footBean = appTheme.footList[index]

                    loadFootIcon(viewBinding.ivBaoshan, footBean?.icon)

                    // Starts the channel request for the new entry; pages are rebuilt when the
                    // response arrives through handleChannelResult.
                    requestChannelData(footBean)
                    notifyDataSetChanged()
                    selectedPosition = index
                }
                return scaleTriggerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // A 28dp tall line with 16dp rounded corners forms a pill behind the selected
                // title.
                indicator.lineHeight = UIUtil.dip2px(context, 28.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 16.0).toFloat()
                indicator.setColors(context.getColor(R.color.white_p10))
                return indicator
            }
        }
        this.headerNavigator = mainTabNavigator
        viewBinding.magicIndicator.navigator = headerNavigator
    }

    /**
     * 设置ViewPager
     */
    private fun setupViewPager() {
        // The adapter is created once on childFragmentManager and reused; later loads only swap
        // its fragments and tabs.
        if (pagerAdapter == null) {
            pagerAdapter = ChannelPagerAdapter3(childFragmentManager)
        }
        pagerAdapter?.apply {
            replaceFragments(this@MainBSGCFragment.fragments)
            setTabs(this@MainBSGCFragment.tabs)
        }
        viewBinding.viewPager.apply {
            adapter = pagerAdapter
            // Keeps up to 10 pages on each side of the current one alive instead of recreating
            // them when they scroll away.
            offscreenPageLimit = 10
        }
        initChannelIndicator()
    }

    /**
     * 刷新用户头像
     */
    private fun refreshUserAvatar() {
        val userInfo = UserManager.getInstance().getUserInfo()
        // Only a logged-in user with a non-empty id triggers a load; otherwise the default avatar
        // is shown.
        if (userInfo != null && !userInfo.id.isNullOrEmpty()) {
            val currentTime = System.currentTimeMillis()
            // Throttle: a call within 10000 ms of the last refresh returns early, for example one
            // made 4 s after the previous refresh.
            if (currentTime - lastRefreshTime < 10000) {
                return
            }
            lastRefreshTime = System.currentTimeMillis()
            if (userInfo.headimg.isNullOrEmpty()) {
                // With no headimg, loadAvatar runs and the default drawable is then set directly.
                ImageLoader.loadAvatar(activity, viewBinding.ivPerson)
                viewBinding.ivPerson.setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.ic_user_default))
            } else {
                ImageLoader.loadImage(3, context, viewBinding.ivPerson, userInfo.headimg, 
                    R.drawable.ic_user_default, R.drawable.ic_user_default)
            }
            NetworkUtil.checkNetwork(context)
        } else {
            viewBinding.ivPerson.setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.ic_user_default))
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        
        // An empty footList falls back to a blank FootListBean, so later calls get a non-null
        // bean.
        footBean = if (appTheme.footList.size > 0) appTheme.footList[0] else FootListBean()
        loadFootIcon(viewBinding.ivBaoshan, footBean?.icon)

        footNames.clear()
        // footNames must be filled before the header indicator is built, because its adapter reads
        // the list for count and titles.
        appTheme.footList.forEach { footList -> footNames.add(footList.name) }

        initHeaderMagicIndicator()
        // The first channel request runs after the header exists; its response fills the pager.
        requestChannelData(footBean)
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        setupHeader()
    }

    override fun onResume() {
        super.onResume()
        // Re-checks the avatar each time the fragment resumes, subject to the 10-second throttle.
        refreshUserAvatar()
    }
}
