/*
 * Carries, in one BaseResponse reply, the totals of one content and whether the current user has
 * praised or collected it. It is a plain mutable holder: the counts are ints that start at 0 and
 * the two flags start false, so any field that is never set reads as zero or not done.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * Counts and the user's praise / collect state of one content.
 */
public class NewsPropertiesBean extends BaseResponse implements Serializable {

    /** content id */
    private String beanId;
    /**
     * readCount and visitCount are separate totals; nothing here derives one from the other.
     */
    private int readCount;
    private int visitCount;
    private int praiseCount;
    private int collectCount;
    private int shareCount;
    private boolean praise;
    private boolean collected;

    public NewsPropertiesBean() {
    }

    /** An empty bean of the content with this id. */
    public NewsPropertiesBean(String beanId) {
        // Only the id is set, so the bean reads as zero reads, visits, praises, collects and
        // shares, and as neither praised nor collected.
        this.beanId = beanId;
    }

    public String getBeanId() {
        return beanId;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

}
