package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/** A count (e.g. the cloud editor's unaudited drafts). */
public class NumResponse extends BaseResponse {
    public int num;
}
