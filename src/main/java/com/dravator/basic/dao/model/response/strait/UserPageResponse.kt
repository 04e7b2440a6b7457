package com.dravator.basic.dao.model.response.strait

import com.dravator.basic.common.base.BaseResponse

/** A community user's page: name, avatar, follower and followed counts, whether the post list is public, share link. */
class UserPageData(
    var userName: String? = null,
    var userImg: String? = null,
    var followCount: Int = 0,
    var attentionCount: Int = 0,
    var isShowList: Int = 1,
    var url: String? = null
)

/** The user page's answer. */
class UserPageResponse(var obj: UserPageData = UserPageData()) : BaseResponse()
