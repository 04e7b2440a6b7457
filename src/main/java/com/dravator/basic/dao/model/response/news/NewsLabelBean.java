package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;
import java.util.Map;

/**
 * The labels of a news item in the old form: EXTENDED_ATTRIBUTES maps a label name (e.g. "制图",
 * "审核") to its text.
 */
public class NewsLabelBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private Map<String, String> EXTENDED_ATTRIBUTES;

    public NewsLabelBean() {
    }

    public Map<String, String> getEXTENDED_ATTRIBUTES() {
        return EXTENDED_ATTRIBUTES;
    }

    public void setEXTENDED_ATTRIBUTES(Map<String, String> EXTENDED_ATTRIBUTES) {
        this.EXTENDED_ATTRIBUTES = EXTENDED_ATTRIBUTES;
    }
}
