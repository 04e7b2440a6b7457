/*
 * A mutable praise request whose three String fields are filled in through setters after the
 * no-argument constructor and returned unchanged by the getters.
 */
package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Praises a media content item, or takes the praise back.
 */
public class AddPraiseParams extends BaseParam {
    /**
     * id and contentId are both carried, and this class neither relates them nor checks which one
     * is set. Any field left unset stays null.
     */
    private String id;
    private String contentId;
    private String userId;

    public AddPraiseParams() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
