package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/** The areas (provinces with their cities and counties) of the certification forms' location picker. */
public class AreaListBean extends BaseResponse {
    private List<AreaBean> areas;

    public List<AreaBean> getAreas() {
        return areas;
    }
}
