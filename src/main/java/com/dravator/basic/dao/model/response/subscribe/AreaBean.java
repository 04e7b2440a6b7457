package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;
import java.util.List;

/** An area of the certification forms' location picker: a province, its cities, their counties. */
public class AreaBean implements Serializable {
    private String name;
    private List<AreaBean> childAreaList;

    public String getName() {
        return name;
    }

    public List<AreaBean> getChildAreaList() {
        return childAreaList;
    }
}
