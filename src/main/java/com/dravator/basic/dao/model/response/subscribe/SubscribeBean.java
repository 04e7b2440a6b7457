/*
 * Holds one media account as listed for subscription: its identity, logo and description, its
 * source and site, and two int flags. It has only getters and setters, and it is Serializable, so
 * it can travel whole in an Intent or Bundle.
 */
package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;

/**
 * A media one can subscribe to.
 */
public class SubscribeBean implements Serializable {

    private String id;
    private String name;
    private String logo;
    private String description;
    private String sourceType;
    private String siteId;
    /**
     * isSubscribe and isVipAuthentication are ints, 0 by default, passed through unchanged;
     * nothing here maps them to booleans.
     */
    private int isSubscribe;
    private int isVipAuthentication;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    /**
     * Changes only this object; it sends nothing to the server.
     */
    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public int getIsVipAuthentication() {
        return isVipAuthentication;
    }

    public void setIsVipAuthentication(int isVipAuthentication) {
        this.isVipAuthentication = isVipAuthentication;
    }

}
