/*
 * Shows a flow-wrapped list of post topics using PostTopicAdapter2 and opens a topic detail page
 * when one is tapped. It uses the same layout and the same setup order as the other topic list
 * view: every constructor runs initView, which inflates, finds the RecyclerView and sets a
 * FlowLayoutManager and the adapter. The tap handler puts only the topic id in the bundle, with no
 * title or type. setTopicList is the only way to supply data, and it toggles visibility.
 */
package net.dravator.topics.widget.topic

import app.post.list.PostTopicAdapter2
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dravator.basic.core.widget.flow.FlowLayoutManager
import com.dravator.basic.dao.model.response.strait.PostTopicData
import net.dravator.topics.R
import app.address.RouteNavigator

class ScTopicListView : FrameLayout {

    private lateinit var rootView: View
    private lateinit var context: Context
    private lateinit var adapter: PostTopicAdapter2

    constructor(context: Context) : super(context) {
        initView(context);
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context);
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context);
    }

    private fun initView(context: Context) {
        this.context = context
        this.rootView = inflate(context, R.layout.sc_view_post_topic_list, this)
        val topicRecyclerView = rootView.findViewById<RecyclerView>(R.id.sc_recycler_topic)

        topicRecyclerView.layoutManager = FlowLayoutManager()
        adapter = PostTopicAdapter2().apply {
            setOnItemClickListener { _, _, position ->
                val id = this@ScTopicListView.adapter.getItem(position).topicId
                val bundle = Bundle()
                bundle.putString("KEY_ID", id)
                RouteNavigator.openPathWithBundle("/topics/TopicDetailActivity", bundle)
            }
        }
        topicRecyclerView.adapter = adapter
    }

    fun setTopicList(topicList: List<PostTopicData>?) {
        // An empty or null list only hides the view. The adapter keeps whatever list it last
        // received.
        if (!topicList.isNullOrEmpty()) {
            visibility = View.VISIBLE
            adapter.setList(topicList)
        } else {
            visibility = View.GONE
        }
    }

}
