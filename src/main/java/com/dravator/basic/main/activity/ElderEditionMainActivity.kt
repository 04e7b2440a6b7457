/*
 * Shows the elder-mode home screen as a two-column grid of column labels, with the label list
 * picked from string-array resources according to the SiteConfig site checks. A tap compares the
 * tapped label with localized strings and then opens a linked channel, a web page or a channel
 * built in place, again depending on the site. initWidget stores WORD_SIZE 4 and KEY_AGING_VERSION
 * true. The enter button stores WORD_SIZE 2 and false, then routes to the main screen and
 * finishes. Back has to be pressed twice within three seconds before the audio player is released
 * and the screen closes.
 */
package com.dravator.basic.main.activity

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.RouteNavigator
import app.common.ToastUtils2
import app.home.ElderColumnAdapter
import app.integral.SiteConfig
import audio.AudioPlayerManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.core.base.BaseRecyclerViewActivity
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.main.R
import com.dravator.basic.main.databinding.ActivityElderEditionMainBinding
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.dravator.xinhuasdk.utils.DeviceUtils
import com.chad.library.adapter.base.BaseQuickAdapter

@Route(path = "/main/ElderEditionMainActivity")
class ElderEditionMainActivity : BaseRecyclerViewActivity<ActivityElderEditionMainBinding>() {

    /**
     * Retry does nothing, since the column labels come from local resources and not from a
     * request.
     */
    override fun reload() {}

    override fun isImmersive() = true

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        //获取老年版栏目
        val columArray = resources.getStringArray(R.array.older_column_name_list)
        // The generic list is the default; it is replaced only when one of the site checks below
        // matches.
        val columList = columArray.toList()
        var newList = columList

        // isZssm is tested first, so it wins if several site checks were true at once.
        if (SiteConfig.isZssm()) {
            val columArray = resources.getStringArray(R.array.zssm_older_column_name_list)
            val columList = columArray.toList()
            newList = columList
        } else if (SiteConfig.isShsj() || SiteConfig.isAnQing()) {
            val columArray = resources.getStringArray(R.array.shsj_older_column_name_list)
            val columList = columArray.toList()
            newList = columList
        }
        // The adapter holds the plain label strings, and onItemClick matches on those strings, so
        // array entries must equal the string resources used there.
        adapter.setList(newList)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // The span count of 2 must match the GridLayoutManager. The 14dp gap is converted to
        // pixels and truncated, and false keeps the outer edges free of spacing.
        return GridSpacingItemDecoration(2, DeviceUtils.dp2px(this, 14F).toInt(), false)
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> = ElderColumnAdapter(mContext)
    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)

    /**
     * Routing is by label text, not by position, so reordering the string arrays needs no change
     * here. A label with no matching branch does nothing when tapped.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        if (SiteConfig.isZssm()) {
            when (adapter.getItem(position)) {
                getString(R.string.watch_the_news) -> {
                    RouteNavigator.openLinkChannel(this, "XinWen");
                }
                getString(R.string.watch_tv) -> {
                    RouteNavigator.openLinkChannel(this, "KanDianShi")
                }
                getString(R.string.watching_yue_opera) -> {
                    RouteNavigator.openLinkChannel(this, "kanyueju")
                }
                getString(R.string.qh_live) -> {
                    RouteNavigator.openLinkChannel(this, "ZhiBo")
                }
                getString(R.string.health_and_wellness) -> {
                    RouteNavigator.openLinkChannel(this, "jiankangyangsheng")
                }
                getString(R.string.integral_mall) -> {
                    RouteNavigator.openWebUrl(this, "https://activity.portal.example/statics/h5-integral-mall/#/home?appId=YOUR_APP_ID")
                }
            }
        } else if (SiteConfig.isAnQing()) {
            when (adapter.getItem(position)) {
                getString(R.string.watch_the_news) -> {
                    RouteNavigator.openLinkChannel(this, "tj");
                }
                getString(R.string.cloud_radio) -> {
                    RouteNavigator.openWebUrl(mContext, "MediaConvergenceXinhua-broadcast")
                }
                getString(R.string.watch_tv) -> {
                    // A TV channel is built in place rather than looked up: channelType 1,
                    // sourceType "rft" and rftType 3.
                    val channel = ChannelBean()
                    channel.name = getString(R.string.watch_tv)
                    channel.channelType = 1
                    channel.sourceType = "rft"
                    channel.rftType = 3
                    RouteNavigator.openChannel(mContext, channel)
                }
                getString(R.string.integral_mall) -> {
                    RouteNavigator.openWebUrl(this, "https://activity.portal.example/statics/h5-integral-mall/#/home?appId=YOUR_APP_ID")
                }
            }
        } else {
            when (adapter.getItem(position)) {
                getString(R.string.watch_the_news) -> {
                    RouteNavigator.openLinkChannel(this, "zhengqing");
                }
                getString(R.string.cloud_radio) -> {
                    // Same shape as the TV channel below, but with rftType 4 and the cloud radio
                    // name.
                    val channel = ChannelBean()
                    channel.name = getString(R.string.cloud_radio)
                    channel.channelType = 1
                    channel.sourceType = "rft"
                    channel.rftType = 4
                    RouteNavigator.openChannel(mContext, channel)
                }
                getString(R.string.cloud_payment) -> {
                    RouteNavigator.openWebUrl(this, "https://mcn-api.payhub.example/index.html#/pages/pay_system/pay_index")
                }
                getString(R.string.watch_tv) -> {
                    val channel = ChannelBean()
                    channel.name = getString(R.string.watch_tv)
                    channel.channelType = 1
                    channel.sourceType = "rft"
                    channel.rftType = 3
                    RouteNavigator.openChannel(mContext, channel)
                }
                getString(R.string.cloud_reservation) -> {
                    RouteNavigator.openWebUrl(mContext, "https://activity.portal.example/statics/cloud-venues-h5/index.html#/?lesseeCode=shsj&app=application-o2o")
                }
                getString(R.string.integral_mall) -> {
                    RouteNavigator.openWebUrl(this, "https://activity.portal.example/statics/h5-integral-mall/#/home?appId=YOUR_APP_ID")
                }
            }
        }
    }

    /**
     * Undoes what initWidget stored: WORD_SIZE goes back to 2 and the aging flag to false. The
     * screen finishes after navigating so the elder grid is not left behind the main screen.
     */
    fun onEnterClicked(view: View) {
        SPUtils.putInt(this, "WORD_SIZE", 2)
        //更新老年版为false
        SPUtils.putBoolean(this, "KEY_AGING_VERSION", false)
        //进入主页
        ARouter.getInstance().build("/main/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(this)
        finish()
    }

    /**
     * Opens search in news mode with is_home_news set to true, which the elder-mode search in the
     * JYQH screen does not pass.
     */
    fun onSearchBarClicked(view: View) {
        ARouter.getInstance().build("/main/searchActivity").withString("toolType", "news").withBoolean(
            "is_home_news",
            true
        ).navigation()
    }

    /**
     * Holds the uptime of the last back press that showed the toast. Because it starts at 0, the
     * first press only toasts unless the device has been up for less than three seconds.
     */
    @JvmField
    var lastBackPressTime = 0L

    /**
     * Example: a press at 10000 ms stores 10000 and toasts. A press at 12500 gives a difference of
     * 2500, which is under 3000, so the screen exits. A press at 14000 instead gives 4000, so it
     * toasts again and stores 14000.
     */
    override fun onBackPressed() {
        val currentTime = SystemClock.uptimeMillis()
        //两次返回间隔小于3秒则退出
        if (currentTime - lastBackPressTime < 3000) {
            // The current player is released first, if there is one, and then the manager itself
            // is torn down.
            AudioPlayerManager.getInstance().getPlayer()?.release()
            AudioPlayerManager.destroy()
            finish()
        } else {
            lastBackPressTime = currentTime
            ToastUtils2.showRes(R.string.main_string_exit)
        }
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)

        // Entering this screen always switches the stored preferences to elder mode, whatever they
        // held before.
        SPUtils.putInt(this, "WORD_SIZE", 4)
        //更新老年版为true
        SPUtils.putBoolean(mContext, "KEY_AGING_VERSION", true)

        // Method references let the same handlers serve both listeners and any direct call.
        mDataBinding.btEnter.setOnClickListener(this::onEnterClicked)
        mDataBinding.ivSearchBar.setOnClickListener(this::onSearchBarClicked)

    }

}
