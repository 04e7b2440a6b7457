package com.dravator.basic.dao.model.response.strait

import com.dravator.luck.picture.lib.entity.LocalMedia

/**
 * One cell of the publish page's media grid: a picked picture or video ([mediaData], of [mediaType]
 * PictureMimeType.ofImage()/ofVideo()), with [id] once the server holds the file (an edited post's
 * files); mediaType 0 is the add cell.
 */
class SelectedMediaData(val mediaType: Int, val mediaData: LocalMedia? = null, val id: String? = null) {
    val isAddBtn: Boolean get() = mediaType == 0

    /** The file's path (a local path or content URI, or an edited post's server address). */
    val path: String get() = mediaData?.path.orEmpty()

    /** The picture to show: its compressed copy when there is one. */
    val photoPath: String get() = mediaData?.compressPath?.takeIf { mediaData.isCompressed } ?: path

    val videoPath: String get() = path
}
