/*
 * Wraps one page of VodProgramBean items in the BaseResponse envelope, with noMoreData telling the
 * caller whether further pages exist.
 */
package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * A page of recorded programs.
 */
public class VodProgramListResult extends BaseResponse implements Serializable {

    private List<VodProgramBean> list;
    /**
     * Defaults to false, so a reply that never sets it looks as if more pages remain.
     */
    private boolean noMoreData;

    public List<VodProgramBean> getList() {
        return list;
    }

    public void setList(List<VodProgramBean> list) {
        this.list = list;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

}
