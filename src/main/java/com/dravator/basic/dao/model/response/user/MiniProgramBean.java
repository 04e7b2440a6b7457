/*
 * Holds one mini program service's names, icon, links and codes as strings, plus three int
 * settings, each with a plain getter and setter. Nothing is checked, converted or derived between
 * the fields.
 */
package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * A mini program service (content type 55).
 */
public class MiniProgramBean implements Serializable {

    private String id;
    private String name;
    /**
     * servicename is a field of its own beside name, and neither is filled from the other.
     */
    private String servicename;
    private String icon;
    /**
     * linkUrl and originalUrl are separate fields, and setting one leaves the other as it was.
     */
    private String linkUrl;
    private String appCode;
    /** WeChat mini program id */
    private String originalId;
    private String originalUrl;
    /**
     * accessRestrict, accessMode and platformType read 0 when never set, so 0 is what a caller
     * sees for a service that leaves them out.
     */
    private int accessRestrict;
    private int accessMode;
    private int platformType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServicename() {
        return servicename;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public int getAccessRestrict() {
        return accessRestrict;
    }

    public void setAccessRestrict(int accessRestrict) {
        this.accessRestrict = accessRestrict;
    }

    public int getAccessMode() {
        return accessMode;
    }

    public void setAccessMode(int accessMode) {
        this.accessMode = accessMode;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

}
