/*
 * Shows posts with a status label. The text shown is the title or, when the title is empty, the
 * content. It is followed by the creation date formatted by DateUtils2 and a label whose text and
 * color depend on state.
 */
package app.post.list

import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.address.DateUtils2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.dao.model.response.strait.PostData
import net.dravator.topics.R

class PostReleaseAdapter :
    BaseQuickAdapter<PostData, BaseViewHolderKt>(R.layout.sc_item_release) {

    public override fun convert(helper: BaseViewHolderKt, item: PostData) {
        // TextUtils.isEmpty is true for both null and "", so either case falls back to content.
        if (TextUtils.isEmpty(item.title)) {
            helper.getView<TextView>(R.id.tv_content).text = item.content
        } else {
            helper.getView<TextView>(R.id.tv_content).text = item.title
        }
        helper.getView<TextView>(R.id.tv_date).text = DateUtils2.formatDate(item.createtime)
        val tvStatus = helper.getView<TextView>(R.id.tv_status)
        // States 1, 2 and 3 pick the to_audit, audited and audit_fail strings with their colors.
        // Only these three values set the label.
        when (item.state) {
            1 -> {
                tvStatus.text = context.getString(R.string.sc_string_to_audit)
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_FF9122))
            }
            2 -> {
                tvStatus.text = context.getString(R.string.sc_string_audited)
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_007EFF))
            }
            3 -> {
                tvStatus.text = context.getString(R.string.sc_string_audit_fail)
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_ff3827))
            }
        }
    }


}
