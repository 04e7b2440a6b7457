/*
 * Shows locations as selectable text chips, highlighting either the row the user tapped or, until
 * any tap, the row whose name equals currentLocation. A tap stores that row's position, sets
 * userSelected and redraws every row so convert can re-apply the highlight; getSelectedLocation
 * then reads data at the stored position.
 */
package app.home

import android.view.View
import android.widget.TextView
import recycler.BaseRecyclerAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.dao.model.response.allive.LocationBean
import com.dravator.basic.main.R

/**
 *    class :地区选择
 */
class AreaSelectorAdapter(locationList: List<LocationBean>, private val currentLocation: String) :
    BaseRecyclerAdapter<LocationBean, BaseViewHolder>(
        R.layout.area_selector_item, locationList.toMutableList()) {

    /**
     * Once true, a name match against currentLocation no longer highlights any row, so only the
     * tapped row stays green.
     */
    var userSelected = false
    /**
     * -1 means no row has been tapped, and getSelectedLocation returns null.
     */
    var selectedPosition = -1

    private fun onItemClick(helper: BaseViewHolder, view: View) {
        selectedPosition = helper.absoluteAdapterPosition
        userSelected = true
        // A full refresh is needed so the row highlighted before this tap is redrawn without its
        // highlight.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: LocationBean) {
        val view = helper.getView<TextView>(R.id.tv_area)
        view.text = item.name
        // Color and background are reset first because rows are recycled; without this a reused
        // row would keep an earlier highlight.
        view.setTextColor(context.resources.getColor(R.color.black))
        view.background = null

        helper.itemView.setOnClickListener { v -> onItemClick(helper, v) }

        if (helper.absoluteAdapterPosition == selectedPosition) {
            view.setTextColor(context.resources.getColor(R.color.color_ff3bc153))
            view.setBackgroundResource(R.drawable.shape_corner_20_green)
        } else if (!userSelected && item.name == currentLocation) {
            view.setTextColor(context.resources.getColor(R.color.color_ff3bc153))
            view.setBackgroundResource(R.drawable.shape_corner_20_green)
        }


    }

    /**
     * 获取当前选中的地区
     */
    fun getSelectedLocation(): LocationBean? {
        return if (selectedPosition == -1) {
            null
        } else data[selectedPosition]
    }


}
