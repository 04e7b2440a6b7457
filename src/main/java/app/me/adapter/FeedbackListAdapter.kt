/*
 * Binds feedback entries to list rows. Content and creation time go into text views as given, and
 * the reply status picks the status label and its colour.
 */
package app.me.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.dao.model.response.feedback.FeedbackBean
import com.dravator.basic.me.R
import recycler.BaseRecyclerAdapter

class FeedbackListAdapter : BaseRecyclerAdapter<FeedbackBean, BaseViewHolderKt>(
    R.layout.item_feedback_list, null
) {
    override fun convert(holder: BaseViewHolderKt, item: FeedbackBean) {
        holder.setText(R.id.tv_title, item.content)
        holder.setText(R.id.tv_time, item.createtime)
        val statusTv = holder.getView(R.id.tv_status) as TextView
        // Only 0 (not replied) and 1 (replied) are handled. Any other status leaves the label's
        // text and colour as the layout or a recycled row left them.
        when (item.replyStatus) {
            0 -> {
                statusTv.text = context.getString(R.string.me_not_reply)
                statusTv.setTextColor(ContextCompat.getColor(context, R.color.color_FF5600))
            }
            1 -> {
                statusTv.text = context.getString(R.string.me_reply)
                statusTv.setTextColor(ContextCompat.getColor(context, R.color.color_003CA0))
            }
            else -> {
            }
        }
    }

    companion object
}
