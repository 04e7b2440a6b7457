package com.dravator.basic.dao.model.response.strait

/**
 * A topic of a plate: its title and description, cover, the plate it belongs to and its share
 * page; [isTop] 1 when pinned; [visitCount] how many took part.
 */
class TopicData(
    var id: String = "",
    var title: String? = null,
    var content: String? = null,
    var coverImg: String? = null,
    var plateCode: String? = null,
    var plateName: String? = null,
    var topicUrl: String = "",
    var isTop: Int = 0,
    /** Its creator, creation time, followers and the number of its posts' comments. */
    var createUserId: String? = null,
    var createTime: String? = null,
    var fansNum: Int = 0,
    var commentNum: Int = 0,
    var visitCount: Int = 0
) {
    fun getTopicCommentNum(): Int = commentNum
}
