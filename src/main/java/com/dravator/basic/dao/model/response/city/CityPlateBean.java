package com.dravator.basic.dao.model.response.city;

import java.io.Serializable;
import java.util.List;

/**
 * A plate (circle) of the city's community, as a card of the city plates row: its logo, name,
 * member count, whether the user has joined it, and its latest posts.
 */
public class CityPlateBean implements Serializable {

    private String id;
    private String name;
    private String logo;
    /** 1: a main-push plate, shown with the hot icon */
    private int isMainPush;
    /** members who have joined */
    private int userNum;
    /** 1: the user has joined the plate */
    private int isJoin;
    /** the plate's latest posts */
    private List<CityPostBean> contentList;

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

    public int getIsMainPush() {
        return isMainPush;
    }

    public void setIsMainPush(int isMainPush) {
        this.isMainPush = isMainPush;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public List<CityPostBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<CityPostBean> contentList) {
        this.contentList = contentList;
    }
}
