package com.dravator.basic.dao.model.response.strait

import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.dao.model.response.user.UserInfoBean

/** A page of the users the user follows (MyAttentionActivity's users tab). */
class FollowUserListResponse(var list: MutableList<UserInfoBean>? = null, private var isNoMoreData: Boolean = false) : BaseResponse() {
    fun isNoMoreData(): Boolean = isNoMoreData
}
