package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/** The user's cloud editor rights: the buttons the user may use (e.g. "showDraftManusEntry"). */
public class UserDeptResult extends BaseResponse {
    public List<String> btns;
}
