/*
 * Shows the child channels of one channel code as tabs, using a magic indicator bound to a
 * ViewPager. ARouter injects channelCode in onBeforeInit. initWidget sets up the back button, the
 * avatar and a pager adapter that starts with no fragments. initData then requests the channel
 * list. When the request succeeds, channels and fragments are refilled in step, and a new
 * navigator is built and bound. An empty or failed result shows the empty view, whose retry button
 * calls reload to request again.
 */
package com.dravator.basic.main.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.address.ChannelFragmentFactory
import app.address.RouteNavigator
import app.common.ImageLoader
import app.integral.ChannelRepository as RequestHelper
import app.integral.SiteConfig
import app.news.adapter.ChannelPagerAdapter3
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseViewBindingActivity
import com.dravator.basic.core.widget.CustomLinePageIndicator
import com.dravator.basic.dao.appConifg.AppThemeInstance
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.main.R
import com.dravator.basic.main.databinding.ActivityChannelInnermodule46Binding
import com.dravator.basic.main.widget.Main2ChannelTitleView
import emptyload.EmptyLoadConfig
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import ui.TextStyler
import user.UserManager

@Route(path = "/main/InnerModule46ChannelActivity")
class InnerModule46ChannelActivity : BaseViewBindingActivity<ActivityChannelInnermodule46Binding>() {

    /**
     * Filled by ARouter.inject in onBeforeInit, which must run before loadChannels reads it.
     */
    @JvmField
    @Autowired(name = "channelCode")
    var channelCode: String? = null
    /**
     * Index i in channels matches index i in fragments, and the tab count comes from
     * channels.size.
     */
    private val channels = arrayListOf<ChannelBean>()
    private val fragments = arrayListOf<Fragment>()

    override fun onBeforeInit(savedInstanceState: Bundle?): Boolean {
        ARouter.getInstance().inject(this)
        return super.onBeforeInit(savedInstanceState)
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        mDataBinding.ivBack.setOnClickListener(this::onBackClicked)
        mDataBinding.ivAvatar.setOnClickListener(this::onAvatarClicked)
        //判断用户是否登录
        if (UserManager.getInstance().isLogin()) {
            // A logged-in user's headimg is loaded into the avatar; anyone else gets the default
            // icon. This is decided once, when the widgets are set up.
            ImageLoader.load(
                3, mContext, mDataBinding.ivAvatar,
                UserManager.getInstance().getUserInfo().headimg,
                R.drawable.ic_circle_replace,
                R.drawable.ic_user_default
            )
        } else {
            TextStyler.setImage(mDataBinding.ivAvatar, R.drawable.ic_user_default)
        }

        pagerAdapter = ChannelPagerAdapter3(supportFragmentManager)
        // At this point fragments is still empty; it is filled and passed in again when the
        // request returns.
        pagerAdapter.replaceFragments(fragments)
        mDataBinding.vpContent.adapter = pagerAdapter
        // Keeps up to ten pages on each side alive. For example, while tab 0 is shown, tabs 1 to
        // 10 keep their fragments.
        mDataBinding.vpContent.offscreenPageLimit = 10
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
         loadChannels();// 频道加载
    }

    private fun createNavigatorAdapter(): CommonNavigatorAdapter {
        return object : CommonNavigatorAdapter() {
            /**
             * The navigator is rebuilt after every successful load, so this count always reflects
             * the latest list.
             */
            override fun getCount() = channels.size

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicatorView = CustomLinePageIndicator(context)
                indicatorView.setColors(AppThemeInstance.getInstance().themeColorResId)
                return indicatorView
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return Main2ChannelTitleView(context).apply {
                    normalColor = ContextCompat.getColor(context, R.color.black_p40)
                    selectedColor = ContextCompat.getColor(context, R.color.black)
                    needBold = true
                    textSize = 16f
                    text = channels[index].name
                    setOnClickListener {
                        // Tapping a tab jumps straight to its page without the scroll animation.
                        mDataBinding.vpContent.setCurrentItem(index, false)
                    }
                }
            }
        }
    }

    /**
     * Assigned in initWidget, so the request callback must not run before the widgets exist.
     */
    private lateinit var pagerAdapter: ChannelPagerAdapter3

    private fun loadChannels() {
        getEmptyLoad().showLoading()
        val params = ChannelListParams()
        params.code = channelCode
        // The request may be answered from cache.
        params.setUseCache(true)
        RequestHelper.requestChannelList(mContext, params) { result: ChannelListResult? ->
            val list = result?.list
            // A null result and an empty list both show the empty view. Tabs from an earlier load
            // stay in place behind it.
            if (list.isNullOrEmpty()) {
                getEmptyLoad().showEmpty()
            } else {
                getEmptyLoad().showContent()
                // The lists are cleared before refilling, so a reload replaces the tabs instead of
                // appending to them.
                channels.clear()
                fragments.clear()
                for (channel in list) {
                    channels.add(channel)
                    fragments.add(ChannelFragmentFactory.create(mContext, channel))
                }
                // Each load creates a new navigator, whose adapter reads the refilled channels
                // list.
                val navigator = CommonNavigator(mContext).apply {
                    adapter = createNavigatorAdapter()
                }
                mDataBinding.magicIndicator.navigator = navigator
                // Binding keeps the indicator in step with page swipes as well as with tab taps.
                net.lucode.hackware.magicindicator.ViewPagerHelper.bind(mDataBinding.magicIndicator, mDataBinding.vpContent)
                pagerAdapter.replaceFragments(fragments)
            }
        }
    }

    override fun reload() {
        super.reload()
        loadChannels()
    }

    override fun createEmptyLoadConfig(): EmptyLoadConfig {
        // The retry button goes through reload, which calls loadChannels again.
        return EmptyLoadConfig.builder().setTarget(mDataBinding.empty).setRetryListener {
            this.reload()
        }.build()
    }

    private fun onBackClicked(view: View) {
        this.finish()
    }

    private fun onAvatarClicked(view: View) {
        //判断是否登录
        if (UserManager.getInstance().isLogin()) {
            // On AnQing the user id is formatted into the route string. Every other site opens a
            // fixed personal page.
            val url = if (SiteConfig.isAnQing()) {
                String.format(
                    "MediaConvergenceXinhua-AnQing_Circle#/pages/personalCenter/personalCenter?id=%s&hideTopView=1&showstatusbar=0&showBack=1",
                    UserManager.getInstance().getUserId()
                )
            } else {
                "https://www.media.portal.example/statics/h5-smart-information/index.html#/pages/personal/personal"
            }
            RouteNavigator.openWebUrl(mContext, url)
        } else {
            // Users who are not logged in go to the login screen instead.
            RouteNavigator.openLogin(mContext)
        }
    }
}
