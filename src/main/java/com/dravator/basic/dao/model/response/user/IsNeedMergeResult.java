package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/** Whether the phone asked about is registered: isReg 1 registered, 0 not. */
public class IsNeedMergeResult extends BaseResponse {
    public int status;
    private int isReg;

    public int getIsReg() {
        return isReg;
    }
}
