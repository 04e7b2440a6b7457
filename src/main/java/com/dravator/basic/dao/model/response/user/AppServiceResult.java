package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * The service groups of the site, each with its services.
 */
public class AppServiceResult extends BaseResponse {
    private List<ServiceGroupBean> list;

    public AppServiceResult() {
    }

    public List<ServiceGroupBean> getList() {
        return list;
    }

    public void setList(List<ServiceGroupBean> list) {
        this.list = list;
    }
}
