package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for the detail of an entry (content type 10, a sign-up form) by id.
 */
public class EntryDetailParams extends BaseParam {
    private String entryId;

    public EntryDetailParams() {
    }

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }
}
