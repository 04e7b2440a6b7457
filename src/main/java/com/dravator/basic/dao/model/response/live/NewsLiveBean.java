package com.dravator.basic.dao.model.response.live;

import java.io.Serializable;

/**
 * The live part of a news item (content type 7).
 */
public class NewsLiveBean implements Serializable {

    private String id;
    private String detailJsonPath;
    /** live state: not started, on, ended ... */
    private int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDetailJsonPath() {
        return detailJsonPath;
    }

    public void setDetailJsonPath(String detailJsonPath) {
        this.detailJsonPath = detailJsonPath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
