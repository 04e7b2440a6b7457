package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * One livelihood-express entry: a citizen's question (content), the department's reply
 * (describe), the answering department and the time the question was submitted. Both texts may
 * hold HTML.
 */
public class MinshengBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String content;
    private String describe;
    private String departmentName;
    /** The submit time as the server gives it (a date-time string or epoch millis). */
    private String submitTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }
}
