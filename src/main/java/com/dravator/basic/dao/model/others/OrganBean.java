package com.dravator.basic.dao.model.others;

/** An organisation (department) listed under a service theme: its id and name. */
public class OrganBean {

    private String id;
    private String name;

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
}
