package com.dravator.basic.dao.model.response.strait

import com.dravator.basic.common.base.BaseResponse

/** A page of a post's comments, or of a comment's replies. */
class CommentListResponse(var list: MutableList<PostCommentData>? = null, var isNoMoreData: Boolean = false) : BaseResponse()
