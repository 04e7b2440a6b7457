/*
 * Supplies a CommonNavigator with one tab per channel, each an inflated layout showing the
 * channel's Glide-loaded thumbnail and its name. The navigator calls getCount and getTitleView per
 * index, then calls each tab's onSelected or onDeselected to switch its look: a selected tab gets
 * a bold theme-red title, a visible 48dp cover and full opacity, the others a plain title, a
 * hidden 42dp cover and half opacity. Tapping a tab moves the ViewPager2 to that index, and
 * getIndicator returns null so no indicator is drawn under the tabs.
 */
package app.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import ui.TextStyler
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.main.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class ChannelIndicatorAdapter(
    private val viewPager: ViewPager2,
    private val channels: List<ChannelBean>?
) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        // A null channel list yields zero tabs, so getTitleView is never called with it.
        return if (channels != null) {
            channels.size
        } else {
            0
        }
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val commonPagerTitleView = CommonPagerTitleView(context)
        val popView: View =
            LayoutInflater.from(context).inflate(R.layout.item_flycard_indicator, null)
        commonPagerTitleView.setContentView(popView)
        val tvTitle: TextView = popView.findViewById<TextView>(R.id.tv_title)
        val coverImgView = popView.findViewById<ImageView>(R.id.iv_img_cover)
        val imgView = popView.findViewById<ImageView>(R.id.iv_img)
        Glide.with(imgView.context).load(channels?.get(index)?.thumb)
            .placeholder(R.drawable.vc_default_image_1_1).into(imgView)
        // Name and thumbnail are read once when the tab is built, so a later change to the list is
        // not shown until the navigator rebuilds its tabs.
        val title = channels?.get(index)?.name
        tvTitle.text = title
        commonPagerTitleView.setOnPagerTitleChangeListener(object :
            CommonPagerTitleView.OnPagerTitleChangeListener {
            override fun onSelected(index: Int, totalCount: Int) {
                tvTitle.paint.isFakeBoldText = true
                TextStyler.setTextColor(
                    tvTitle,
                    ContextCompat.getColor(tvTitle.context, R.color.color_theme_red)
                )
                coverImgView.visibility = View.VISIBLE
                //设置大图 48dp
                var layoutParams = coverImgView.layoutParams
                layoutParams.width = SizeUtils.dp2px(48f)
                layoutParams.height = SizeUtils.dp2px(48f)
                coverImgView.layoutParams = layoutParams
                popView.alpha = 1f
            }

            override fun onDeselected(index: Int, totalCount: Int) {
                tvTitle.paint.isFakeBoldText = false

                TextStyler.setTextColor(
                    tvTitle,
                    ContextCompat.getColor(tvTitle.context, R.color.black_80)
                )
                coverImgView.visibility = View.INVISIBLE
                //设置小图
                var layoutParams = coverImgView.layoutParams
                layoutParams.width = SizeUtils.dp2px(42f)
                layoutParams.height = SizeUtils.dp2px(42f)
                coverImgView.layoutParams = layoutParams
                popView.alpha = 0.5f
            }

            // onLeave and onEnter are empty, so nothing is interpolated while swiping; the look
            // switches only when selection changes.
            override fun onLeave(
                index: Int,
                totalCount: Int,
                leavePercent: Float,
                leftToRight: Boolean
            ) {
            }

            override fun onEnter(
                index: Int,
                totalCount: Int,
                enterPercent: Float,
                leftToRight: Boolean
            ) {
            }
        })
        commonPagerTitleView.setOnClickListener {
            // index is the one captured when this tab was built.
            viewPager.setCurrentItem(index)
        }
        return commonPagerTitleView
    }

    override fun getIndicator(context: Context?): IPagerIndicator? {
        return null


    }
}
