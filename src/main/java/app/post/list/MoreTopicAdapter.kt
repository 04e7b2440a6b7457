/*
 * Shows topics in a list whose cover width follows the screen. Each row formats the title through
 * lj_topic_name_format, sets iv_img's width to the screen width less 263dp, and loads the cover
 * through Glide, cache-only when ImageLoader asks for it.
 */
package app.post.list

import android.widget.ImageView
import android.widget.TextView
import app.common.ImageLoader
import app.common.ScreenUtils2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.dao.model.response.strait.TopicData
import com.dravator.xinhuasdk.widget.rclayout.RCImageView
import net.dravator.topics.R

class MoreTopicAdapter(
) : BaseQuickAdapter<TopicData, BaseViewHolder>(R.layout.topic_item_more_topic_list) {


    public override fun convert(helper: BaseViewHolder, item: TopicData) {
        helper.getView<TextView>(R.id.tv_title).text =
            String.format(context.getString(R.string.lj_topic_name_format),
                item.title)
        val gapWidth = 263f

        // Uses the display's widthPixels. For example, 1080 px at density 3 gives 1080 - 789 = 291
        // px.
        val width =
            context.resources.displayMetrics.widthPixels - ScreenUtils2.dpToPx(context, gapWidth)
        val imageView = helper.getView<RCImageView>(R.id.iv_img)
        val layoutParams = imageView.layoutParams
        layoutParams.width = width.toInt()
        // Assigning layoutParams back makes the view request a new layout pass with the new width.
        imageView.layoutParams = layoutParams

        Glide.with(context).load(item.coverImg)
            .placeholder(R.drawable.ic_lj_topic_default)
            .apply(RequestOptions().onlyRetrieveFromCache(ImageLoader.shouldOnlyRetrieveFromCache(context)))
            .into(helper.getView<ImageView>(R.id.iv_img))
    }

}
