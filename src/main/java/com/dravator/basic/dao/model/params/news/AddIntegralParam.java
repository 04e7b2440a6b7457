package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * An integral (points) event: the action code (login, read, share, ...), the user and the content
 * involved.
 */
public class AddIntegralParam extends BaseParam {
    private String code;
    private String userId;
    private String contentId;

    public AddIntegralParam() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
