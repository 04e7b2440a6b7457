/*
 * Shows each topic name through the lj_topic_name_format string. Names longer than 10 characters
 * are cut to their first 10 plus "...", so a 12-character name becomes 10 characters and an
 * ellipsis.
 */
package app.post.list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.dao.model.response.strait.PostTopicData

import net.dravator.topics.R

class PostTopicAdapter : BaseQuickAdapter<PostTopicData, BaseViewHolderKt>(R.layout.topic_item_post_topic) {

    override fun convert(holder: BaseViewHolderKt, item: PostTopicData) {
        val name = if (item.topicName.length > 10) {
            item.topicName.substring(0, 10) + "..."
        } else {
            item.topicName
        }
        holder.setText(R.id.sc_tv_topic, context.getString(R.string.lj_topic_name_format, name))
    }
}
