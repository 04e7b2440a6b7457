package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for the detail of a media (we-media / subscription) content: contentId is the media
 * content's id, cId the id of the news item that carries it.
 */
public class MediaContentDetailParams extends BaseParam {
    private String contentId;
    private String cId;

    public MediaContentDetailParams() {
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getCId() {
        return cId;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }
}
