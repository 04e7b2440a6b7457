/*
 * Shows chosen media items plus an add tile. Each SelectedMediaData is either the add button or
 * wraps a LocalMedia. Images load photoPath; other types load videoPath and show a play icon; both
 * media kinds show a delete icon. getLocalMediaList and getPathList read the chosen entries back
 * in list order, skipping the add tile.
 */
package app.post.list

import android.view.View
import android.widget.ImageView
import app.common.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.dao.model.response.strait.SelectedMediaData
import com.dravator.luck.picture.lib.config.PictureMimeType
import com.dravator.luck.picture.lib.entity.LocalMedia
import net.dravator.topics.R

class SelectedMediaAdapter :
    BaseQuickAdapter<SelectedMediaData, BaseViewHolderKt>(R.layout.sc_item_media) {

    public override fun convert(helper: BaseViewHolderKt, item: SelectedMediaData) {
        val mediaData = item.mediaData
        val ivImage = helper.getView<ImageView>(R.id.iv_image)
        val ivDelete = helper.getView<ImageView>(R.id.iv_del)
        val ivPlay = helper.getView<ImageView>(R.id.iv_play_video)
        // The add tile is checked first, so its mediaData is never read.
        if (item.isAddBtn) {
            ivDelete.visibility = View.GONE
            ivPlay.visibility = View.GONE
            ivImage.setImageResource(R.drawable.ic_common_add_photo)
        } else if (mediaData != null) {
            ivDelete.visibility = View.VISIBLE
            // Any mime type other than PictureMimeType.ofImage() is treated as video, which shows
            // the play icon and loads videoPath.
            if (mediaData.mimeType == PictureMimeType.ofImage()) {
                ivPlay.visibility = View.GONE
                ImageLoader.loadImage(2, context, ivImage, item.photoPath)
            } else {
                ivPlay.visibility = View.VISIBLE
                ImageLoader.loadImage(2, context, ivImage, item.videoPath)
            }

        }
    }

    fun getLocalMediaList(): List<LocalMedia> {
        val localMedia: MutableList<LocalMedia>
        localMedia = ArrayList()
        // Keeps data's order and skips both the add tile and entries whose mediaData is null.
        for (selectedMediaData in data) {
            if (!selectedMediaData.isAddBtn) {
                val mediaData = selectedMediaData.mediaData
                if (mediaData != null) {
                    localMedia.add(mediaData)
                }
            }
        }

        return localMedia
    }

    fun getPathList(): List<String> {
        val localMedia: MutableList<String>
        localMedia = ArrayList()
        for (selectedMediaData in data) {
            if (!selectedMediaData.isAddBtn) {
                // Unlike getLocalMediaList, entries with null mediaData still add their path, so
                // the two lists can differ in length.
                localMedia.add(selectedMediaData.path)
            }
        }

        return localMedia
    }

}
