package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;
import java.util.List;

/** The recommendation part of an item: the pictures a recommended row shows (one, two or three). */
public class NewsRecommBean implements Serializable {

    private List<String> picList;

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }
}
