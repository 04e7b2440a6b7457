package com.dravator.basic.dao.model.response.strait

import com.dravator.basic.common.base.BaseResponse

/** A page of posts; [isNoMoreData] when it is the last. */
class PostListResponse(var list: MutableList<PostData>? = null, var isNoMoreData: Boolean = false) : BaseResponse()
