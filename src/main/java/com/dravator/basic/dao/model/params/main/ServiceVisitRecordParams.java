package com.dravator.basic.dao.model.params.main;

import com.dravator.basic.dao.model.params.BaseParam;
import user.UserManager;

/**
 * Record of a visit to a service: the visit type and the service id, for the logged-in user.
 */
public class ServiceVisitRecordParams extends BaseParam {
    private int type;
    private String serviceId;
    private String userId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ServiceVisitRecordParams(int type, String serviceId) {
        this.type = type;
        this.serviceId = serviceId;
        this.userId = UserManager.getInstance().getUserId();
    }
}
