package com.dravator.basic.dao.model.params.main;

import com.dravator.basic.dao.model.params.BaseParam;
import user.UserManager;

/**
 * Report that a resource (video or audio address) of a content item was played.
 */
public class ReportResourceAccessParams extends BaseParam {
    private String contentId;
    private String resourceUrl;
    private String userId;

    /** A report for the logged-in user. */
    public ReportResourceAccessParams() {
        userId = UserManager.getInstance().getUserId();
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
