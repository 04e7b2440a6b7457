package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * One entry of the city information port card (CityInfoPortHolder): its title, shown in the
 * flipping row, and the type and id the H5 detail page is opened with.
 */
public class CityInfoPortBean implements Serializable {

    private String id;
    private String title;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
