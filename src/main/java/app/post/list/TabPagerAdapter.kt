/*
 * Feeds a ViewPager2 three fragments: MediaNumListFragment at position 0, UserListFragment at 1
 * and TopicOfConvListFragment at 2. Each createFragment call builds a new instance.
 */
package app.post.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import net.dravator.topics.fragment.MediaNumListFragment
import net.dravator.topics.fragment.TopicOfConvListFragment
import net.dravator.topics.fragment.UserListFragment

class TabPagerAdapter(private val activity: FragmentActivity) : FragmentStateAdapter(
    activity
) {
    public override fun getItemCount(): Int {
        return 3
    }

    public override fun createFragment(position: Int): Fragment {
        val fragment: Fragment
        // getItemCount keeps positions within 0 to 2. Any other value falls back to
        // MediaNumListFragment.
        when (position) {
            0 -> fragment = MediaNumListFragment()
            1 -> fragment = UserListFragment()
            2 -> fragment = TopicOfConvListFragment()
            else -> fragment = MediaNumListFragment()
        }
        return fragment
    }
}
