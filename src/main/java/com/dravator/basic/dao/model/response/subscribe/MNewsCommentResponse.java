package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;

/**
 * A reply under a media news comment, shown in the comment pop (NewsMCommentPopChildHolder): who
 * wrote it (userName) and to whom (beCommentName, empty for a reply to the comment itself), its level
 * (2: a direct reply, shown without the target), its text and time ("yyyy-MM-dd HH:mm:ss"), and
 * whether the reader expanded its long text (kept on the item across rebinds).
 */
public class MNewsCommentResponse implements Serializable {

    private String id;
    private String content;
    private String createTime;
    private int level;
    private String userName;
    private String beCommentName;
    private boolean hasExpand;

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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBeCommentName() {
        return beCommentName;
    }

    public void setBeCommentName(String beCommentName) {
        this.beCommentName = beCommentName;
    }

    public boolean isHasExpand() {
        return hasExpand;
    }

    public void setHasExpand(boolean hasExpand) {
        this.hasExpand = hasExpand;
    }
}
