package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * A policy of the policy library (one row of an institution's policy list): its id, title and
 * publishing time ("yyyy-MM-dd HH:mm:ss").
 */
public class CqljPolicyBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String createTime;

    public CqljPolicyBean() {
    }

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
