package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;

/** The question-and-answer part of a media's list item: the question's text and when it was asked. */
public class SubscribeQABean implements Serializable {

    private String id;
    private String content;
    /** "yyyy-MM-dd HH:mm:ss" */
    private String createTime;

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
