/*
 * A mutable paging request for on-demand programmes, with programId set by the caller and paging
 * values that come with defaults.
 */
package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * A page of the on-demand programme list of a programme.
 */
public class VodProgramListParams extends BaseParam {
    private String programId;
    /**
     * The defaults give page 1 with 20 items when only programId is set. The setters accept any
     * int, including 0 or negative values, without checks.
     */
    private int pageNum = 1;
    private int pageSize = 20;

    public VodProgramListParams() {
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
