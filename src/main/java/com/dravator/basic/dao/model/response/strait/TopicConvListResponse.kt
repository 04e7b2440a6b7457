package com.dravator.basic.dao.model.response.strait

import com.dravator.basic.common.base.BaseResponse

/** A page of a plate's topics. */
class TopicConvListResponse(var list: MutableList<TopicData>? = null, var isNoMoreData: Boolean = false) : BaseResponse()
