package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * The signed in user (cached by LocalDataManager under getUserInfoKey()).
 */
public class UserInfoBean implements Serializable {

    private String id;
    private String username;
    /** name as shown after review */
    private String usernameAudited;
    private String headimg;
    /** the review state of the user's new name (3: under review; others see the default name) */
    private int usernameStatus;
    /** the review state of the user's new head image (3: under review) */
    private int headimgStatus;
    private String headimgAudited;
    private String phone;
    private String realname;
    private String m2oId;
    private String sourceId;
    private int sex;
    /** 1: verified */
    private int verifyState;
    /** points */
    private int integral;
    /** the user's session token (us), handed to web pages and the e-card token */
    private String us;
    /** the media accounts the user runs, each with its services and their rules */
    private java.util.List<MediaIdListBean> mediaList;
    private TokenInfoBean tokenInfo;
    /** the media account id of the user (media certification) */
    private String mediaId;
    /** the cloud application's token, fetched once by the me page and kept with the user */
    private String cloudToken;
    /** the O2O user token and tenant code, and the O2O account id (the me page's beans) */
    private String utoken;
    private String lesseeCode;
    private String accountId;
    /** a passport (unified account) user */
    private boolean isPassPortUser;
    /** followers (a community user of a list of users followed) */
    private int fansNum;

    public int getFansNum() {
        return fansNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsernameAudited() {
        return usernameAudited;
    }

    public void setUsernameAudited(String usernameAudited) {
        this.usernameAudited = usernameAudited;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getHeadimgAudited() {
        return headimgAudited;
    }

    public void setHeadimgAudited(String headimgAudited) {
        this.headimgAudited = headimgAudited;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getM2oId() {
        return m2oId;
    }

    public void setM2oId(String m2oId) {
        this.m2oId = m2oId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getVerifyState() {
        return verifyState;
    }

    public void setVerifyState(int verifyState) {
        this.verifyState = verifyState;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getUs() {
        return us;
    }

    public void setUs(String us) {
        this.us = us;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public TokenInfoBean getTokenInfo() {
        return tokenInfo;
    }

    public void setTokenInfo(TokenInfoBean tokenInfo) {
        this.tokenInfo = tokenInfo;
    }


    public int getUsernameStatus() {
        return usernameStatus;
    }

    public void setUsernameStatus(int usernameStatus) {
        this.usernameStatus = usernameStatus;
    }

    public int getHeadimgStatus() {
        return headimgStatus;
    }

    public void setHeadimgStatus(int headimgStatus) {
        this.headimgStatus = headimgStatus;
    }

    public java.util.List<MediaIdListBean> getMediaList() {
        return mediaList;
    }

    public void setMediaList(java.util.List<MediaIdListBean> mediaList) {
        this.mediaList = mediaList;
    }

    public String getCloudToken() {
        return cloudToken;
    }

    public void setCloudToken(String cloudToken) {
        this.cloudToken = cloudToken;
    }

    public String getUtoken() {
        return utoken;
    }

    public void setUtoken(String utoken) {
        this.utoken = utoken;
    }

    public String getLesseeCode() {
        return lesseeCode;
    }

    public void setLesseeCode(String lesseeCode) {
        this.lesseeCode = lesseeCode;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public boolean isPassPortUser() {
        return isPassPortUser;
    }
}
