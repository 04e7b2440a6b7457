package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Praises a content item (type is the praise type, e.g. 501 for the NRR praise).
 */
public class NewsAddPraiseParams extends BaseParam {
    private String id;
    private int type;
    private String userId;

    public NewsAddPraiseParams() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
