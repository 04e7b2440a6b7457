/*
 * Shows topics in a vertical list. The title is formatted through lj_topic_name_format, and the
 * visit count is shown only when it is nonzero. lj_image is sized from the screen width before
 * Glide loads the cover, cache-only when ImageLoader asks for it. Clicks on tv_into arrive as
 * child clicks.
 */
package app.post.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ImageLoader
import app.common.ScreenUtils2
import channel.ChannelChipAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.dao.model.response.strait.TopicData
import com.dravator.xinhuasdk.widget.rclayout.RCImageView
import net.dravator.topics.R

class VerticalTopicAdapter(
) : BaseQuickAdapter<TopicData, BaseViewHolder>(R.layout.topic_item_topic_vertical) {

    init {
        addChildClickViewIds(R.id.tv_into)
    }

    public override fun convert(helper: BaseViewHolder, item: TopicData) {
        helper.getView<TextView>(R.id.tv_title).text =
            String.format(context.getString(R.string.lj_topic_name_format),
                item.title)
        // A zero count hides the label. Any other value, negative included, is formatted through
        // the visitCount resource.
        if (item.visitCount == 0) {
            helper.getView<TextView>(R.id.tv_visitCount).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.tv_visitCount).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_visitCount).text =
                String.format(context.getString(R.string.visitCount),
                    item.visitCount)
        }

        val imageView = helper.getView<RCImageView>(R.id.lj_image)
        val marginWidth = 256f
        // Unlike LjTopicAdapter there is no division. For example, 1080 px at density 3 gives 1080
        // - 768 = 312 px.
        imageView.layoutParams.width =
            ((ChannelChipAdapter.screenWidth - ScreenUtils2.dpToPx(imageView.context, marginWidth)).toInt())
        Glide.with(context).load(item.coverImg)
            .placeholder(R.drawable.ic_lj_topic_default)
            .apply(RequestOptions().onlyRetrieveFromCache(ImageLoader.shouldOnlyRetrieveFromCache(context)))
            .into(helper.getView<ImageView>(R.id.lj_image))

    }


}
