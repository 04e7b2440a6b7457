package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Counts one read of a content item; type is its content type.
 */
public class AddReadCountParams extends BaseParam {
    private String id;
    private String type;

    public AddReadCountParams() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
