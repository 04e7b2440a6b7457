package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A channel's programme guide for the day.
 */
public class EPGListResult extends BaseResponse {
    private List<EPGBean> list;

    public List<EPGBean> getList() {
        return list;
    }
}
