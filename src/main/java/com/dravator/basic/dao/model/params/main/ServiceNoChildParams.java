package com.dravator.basic.dao.model.params.main;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for the services of a service group that has no sub-groups, as one flat list.
 */
public class ServiceNoChildParams extends BaseParam {
    private String groupId;

    public ServiceNoChildParams() {
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
