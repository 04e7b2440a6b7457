/*
 * Shows a row of photo cards with one highlighted card, in a style that also picks the item
 * layout. The full convert sizes each item, sets its title and cover image, and styles it as
 * selected or not by comparing its position with selectedPosition. setSelectedPosition then
 * refreshes only the old and new rows through payload updates. The payload convert restyles those
 * rows without reloading the image. Style 3 never changes look on selection.
 */
package app.news.adapter

import android.graphics.PorterDuff
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.ImageLoader
import app.common.ScreenUtils2
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.core.R
import com.dravator.basic.dao.appConifg.AppThemeInstance
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean
import com.chad.library.adapter.base.BaseQuickAdapter

class PhotoCarouselAdapter(
    private val style: Int,
    private val sizeMode: Int,
    cardBeanList: List<PhotoCarouselCardBean>
) : BaseQuickAdapter<PhotoCarouselCardBean, BaseViewHolderKt>(
    when (style) {
        2 -> {
            R.layout.news_item_style_card_multi_channel_indicator_2
        }
        3 -> {
            R.layout.news_item_style_card_multi_channel_indicator_3
        }
        else -> {
            R.layout.news_item_style_card_multi_channel_indicator
        }
    }
    , cardBeanList) {

    // Layout position of the highlighted card; it starts at the first card and changes only
    // through setSelectedPosition.
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolderKt, item: PhotoCarouselCardBean) {
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
            width = when (style) {
                // Two cards per screen width: a 1080 px screen with 44 dp as 132 px gives (1080 -
                // 132) / 2 = 474 px.
                2 -> (ScreenUtils2.getScreenWidth(context) - ScreenUtils2.dp2px(44f)).toInt() / 2
                3 -> {
                    when (sizeMode) {
                        2 -> MATCH_PARENT
                        else -> {
                            // With more than five cards, dividing by 5.5 leaves half a card
                            // showing at the row's edge; otherwise five equal slots fill the
                            // width.
                            if (itemCount > 5) {
                                ((ScreenUtils2.getScreenWidth(context) - ScreenUtils2.dp2px(32f)) / 5.5f).toInt()
                            } else {
                                ((ScreenUtils2.getScreenWidth(context) - ScreenUtils2.dp2px(32f)) / 5).toInt()
                            }

                        }
                    }
                }
                else -> WRAP_CONTENT
            }
        }
        holder.getView<ImageView>(R.id.ivIcon).apply {
            holder.getView<TextView>(R.id.tvName).run {
                text = item.title
                ImageLoader.loadImage(0, this@PhotoCarouselAdapter.context, this@apply, item.coverImg_s)
                // ivBack may be missing from the layout, so a null view is passed on and only the
                // title is restyled.
                holder.getViewOrNull<ImageView>(R.id.ivBack).let {
                    if (selectedPosition == holder.layoutPosition){
                        bindSelected(it, this)
                    } else {
                        bindUnselected(it,this)
                    }
                }
            }
        }
    }

    // Each payload is the newly selected position sent by setSelectedPosition, so a row compares
    // it with its own position and restyles its background and title without touching the cover.
    override fun convert(holder: BaseViewHolderKt, item: PhotoCarouselCardBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        payloads.forEach {
            holder.getViewOrNull<ImageView>(R.id.ivBack).let { ivBg ->
                holder.getView<TextView>(R.id.tvName).run {
                    if (it as Int == holder.layoutPosition) {
                        bindSelected(ivBg,this)
                    } else {
                        bindUnselected(ivBg,this)
                    }
                }
            }
        }
    }

    private fun bindSelected(ivBg:ImageView?, textView: TextView) {
        // Style 3 keeps its layout's own look on selection and deselection alike.
        if (style == 3) return
        val colorResId = AppThemeInstance.getInstance().getThemeColorResId()
        val dra = ContextCompat.getDrawable(
            context,
            if (style == 2) R.drawable.ic_multi_channel_bg_2 else R.drawable.ic_multi_channel_bg
        )?.apply {
            setColorFilter(colorResId, PorterDuff.Mode.SRC_ATOP)
        }
        ivBg?.background = dra
        textView.setTextColor(colorResId)
        textView.paint.isFakeBoldText = true // 加粗
    }


    private fun bindUnselected(ivBg:ImageView?, textView: TextView) {
        if (style == 3) return
        val dra = ContextCompat.getDrawable(
            context,
            if (style == 2) R.drawable.ic_multi_channel_gray_bg_2 else R.drawable.ic_multi_channel_gray_bg
        )
        ivBg?.background = dra
        textView.setTextColor(ContextCompat.getColor(context, R.color.black_80))
        textView.paint.isFakeBoldText = false // 取消加粗
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    // Both notifications carry the new position as payload, so the old row sees a position not its
    // own and turns unselected while the new row turns selected; moving from 1 to 3 notifies rows
    // 1 and 3 with payload 3.
    fun setSelectedPosition(position: Int) {
        notifyItemChanged(selectedPosition,position)
        selectedPosition = position
        notifyItemChanged(selectedPosition,position)
    }
}
