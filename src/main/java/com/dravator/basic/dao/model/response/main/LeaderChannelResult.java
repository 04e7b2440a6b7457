package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * The channels of the leaders' pages (each with its sub-channels).
 */
public class LeaderChannelResult extends BaseResponse {
    private List<LeaderChannelBean> list;

    public LeaderChannelResult() {
    }

    public List<LeaderChannelBean> getList() {
        return list;
    }

    public void setList(List<LeaderChannelBean> list) {
        this.list = list;
    }
}
