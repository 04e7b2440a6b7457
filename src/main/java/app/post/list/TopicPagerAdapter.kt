/*
 * Two-page pager for one topic: each page is a TopicPostListFragment for topicId, given 1 on the
 * first page and 2 on the second.
 */
package app.post.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import net.dravator.topics.fragment.TopicPostListFragment

class TopicPagerAdapter(val topicId: String, val activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return TopicPostListFragment().withTopic(topicId, if (position == 0) 1 else 2)
    }
}
