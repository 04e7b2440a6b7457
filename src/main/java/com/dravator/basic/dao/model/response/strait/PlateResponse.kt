package com.dravator.basic.dao.model.response.strait

import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.dao.model.response.community.CommunityChannelBean

/** A plate with its child plates in its list. */
class PlateResponse(var obj: CommunityChannelBean? = null) : BaseResponse()
