/*
 * Carries the LeaderBean list of one reply on top of the BaseResponse fields; the list stays null
 * until it is set.
 */
package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * The leaders of a channel.
 */
public class LeaderListResult extends BaseResponse {
    private List<LeaderBean> list;

    public LeaderListResult() {
    }

    public List<LeaderBean> getList() {
        return list;
    }

    public void setList(List<LeaderBean> list) {
        this.list = list;
    }
}
