/*
 * Lists community channels for a single choice. The row whose code equals selectedId shows the
 * check icon and the topic_shape_black_4_corner_8 background, and every other row clears both.
 */
package app.post.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.dao.model.response.community.CommunityChannelBean
import net.dravator.topics.R

class ChooseCommunityAdapter(
) : BaseQuickAdapter<CommunityChannelBean, BaseViewHolder>(R.layout.topic_item_choose_topic) {
    /**
     * Null until setSelectedId is first called, and matched against each item's code.
     */
    private var selectedId: String? = null

    public override fun convert(helper: BaseViewHolder, item: CommunityChannelBean) {
        val llContainer = helper.getView<LinearLayout>(R.id.ll_container)
        val ivChoose = helper.getView<ImageView>(R.id.iv_choose)
        helper.setText(R.id.tv_name, item.name)
        // Before any choice, rows keep the layout's own icon and background. setSelectedId takes
        // no null, so once an id is set this branch always runs.
        if (null != selectedId) {
            if (item.code == selectedId) {
                ivChoose.visibility = View.VISIBLE
                llContainer.background =
                    ContextCompat.getDrawable(context, R.drawable.topic_shape_black_4_corner_8)

            } else {
                ivChoose.visibility = View.GONE
                llContainer.background = null
            }
        }

    }

    fun setSelectedId(id: String) {
        this.selectedId = id
        notifyDataSetChanged()
    }

}
