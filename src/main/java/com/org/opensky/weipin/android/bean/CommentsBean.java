/*
 * Holds one comment's values as plain strings, each with a getter and setter. No setter checks or
 * converts anything. Any field not set reads back as null.
 */
package com.org.opensky.weipin.android.bean;

/** A comment of a news item (comments.ashx). */
public class CommentsBean {
    /**
     * Every field is a String, including dates, counts, floor and rank, so numeric use needs
     * parsing first.
     */
    private String commentsContent;
    /**
     * If passed to DateUtils.calDate, it must be in "yyyy-MM-dd HH:mm:ss" form, or calDate throws
     * ParseException.
     */
    private String commentsDate;
    private String commentsHeader;
    private String commentsLink;
    private String commentsPic;
    private String commentsTitle;
    private String commentsUserName;
    private String commentNewstId;
    private String commentsApproved;
    /**
     * Kept as text; comparing two counts as strings orders "10" before "9".
     */
    private String commentsCount;
    private String commentsEmail;
    /**
     * Also text, so sorting by it needs Integer.parseInt or similar.
     */
    private String commentsFloor;
    private String commentsId;
    private String commentsParent;
    /**
     * Stored as a single string, whatever shape the parent's data has.
     */
    private String commentsParentData;
    private String commentsRank;
    private String commentsUserId;

    /**
     * Returns null until setCommentsContent is called.
     */
    public String getCommentsContent() {
        return commentsContent;
    }

    /**
     * Stores the value as given; no trimming or null check.
     */
    public void setCommentsContent(String commentsContent) {
        this.commentsContent = commentsContent;
    }

    public String getCommentsDate() {
        return commentsDate;
    }

    public void setCommentsDate(String commentsDate) {
        this.commentsDate = commentsDate;
    }

    public String getCommentsHeader() {
        return commentsHeader;
    }

    public void setCommentsHeader(String commentsHeader) {
        this.commentsHeader = commentsHeader;
    }

    public String getCommentsLink() {
        return commentsLink;
    }

    public void setCommentsLink(String commentsLink) {
        this.commentsLink = commentsLink;
    }

    public String getCommentsPic() {
        return commentsPic;
    }

    public void setCommentsPic(String commentsPic) {
        this.commentsPic = commentsPic;
    }

    public String getCommentsTitle() {
        return commentsTitle;
    }

    public void setCommentsTitle(String commentsTitle) {
        this.commentsTitle = commentsTitle;
    }

    public String getCommentsUserName() {
        return commentsUserName;
    }

    public void setCommentsUserName(String commentsUserName) {
        this.commentsUserName = commentsUserName;
    }

    /**
     * The name keeps its spelling, so code calling it must use getCommentNewstId.
     */
    public String getCommentNewstId() {
        return commentNewstId;
    }

    public void setCommentNewstId(String commentNewstId) {
        this.commentNewstId = commentNewstId;
    }

    public String getCommentsApproved() {
        return commentsApproved;
    }

    public void setCommentsApproved(String commentsApproved) {
        this.commentsApproved = commentsApproved;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getCommentsEmail() {
        return commentsEmail;
    }

    public void setCommentsEmail(String commentsEmail) {
        this.commentsEmail = commentsEmail;
    }

    public String getCommentsFloor() {
        return commentsFloor;
    }

    public void setCommentsFloor(String commentsFloor) {
        this.commentsFloor = commentsFloor;
    }

    /**
     * The id is a String here, unlike the int id of the order beans.
     */
    public String getCommentsId() {
        return commentsId;
    }

    public void setCommentsId(String commentsId) {
        this.commentsId = commentsId;
    }

    public String getCommentsParent() {
        return commentsParent;
    }

    public void setCommentsParent(String commentsParent) {
        this.commentsParent = commentsParent;
    }

    public String getCommentsParentData() {
        return commentsParentData;
    }

    public void setCommentsParentData(String commentsParentData) {
        this.commentsParentData = commentsParentData;
    }

    public String getCommentsRank() {
        return commentsRank;
    }

    public void setCommentsRank(String commentsRank) {
        this.commentsRank = commentsRank;
    }

    public String getCommentsUserId() {
        return commentsUserId;
    }

    public void setCommentsUserId(String commentsUserId) {
        this.commentsUserId = commentsUserId;
    }
}
