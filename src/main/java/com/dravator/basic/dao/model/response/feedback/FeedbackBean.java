package com.dravator.basic.dao.model.response.feedback;

import java.io.Serializable;

/**
 * One feedback the user sent: its text, when it was sent and whether it has been replied to
 * (replyStatus 0 not replied, 1 replied).
 */
public class FeedbackBean implements Serializable {

    private String id;
    private String content;
    private String createtime;
    private int replyStatus;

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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }
}
