/*
 * Request bean for signing in through a third party. It carries the profile and openid the
 * platform returned, the platform's tokens and the push device token. Every field is public and
 * also has a getter and setter, so setting a field directly or through its setter has the same
 * effect. Nothing here validates or converts the values.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Sign-in through a third party (type wx / qq / wb): the profile the platform gave, its tokens and
 * the push client id.
 */
public class ThirdLoginParams extends BaseParam {

    /**
     * Profile values as the platform gave them: picture address, sex and display name, all kept as
     * strings.
     */
    public String headimg;
    public String sex;
    public String username;
    /**
     * openid is the user's id at the platform; type selects which of the platforms it belongs to.
     */
    public String openid;
    public String type;
    public String deviceToken;
    /**
     * The platform's tokens and consumer key are stored unchanged as strings; nothing here checks
     * whether they have expired.
     */
    public String refreshToken;
    public String accessToken;
    public String oauthConsumerKey;

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOauthConsumerKey() {
        return oauthConsumerKey;
    }

    public void setOauthConsumerKey(String oauthConsumerKey) {
        this.oauthConsumerKey = oauthConsumerKey;
    }
}
