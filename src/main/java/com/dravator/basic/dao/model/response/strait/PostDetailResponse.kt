package com.dravator.basic.dao.model.response.strait

import com.dravator.basic.common.base.BaseResponse

/** One post. */
class PostDetailResponse(var obj: PostData? = null) : BaseResponse()
