package app.home

import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import recycler.BaseRecyclerAdapter
import ui.TextStyler
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.dao.appConifg.AppThemeInstance
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.main.R

/**
 *    class : 可筛选的频道 list adapter
 */
class ChannelFilterAdapter :
    BaseRecyclerAdapter<ChannelBean, BaseViewHolder>(R.layout.item_select_location) {
    /**
     * 当前显示的频道列表（可能已按关键词筛选）
     */
    private var channels: List<ChannelBean> = ArrayList()

    override fun convert(viewHolder: BaseViewHolder, item: ChannelBean) {
        // The passed item is ignored and channels is indexed instead, because the item count comes
        // from channels and can differ from data while a filter is active.
        val channelBean = channels[viewHolder.bindingAdapterPosition]
        val channelTv = viewHolder.getView<TextView>(R.id.tv_area_name)
        channelTv.text = channelBean.name

        // Selected channels get the theme color, bold text and a visible check icon; the else
        // branch restores the default look on recycled rows.
        if (channelBean.isSelected) {
            TextStyler.setTextColor(channelTv, AppThemeInstance.getInstance().getThemeColorResId())
            channelTv.paint.isFakeBoldText = true
        } else {
            TextStyler.setTextColor(
                channelTv,
                ContextCompat.getColor(
                    channelTv.context,
                    R.color.day_black_night_white
                )
            )
            channelTv.paint.isFakeBoldText = false
        }

        viewHolder.setVisible(R.id.iv_select, channelBean.isSelected)
        viewHolder.getView<ImageView>(R.id.iv_select).setColorFilter(
            AppThemeInstance.getInstance().getThemeColorResId()
        )

    }

    /**
     * Row count follows the filtered list, not the base adapter's data.
     */
    override fun getDefItemCount() = channels.size

    /**
     * 根据关键词联想获得相应的频道列表
     */
    fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Filter runs this on a worker thread, so channels is only assigned in
             * publishResults.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                // An empty query returns all of data, which clears any earlier filter.
                val filtered = if (charString.isEmpty()) {
                    data
                } else {
                    // Case-sensitive substring match: query "news" keeps "Sports news" but drops
                    // "News".
                    data.filter { channel -> channel.name.contains(charString) }
                }
                return FilterResults().apply { values = filtered }
            }

            override fun publishResults(
                charSequence: CharSequence?,
                filterResults: FilterResults
            ) {
                channels = filterResults.values as List<ChannelBean>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * 获取指定 position 的频道
     */
    fun getChannel(position: Int): ChannelBean {
        return channels[position]
    }

    /**
     * 设置新的数据列表
     */
    override fun setNewData(collection: Collection<ChannelBean>?) {
        super.setNewData(collection)
        // Any active filter is dropped here; the collection must be a List or the cast throws.
        channels = collection as List<ChannelBean>
    }
}
