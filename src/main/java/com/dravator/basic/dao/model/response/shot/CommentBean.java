package com.dravator.basic.dao.model.response.shot;

import java.io.Serializable;

/**
 * A comment on a reader's shot (随手拍): who wrote it (name, head image), when, its text and,
 * for a reply, the name of the one replied to.
 */
public class CommentBean implements Serializable {

    private String id;
    private String userName;
    private String headImage;
    private String createtime;
    private String content;
    private String replyName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }
}
