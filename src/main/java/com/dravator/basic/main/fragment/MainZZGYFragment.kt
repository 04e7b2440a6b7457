/*
 * Extends the shared main fragment by restyling the title bar's search area and adding broadcast
 * and television icons in front of the search box. setupTitleBarTool runs the base setup first,
 * then sets the search icon, hint text and hint colour, shows topNavLayout and builds the icon
 * row. Each icon opens a channel through RouteNavigator with a ChannelBean built by
 * openRftChannel.
 */
package com.dravator.basic.main.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.dao.model.response.ChannelBean
import app.address.RouteNavigator
import app.integral.IconLoader
import org.jetbrains.anko.AnkoException
import org.jetbrains.anko.textColor

@Route(path = "/main/MainZZGYFragment")
class MainZZGYFragment : MainFragment() {

    private fun addBroadcastAndTvIcons() {
        val linearLayout = LinearLayout(mContext)
        // A generated id lets the search box be positioned END_OF this row; the NO_ID check throws
        // AnkoException if no id is set.
        linearLayout.id = View.generateViewId()

        // 搜索框排在图标布局之后
        val searchBoxParams = titleBar.searchBox.layoutParams as RelativeLayout.LayoutParams
        val id = linearLayout.id
        if (id == View.NO_ID) {
            throw AnkoException("Id is not set for $linearLayout")
        }
        // The search box is anchored after the icon row before the row is added to topNavLayout.
        searchBoxParams.addRule(RelativeLayout.END_OF, id)
        titleBar.searchBox.layoutParams = searchBoxParams

        // The row is dimen30 tall and vertically centred in the title bar.
        linearLayout.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            resources.getDimensionPixelSize(com.dravator.basic.main.R.dimen.dimen30)
        ).apply {
            addRule(RelativeLayout.CENTER_VERTICAL)
        }
        linearLayout.orientation = LinearLayout.HORIZONTAL

        val broadcastView = AppCompatImageView(mContext)
        linearLayout.addView(broadcastView)
        // One LayoutParams instance is shared by both icons, so each gets the same size and the
        // same dimen16 end margin.
        val iconParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            marginEnd = resources.getDimensionPixelSize(com.dravator.basic.main.R.dimen.dimen16)
        }
        broadcastView.layoutParams = iconParams
        broadcastView.scaleType = ImageView.ScaleType.FIT_CENTER
        broadcastView.minimumWidth = resources.getDimensionPixelSize(com.dravator.basic.main.R.dimen.dimen30)
        IconLoader.loadIcon(broadcastView, "icon_zzgy_home_broadcast.png")
        broadcastView.setOnClickListener {
            // The broadcast icon passes rftType 4; the television icon below passes 3.
            openRftChannel(4)
        }

        val televisionView = AppCompatImageView(mContext)
        linearLayout.addView(televisionView)
        televisionView.layoutParams = iconParams
        televisionView.scaleType = ImageView.ScaleType.FIT_CENTER
        televisionView.minimumWidth = resources.getDimensionPixelSize(com.dravator.basic.main.R.dimen.dimen30)
        IconLoader.loadIcon(televisionView, "icon_zzgy_home_television.png")
        televisionView.setOnClickListener {
            openRftChannel(3)
        }

        titleBar.topNavLayout.addView(linearLayout)
    }

    private fun openRftChannel(rftType: Int) {
        // Every icon channel uses channelType 1 and sourceType "rft"; only rftType differs.
        val channel = ChannelBean().apply {
            channelType = 1
            sourceType = "rft"
            this.rftType = rftType
        }
        RouteNavigator.openChannel(mContext, channel)
    }

    override fun setupTitleBarTool() {
        // The base setup runs first, so the title bar views exist before they are restyled.
        super.setupTitleBarTool()

        titleBar.searchIcon.setImageResource(com.dravator.basic.main.R.mipmap.main_icon_search_white)
        titleBar.searchNavTopMiddle.text = "请输入搜索内容"
        
        titleBar.searchNavTopMiddle.textColor = resources.getColor(com.dravator.basic.main.R.color.white_p60)

        titleBar.topNavLayout.visibility = View.VISIBLE
        addBroadcastAndTvIcons()
    }
}
