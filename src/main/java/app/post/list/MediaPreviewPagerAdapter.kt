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
     * Ids come from the path string's hash. Equal paths get the same id, and a page keeps its id
     * when the list shifts.
     */
    override fun getItemId(position: Int): Long {
        return mediaList[position].hashCode().toLong()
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
