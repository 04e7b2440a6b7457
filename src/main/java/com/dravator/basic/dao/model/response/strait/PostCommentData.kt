package com.dravator.basic.dao.model.response.strait

/**
 * A comment on a post, or a reply to one ([parentId]): its author, text, praises, the replies it has
 * ([commentCount], the first of them in [childrenComment]) and the total of the post's comments
 * ([commentNum]).
 */
class PostCommentData(
    var id: String = "",
    var postId: String? = null,
    var parentId: String? = null,
    var userId: String? = null,
    var userName: String? = null,
    var headImage: String? = null,
    var replyName: String? = null,
    var content: String? = null,
    var createtime: String? = null,
    var region: String? = null,
    var praiseCount: Long = 0,
    var commentCount: Int = 0,
    var commentNum: Int = 0,
    var childrenComment: MutableList<PostCommentData>? = null
) : ParcelableJson() {
    /** The region the comment was written from (the reply dialog's name for [region]). */
    val province: String? get() = region

    companion object {
        @JvmField
        val CREATOR = Creator(PostCommentData::class.java)
    }
}
