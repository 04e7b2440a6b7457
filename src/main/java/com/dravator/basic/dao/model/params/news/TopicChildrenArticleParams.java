package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for a page of the articles of a group (child channel) of a topic. A group with a static
 * JSON file is read from groupJsonPath (kept on the client); version is the topic's version, so a
 * changed topic is not answered from a cache.
 */
public class TopicChildrenArticleParams extends BaseParam {
    private String groupId;
    private int pageNum;
    private int pageSize;
    private transient String groupJsonPath;
    private String version;

    public TopicChildrenArticleParams() {
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    public String getGroupJsonPath() {
        return groupJsonPath;
    }

    public void setGroupJsonPath(String groupJsonPath) {
        this.groupJsonPath = groupJsonPath;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
