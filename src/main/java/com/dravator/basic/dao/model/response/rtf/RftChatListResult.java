package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A page of a channel's chat messages.
 */
public class RftChatListResult extends BaseResponse {
    private List<RftChatBean> list;

    public List<RftChatBean> getList() {
        return list;
    }
}
