/*
 * Binds each topic row, cutting a name longer than ten characters to its first ten plus "..." and
 * putting it into the topic_name_format string.
 */
package app.post.list

import recycler.BaseRecyclerAdapter
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.dao.model.response.strait.PostTopicData
import net.dravator.topics.R

class PostTopicAdapter2 : BaseRecyclerAdapter<PostTopicData, BaseViewHolderKt>(R.layout.sc_item_post_topic) {
    override fun convert(holder: BaseViewHolderKt, item: PostTopicData) {
        var topic = item.topicName
        if (topic.length > 10) {
            topic = topic.substring(0, 10) + "..."
        }
        holder.setText(R.id.sc_tv_topic, context.getString(R.string.topic_name_format, topic))
    }
}
