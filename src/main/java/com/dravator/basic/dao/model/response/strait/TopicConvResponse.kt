package com.dravator.basic.dao.model.response.strait

import com.dravator.basic.common.base.BaseResponse

/** A topic's detail (TopicDetailActivity). */
class TopicConvResponse(var obj: TopicData? = null) : BaseResponse()
