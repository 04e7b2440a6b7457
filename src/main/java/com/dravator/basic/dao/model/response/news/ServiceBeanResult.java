/*
 * Carries a user's frequent services as a list of ServiceBean in one BaseResponse reply; the list
 * is null until set and is returned as held, not copied.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.user.ServiceBean;

import java.io.Serializable;
import java.util.List;

/**
 * The frequent services of a user.
 */
public class ServiceBeanResult extends BaseResponse implements Serializable {

    private List<ServiceBean> list;

    public List<ServiceBean> getList() {
        return list;
    }

    public void setList(List<ServiceBean> list) {
        this.list = list;
    }
}
