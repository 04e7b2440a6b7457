package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/** Answer to an upload of the user's head image. */
public class UploadHeadImgResult extends BaseResponse {
}
