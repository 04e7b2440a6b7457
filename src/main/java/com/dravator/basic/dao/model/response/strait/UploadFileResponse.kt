package com.dravator.basic.dao.model.response.strait

import com.dravator.basic.common.base.BaseResponse

/** The files stored by an upload, in the order sent. */
class UploadFileResponse(var list: MutableList<PostFileData>? = null) : BaseResponse()
