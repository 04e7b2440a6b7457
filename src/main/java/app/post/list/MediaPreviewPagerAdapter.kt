package app.post.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dravator.luck.picture.lib.config.PictureMimeType

import java.util.ArrayList

import app.preview.ImagePreviewFragment
import app.preview.VideoPreviewFragment

class MediaPreviewPagerAdapter(
    val activity: FragmentActivity,
    val mediaType: Int,
    val mediaList: ArrayList<String>,
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = mediaList.size

    /**
     * Ids come from the path string's hash and its occurrence among equal paths, so equal paths get
     * distinct ids, and a page keeps its id when the list shifts.
     */
    override fun getItemId(position: Int): Long {
        val path = mediaList[position]
        val occurrence = (0 until position).count { mediaList[it] == path }
        return (path.hashCode().toLong() shl 32) or occurrence.toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return mediaList.indices.any { getItemId(it) == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        // One mediaType applies to every page, so a list mixing images and videos is all shown as
        // one kind.
        return if (mediaType == PictureMimeType.ofVideo()) {
            VideoPreviewFragment.newInstance(mediaList[position])
        } else {
            ImagePreviewFragment.newInstance(mediaList[position])
        }
    }
}
