package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * One rule of a media service (code e.g. "paipaiExamine"; value 0 = published without review).
 */
public class RuleBean implements Serializable {

    private String code;
    private int value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
