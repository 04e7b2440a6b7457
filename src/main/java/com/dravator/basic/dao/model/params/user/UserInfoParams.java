/*
 * Request bean naming the user whose info is asked for. The id can be passed to the constructor or
 * set later.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for a user's info by user id.
 */
public class UserInfoParams extends BaseParam {
    public String userId;

    /**
     * Leaves userId null until the setter runs or the field is assigned.
     */
    public UserInfoParams() {
    }

    public UserInfoParams(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
