/*
 * Shows each topic with its title, its cover (with sc_ic_question_ask as placeholder) and a top
 * marker.
 */
package app.post.list

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.dao.model.response.strait.TopicData
import app.common.ImageLoader
import net.dravator.topics.R

class TopicListAdapter :
    BaseQuickAdapter<TopicData, BaseViewHolder>(R.layout.sc_item_topic) {

    public override fun convert(helper: BaseViewHolder, item: TopicData) {
        helper.getView<TextView>(R.id.tv_title).text = item.title
        ImageLoader.with(context).load(item.coverImg).placeholder(R.drawable
                .sc_ic_question_ask).into(helper.getView(R.id.sc_image))
        // setGone hides sc_top when isTop is 0 and shows it for every other value, such as 1.
        helper.setGone(R.id.sc_top, item.isTop == 0)
    }
    
}
