package com.dravator.basic.dao.model.events;

/**
 * Carries changed counts and states of a short video (or news item) between the screens that show
 * it. A count of -1 means "not changed" (share count: 0 or less); activityFlag marks the screen
 * that sent it, so the sender can skip its own event.
 */
public class PaiPraiseStateEvent {
    private String id;
    private int isPraise;
    private int isCollect;
    private int praiseCount = -1;
    private int commentCount = -1;
    private int shareCount;
    private int activityFlag;

    public PaiPraiseStateEvent() {
    }

    public PaiPraiseStateEvent(String id, int isPraise) {
        this.id = id;
        this.isPraise = isPraise;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(int activityFlag) {
        this.activityFlag = activityFlag;
    }
}
