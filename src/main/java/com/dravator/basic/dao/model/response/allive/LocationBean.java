package com.dravator.basic.dao.model.response.allive;

import java.io.Serializable;

/**
 * One place (area) the user can pick in the area selector; its name is what the list shows and
 * what the current location is matched against.
 */
public class LocationBean implements Serializable {

    private String name;

    public LocationBean() {
    }

    public LocationBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
