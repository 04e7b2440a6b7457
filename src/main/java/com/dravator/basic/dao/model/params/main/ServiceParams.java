package com.dravator.basic.dao.model.params.main;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for the service groups (with their services) under a parent group; without a parent id the
 * site's whole service list.
 */
public class ServiceParams extends BaseParam {
    private String pid;

    public ServiceParams() {
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
