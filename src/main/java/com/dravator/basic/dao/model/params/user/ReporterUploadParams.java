/*
 * Request bean for a reporter's position report. It holds six string fields, each with a plain
 * getter and setter and no checks, so a field left unset stays null. Latitude and longitude are
 * strings, so the caller formats the numbers before setting them.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * The reporter's position report: push device token, login token, position, and for sites that
 * send it, the address and lessee id.
 */
public class ReporterUploadParams extends BaseParam {
    /**
     * deviceToken is the push device token; token below is the login token, a separate value.
     */
    private String deviceToken;
    private String token;
    private String latitude;
    private String longitude;
    /**
     * Only some sites send address and lesseeId; other callers can leave them null.
     */
    private String address;
    private String lesseeId;

    public ReporterUploadParams() {
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLesseeId() {
        return lesseeId;
    }

    public void setLesseeId(String lesseeId) {
        this.lesseeId = lesseeId;
    }
}
