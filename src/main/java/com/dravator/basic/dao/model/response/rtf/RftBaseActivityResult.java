package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A page of a channel's live-room activities.
 */
public class RftBaseActivityResult extends BaseResponse {
    private List<RftActivityListResult> list;

    public List<RftActivityListResult> getList() {
        return list;
    }
}
