/*
 * Wraps a channel's ProgramBean list in the BaseResponse envelope; it has a getter only, and the
 * list is null if never filled.
 */
package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A channel's programmes.
 */
public class ProgramListResult extends BaseResponse {
    private List<ProgramBean> list;

    public List<ProgramBean> getList() {
        return list;
    }
}
