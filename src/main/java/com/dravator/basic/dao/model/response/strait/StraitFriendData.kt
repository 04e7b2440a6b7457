package com.dravator.basic.dao.model.response.strait

import com.dravator.basic.common.base.BaseResponse

/** A user recommended to follow (FollowFragment's grid): [attention] 1 when followed. */
class StraitFriendData(
    var userId: String = "",
    var username: String? = null,
    var headimg: String? = null,
    var attention: Int = 0
) {
    val isAttention: Int
        get() = attention
}

/** A page of recommended users. */
class StraitFriendListResponse(var list: MutableList<StraitFriendData>? = null, var isNoMoreData: Boolean = false) : BaseResponse()

/** Whether the signed-in user follows anyone. */
class CheckAttentionData(var isAttentionUser: Boolean = false)

class CheckAttentionResponse(val obj: CheckAttentionData? = null) : BaseResponse()
