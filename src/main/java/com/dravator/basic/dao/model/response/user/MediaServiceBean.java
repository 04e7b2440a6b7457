package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;
import java.util.List;

/**
 * A service opened for a media account (code e.g. "PAIPAI") with its rules.
 */
public class MediaServiceBean implements Serializable {

    private String code;
    private List<RuleBean> rule;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<RuleBean> getRule() {
        return rule;
    }

    public void setRule(List<RuleBean> rule) {
        this.rule = rule;
    }
}
