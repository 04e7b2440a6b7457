/*
 * Wraps the list of e-paper issues, each a LastPeriodBean, in the common BaseResponse envelope;
 * the list stays null until set.
 */
package com.dravator.basic.dao.model.response.paper;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * The latest issues of the e-papers.
 */
public class PaperLastPeriodResult extends BaseResponse implements Serializable {

    private List<LastPeriodBean> list;

    public List<LastPeriodBean> getList() {
        return list;
    }

    public void setList(List<LastPeriodBean> list) {
        this.list = list;
    }

}
