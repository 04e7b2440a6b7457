/*
 * A mutable holder for a comment-praise request. commentId and userId are each set through a
 * setter after the no-argument constructor and returned unchanged by their getters, and both stay
 * null until they are set.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Praises a comment, or takes the praise back.
 */
public class NormalCommentPraiseParams extends BaseParam {
    private String commentId;
    private String userId;

    public NormalCommentPraiseParams() {
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
