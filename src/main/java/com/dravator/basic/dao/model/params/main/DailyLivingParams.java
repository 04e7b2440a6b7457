/*
 * Reports use of the living service livingName; the user id is read from UserManager when the bean
 * is made, not when it is sent.
 */
package com.dravator.basic.dao.model.params.main;

import com.dravator.basic.dao.model.params.BaseParam;
import user.UserManager;

/**
 * Daily-living usage report: the logged-in user used the living service named livingName.
 */
public class DailyLivingParams extends BaseParam {
    private String userId;
    private String livingName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLivingName() {
        return livingName;
    }

    public void setLivingName(String livingName) {
        this.livingName = livingName;
    }

    /**
     * The only constructor, so each report is built with a living name.
     */
    public DailyLivingParams(String livingName) {
        this.userId = UserManager.getInstance().getUserId();
        this.livingName = livingName;
    }
}
