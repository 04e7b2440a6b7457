package com.dravator.basic.dao.model.params;

/**
 * Request fields of a call about one content item: its id.
 */
public class IdParam extends BaseParam {
    private String id;

    public IdParam() {
    }

    public IdParam(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
