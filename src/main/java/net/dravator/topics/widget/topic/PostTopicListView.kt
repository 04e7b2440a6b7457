/*
 * Shows a flow-wrapped list of post topics that opens a topic page when one is tapped. Every
 * constructor runs initView, which inflates the layout into this frame and gives its RecyclerView
 * a FlowLayoutManager and a PostTopicAdapter. Callers supply data only through setTopicList, which
 * also shows or hides the whole view. On a tap, the listener reads the item at that position back
 * from the adapter and routes to the topic page with its id, its name and a fixed type of 1.
 */
package net.dravator.topics.widget.topic

import app.post.list.PostTopicAdapter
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

class PostTopicListView : FrameLayout {

    private lateinit var rootView: View
    private lateinit var context: Context
    private lateinit var adapter: PostTopicAdapter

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
        // Because this frame is passed as the parent, the layout is attached here and the returned
        // view is the frame itself.
        this.rootView = inflate(context, R.layout.sc_view_post_topic_list, this)
        val topicRecyclerView = rootView.findViewById<RecyclerView>(R.id.sc_recycler_topic)

        topicRecyclerView.layoutManager = FlowLayoutManager()
        adapter = PostTopicAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val bundle = Bundle()
                // Clicks can only arrive after the adapter field below has been assigned, so this
                // lateinit read is already set.
                val data = this@PostTopicListView.adapter.getItem(position)
                bundle.putString("KEY_ID", data.topicId)
                bundle.putString("KEY_TITLE", data.topicName)
                bundle.putInt("KEY_TYPE", 1)
                RouteNavigator.openPathWithBundle("/topics/TopicSecondActivity", bundle)
            }
        }
        topicRecyclerView.adapter = adapter
    }

    fun setTopicList(topicList: List<PostTopicData>?) {
        // Null and empty lists both hide the view without clearing the adapter, so the previous
        // items stay loaded until a non-empty list replaces them.
        if (!topicList.isNullOrEmpty()) {
            visibility = View.VISIBLE
            adapter.setList(topicList)
        } else {
            visibility = View.GONE
        }
    }

}
