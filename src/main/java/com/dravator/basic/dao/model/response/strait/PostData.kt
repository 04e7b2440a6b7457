package com.dravator.basic.dao.model.response.strait

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A community post: its author, text, topics and files (pictures or one video), counts and audit
 * state (1 awaiting audit, 2 passed, 3 failed with [reason]). Its list row type follows its files:
 * 0 text only, 1 one picture, 2 several pictures, 3 a video.
 */
class PostData(
    var id: String = "",
    var userId: String = "",
    var userName: String? = null,
    var userImg: String? = null,
    var title: String? = null,
    var content: String? = null,
    var createtime: String? = null,
    var plateCode: String? = null,
    var state: Int = 2,
    var reason: String? = null,
    var address: String? = null,
    var region: String? = null,
    var files: MutableList<PostFileData>? = null,
    var topicIdAndName: MutableList<PostTopicData>? = null,
    var praiseCount: Int = 0,
    var commentCount: Int = 0,
    var shareCount: Int = 0,
    /** The post's page, for sharing. */
    var shareUrl: String? = null,
    /** The name of the top plate the post is in. */
    var topPlateName: String? = null,
    /** 1 when the post takes comments. */
    @JvmField var isOpenComment: Int = 1
) : ParcelableJson(), MultiItemEntity {

    fun isOpenComment(): Int = isOpenComment

    override fun getItemType(): Int {
        val list = files
        return when {
            list.isNullOrEmpty() -> 0
            list[0].isVideo() -> 3
            list.size == 1 -> 1
            else -> 2
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator(PostData::class.java)
    }
}
