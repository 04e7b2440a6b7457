package com.dravator.basic.dao.model.response.strait

/** A file of a post as the server stores it: its id, address, kind (1 picture, 2 video) and a video's cover. */
class PostFileData(
    var id: String = "",
    var path: String? = null,
    var fileType: Int = 1,
    var mimeType: String? = null,
    var coverImg: String? = null
) : ParcelableJson() {

    fun isVideo(): Boolean = fileType == 2

    companion object {
        @JvmField
        val CREATOR = Creator(PostFileData::class.java)
    }
}
