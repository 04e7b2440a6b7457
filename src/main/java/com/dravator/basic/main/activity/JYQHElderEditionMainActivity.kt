/*
 * A variant of the elder-mode home screen that always uses the jyqh label array and routes each of
 * its six labels to a linked channel, with no site checks. Unlike the generic elder screen, it
 * stores WORD_SIZE 4 in initData and never sets KEY_AGING_VERSION to true. The enter button still
 * stores 2 and false before routing to the main screen. Back has to be pressed twice within three
 * seconds before the audio player is released and the screen closes.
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
import app.home.JYQHElderColumnAdapter
import audio.AudioPlayerManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.utils.SPUtils
import com.dravator.basic.core.base.BaseRecyclerViewActivity
import com.dravator.basic.main.R
import com.dravator.basic.main.databinding.ActivityElderEditionMainBinding
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.dravator.xinhuasdk.utils.DeviceUtils
import com.chad.library.adapter.base.BaseQuickAdapter

@Route(path = "/main/JYQHElderEditionMainActivity")
class JYQHElderEditionMainActivity : BaseRecyclerViewActivity<ActivityElderEditionMainBinding>() {

    /**
     * Retry does nothing, because the labels come from local resources.
     */
    override fun reload() {}

    override fun isImmersive() = true

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        //获取老年版栏目
        val columArray = resources.getStringArray(R.array.jyqh_older_column_name_list)
        val columList = columArray.toList()
        // The adapter holds the label strings, which onItemClick compares against string
        // resources.
        adapter.setList(columList)
        // The larger word size is stored every time the data is initialised; onEnterClicked sets
        // it back to 2.
        SPUtils.putInt(this, "WORD_SIZE", 4)
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // The span count of 2 matches the grid layout manager, and the 14dp gap is truncated to
        // whole pixels.
        return GridSpacingItemDecoration(2, DeviceUtils.dp2px(this, 14F).toInt(), false)
    }

    override fun createAdapter(): BaseQuickAdapter<*, *> = JYQHElderColumnAdapter(mContext)
    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        // Matching is by label text, so a label with no branch does nothing when tapped.
        when (adapter.getItem(position)) {
            getString(R.string.qh_news) -> {
                RouteNavigator.openLinkChannel(this, "tuijian")
            }
            getString(R.string.qh_live) -> {
                RouteNavigator.openLinkChannel(this, "zhibo")
            }
            getString(R.string.qh_video) -> {
                RouteNavigator.openLinkChannel(this, "shipin")
            }
            getString(R.string.qh_picture) -> {
                RouteNavigator.openLinkChannel(this, "tupian")
            }
            getString(R.string.qh_media) -> {
                RouteNavigator.openLinkChannel(this, "dingyuehao")
            }
            getString(R.string.qh_paipai) -> {
                RouteNavigator.openLinkChannel(this, "wmssp")
            }
        }
    }

    /**
     * Reverses the elder-mode word size and clears the aging flag. The screen then finishes so the
     * elder grid does not stay behind the main screen.
     */
    fun onEnterClicked(view: View) {
        SPUtils.putInt(mContext, "WORD_SIZE", 2)
        //更新老年版为false
        SPUtils.putBoolean(mContext, "KEY_AGING_VERSION", false)
        //进入主页
        ARouter.getInstance().build("/main/main").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(mContext)
        finish()
    }

    fun onSearchBarClicked(view: View) {
        // Search opens in news mode without the is_home_news extra that the generic elder screen
        // sends.
        ARouter.getInstance().build("/main/searchActivity").withString("toolType", "news").navigation()
    }

    @JvmField
    var lastBackPressTime = 0L

    override fun onBackPressed() {
        val currentTime = SystemClock.uptimeMillis()
        //两次返回间隔小于3秒则退出
        if (currentTime - lastBackPressTime < 3000) {
            // The current player is released, if there is one, before the manager is torn down.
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

        mDataBinding.btEnter.setOnClickListener(this::onEnterClicked)
        mDataBinding.ivSearchBar.setOnClickListener(this::onSearchBarClicked)

    }

}
