package com.dravator.basic.dao.model.response.city;

import java.io.Serializable;

/**
 * A post of a city plate, as a row under its plate card: poster, text and praise count.
 */
public class CityPostBean implements Serializable {

    private String id;
    private String userId;
    private String userName;
    /** the poster's avatar */
    private String userImg;
    /** the post's text */
    private String title;
    private int praiseCount;
    /** 1: praised by the user */
    private int isPraise;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }
}
