/*
 * Shows each feedback attachment in a list row by loading the item's path into the row's ImageView
 * with Glide.
 */
package app.me.adapter

import android.widget.ImageView
import app.common.ImageLoader
import com.bumptech.glide.Glide
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.dao.model.response.feedback.FeedbackAttachBean
import com.dravator.basic.me.R
import recycler.BaseRecyclerAdapter

class FeedbackImageAdapter : BaseRecyclerAdapter<FeedbackAttachBean, BaseViewHolderKt>(
    R.layout.item_feedback_image_list, null
) {
    override fun convert(
        holder: BaseViewHolderKt, item: FeedbackAttachBean) {
        val img = holder.getView(R.id.iv_img) as ImageView
        Glide.with(context).load(item.path).into(img)
        // Sizes the same view through ImageLoader with the fixed values 3, "1:1" and 32.
        ImageLoader.getInstance().setImageSize(context, img, 3, "1:1", 32 )
    }
}
