package com.dravator.basic.dao.model.params.topic;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for a topic and a page of its articles by topic id. A topic with a static JSON file is read
 * from detailJsonPath (kept on the client); version is the topic's version (a time in
 * milliseconds), so a changed topic is not answered from a cache.
 */
public class TopicArticleParams extends BaseParam {
    private String topicId;
    private int pageNum;
    private int pageSize;
    private long version;
    private transient String detailJsonPath;

    public TopicArticleParams() {
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getDetailJsonPath() {
        return detailJsonPath;
    }

    public void setDetailJsonPath(String detailJsonPath) {
        this.detailJsonPath = detailJsonPath;
    }
}
