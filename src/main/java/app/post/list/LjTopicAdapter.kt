/*
 * Shows topics as cards sized so three fit across the screen. Each card's title is formatted
 * through lj_topic_name_format, its root width is computed from the screen width, and its cover
 * comes through Glide, cache-only when ImageLoader.shouldOnlyRetrieveFromCache returns true.
 * Clicks on cl_root arrive as child clicks.
 */
package app.post.list

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ImageLoader
import app.common.ScreenUtils2
import channel.ChannelChipAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.dao.model.response.strait.TopicData
import net.dravator.topics.R

class LjTopicAdapter(
) : BaseQuickAdapter<TopicData, BaseViewHolder>(R.layout.topic_item_topic) {

    // The page opens a topic on a child click of its card (InteractionTopicFragment).
    init { addChildClickViewIds(R.id.cl_root) }

    public override fun convert(helper: BaseViewHolder, item: TopicData) {
        helper.getView<TextView>(R.id.tv_title).text =
            String.format(context.getString(R.string.lj_topic_name_format),
                item.title)
        val root = helper.getView<ConstraintLayout>(R.id.cl_root)
        
        // Width is (screenWidth - 75dp) / 3. For example, 1080 px with 75dp at density 3 (225 px)
        // gives (1080 - 225) / 3 = 285 px, truncated by toInt.
        root.layoutParams.width = (
                (ChannelChipAdapter.screenWidth - ScreenUtils2.dpToPx(root.context, 75f)).div(3)
                ).toInt()
        Glide.with(context).load(item.coverImg)
            .placeholder(R.drawable.ic_lj_topic_default)
            .apply(RequestOptions().onlyRetrieveFromCache(ImageLoader.shouldOnlyRetrieveFromCache(context)))
            .into(helper.getView<ImageView>(R.id.lj_image))

    }

   

}
