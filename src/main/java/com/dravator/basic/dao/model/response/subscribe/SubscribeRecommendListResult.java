/*
 * Wraps one page of SubscribeBean accounts in the common response type, with noMoreData marking
 * the last page.
 */
package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A page of media accounts (recommended, followed or found by keyword).
 */
public class SubscribeRecommendListResult extends BaseResponse implements Serializable {

    private List<SubscribeBean> list;
    /**
     * Defaults to false, so it reads false unless the reply sets it.
     */
    private boolean noMoreData;

    public List<SubscribeBean> getList() {
        return list;
    }

    public void setList(List<SubscribeBean> list) {
        this.list = list;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }
}
