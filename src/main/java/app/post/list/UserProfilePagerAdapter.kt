/*
 * Gives a ViewPager2 two routed pages for one user: a post list at position 0 and a question list
 * at every other position. Each page is built with a fresh Bundle holding the user id and the
 * showList flag.
 */
package app.post.list

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.address.RouteNavigator

class UserProfilePagerAdapter(
    private val userId: String, private val showList: Boolean,
    private val activity: FragmentActivity
) : FragmentStateAdapter(activity) {
    public override fun getItemCount(): Int {
        return 2
    }

    public override fun createFragment(position: Int): Fragment {
        val bundle = Bundle()
        bundle.putString("KEY_USER_ID", userId)
        bundle.putBoolean("KEY_IS_SHOW_LIST", showList)
        return when (position) {
            0 -> {
                bundle.putBoolean("KEY_IS_SHOW_SUBSCRIBE",
                    false)
                // The !! throws NullPointerException when RouteNavigator returns null for the
                // path.
                RouteNavigator.getFragment("/topics/UserPostListFragment", bundle)!!
            }
            else -> RouteNavigator.getFragment("/topics/UserQuestionFragment",
                bundle)!!
        }
    }
}
