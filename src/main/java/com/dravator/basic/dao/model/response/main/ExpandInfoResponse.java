package com.dravator.basic.dao.model.response.main;

import java.io.Serializable;

/**
 * The display mode of the app (solemn / festive modes and their time window) and a few texts,
 * stored as JSON under "app_mode_last". Two replies are compared with equals before storing.
 */
public class ExpandInfoResponse implements Serializable {

    /** AppThemeInstance.SOLEMN_MODE, FESTIVE_MODE, SOLEMN_HOME_MODE, 0 none */
    private int darkMode;
    /** 1: darkMode holds only between startTime and endTime; 0: always */
    private int isExpire;
    /** ms */
    private long startTime;
    /** ms */
    private long endTime;
    private boolean hideSmsLogin;
    private String appSlogan;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExpandInfoResponse)) return false;
        ExpandInfoResponse that = (ExpandInfoResponse) o;
        return darkMode == that.darkMode && isExpire == that.isExpire && startTime == that.startTime
                && endTime == that.endTime && hideSmsLogin == that.hideSmsLogin
                && java.util.Objects.equals(appSlogan, that.appSlogan);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(darkMode, isExpire, startTime, endTime, hideSmsLogin, appSlogan);
    }

    public int getDarkMode() {
        return darkMode;
    }

    public void setDarkMode(int darkMode) {
        this.darkMode = darkMode;
    }

    public int getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(int isExpire) {
        this.isExpire = isExpire;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isHideSmsLogin() {
        return hideSmsLogin;
    }

    public void setHideSmsLogin(boolean hideSmsLogin) {
        this.hideSmsLogin = hideSmsLogin;
    }

    public String getAppSlogan() {
        return appSlogan;
    }

    public void setAppSlogan(String appSlogan) {
        this.appSlogan = appSlogan;
    }

}
