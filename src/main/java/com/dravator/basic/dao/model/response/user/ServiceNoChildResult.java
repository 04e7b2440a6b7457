/*
 * Reply envelope whose payload is the flat list of services of a group without sub-groups. list is
 * null until it is set.
 */
package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * The services of a group without sub-groups.
 */
public class ServiceNoChildResult extends BaseResponse {
    private List<ServiceBean> list;

    public ServiceNoChildResult() {
    }

    public List<ServiceBean> getList() {
        return list;
    }

    public void setList(List<ServiceBean> list) {
        this.list = list;
    }
}
