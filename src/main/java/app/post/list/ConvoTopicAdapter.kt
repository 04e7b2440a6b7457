/*
 * Shows each TopicData as a list row with its title and its fansNum, which is placed into the
 * fans_num_format string resource, the same resource AttentionUserAdapter uses for follower
 * counts.
 */
package app.post.list

import android.widget.TextView
import recycler.BaseRecyclerAdapter
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.dao.model.response.strait.TopicData
import net.dravator.topics.R

class ConvoTopicAdapter :
    BaseRecyclerAdapter<TopicData, BaseViewHolderKt>(R.layout.sc_item_topic_of_convo) {

    public override fun convert(helper: BaseViewHolderKt, item: TopicData) {
        helper.getView<TextView>(R.id.tv_name).text = item.title
        helper.getView<TextView>(R.id.tv_fans_num).text = context.getString(R.string
                .fans_num_format, item.fansNum)
    }

}
