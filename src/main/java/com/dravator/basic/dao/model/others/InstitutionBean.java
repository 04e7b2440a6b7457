package com.dravator.basic.dao.model.others;

import java.io.Serializable;

/**
 * An institution of the policy page (one tab each): its id, code and name.
 */
public class InstitutionBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String code;
    private String name;

    public InstitutionBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
