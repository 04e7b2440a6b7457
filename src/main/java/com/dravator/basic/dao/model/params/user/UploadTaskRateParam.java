package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Progress of a user task: actionType done on contentId (sent as a JSON body).
 */
public class UploadTaskRateParam extends BaseParam {
    private int actionType;
    private String contentId;

    public UploadTaskRateParam() {
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
