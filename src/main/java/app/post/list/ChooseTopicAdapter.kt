/*
 * Lists topics for a single choice. Each title is formatted through lj_topic_name_format, and the
 * row whose id equals selectedId shows the check icon and the shaped background while other rows
 * clear both.
 */
package app.post.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.dao.model.response.strait.TopicData
import net.dravator.topics.R

class ChooseTopicAdapter(
) : BaseQuickAdapter<TopicData, BaseViewHolder>(R.layout.topic_item_choose_topic) {
    /**
     * Matched against TopicData.id. It stays null, leaving rows as the layout draws them, until
     * setSelectedId runs.
     */
    private var selectedId: String? = null

    public override fun convert(helper: BaseViewHolder, item: TopicData) {
        val llContainer = helper.getView<LinearLayout>(R.id.ll_container)
        val ivChoose = helper.getView<ImageView>(R.id.iv_choose)
        helper.setText(R.id.tv_name,
            context.getString(R.string.lj_topic_name_format,
                item.title))
        if (null != selectedId) {
            if (item.id == selectedId) {
                ivChoose.visibility = View.VISIBLE
                llContainer.background =
                    ContextCompat.getDrawable(context, R.drawable.topic_shape_black_4_corner_8)

            } else {
                ivChoose.visibility = View.GONE
                llContainer.background = null
            }
        }

    }

    /**
     * Rebinding every row through notifyDataSetChanged removes the mark from the previous choice,
     * which a refresh of only the new row would leave behind.
     */
    fun setSelectedId(id: String) {
        this.selectedId = id
        notifyDataSetChanged()
    }

}
