package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;

/** The user's choice of personalised recommendation: 1 on, 0 off. */
public class RecommendSwitchParam extends BaseParam {
    private int recommendSwitch;

    public RecommendSwitchParam(int recommendSwitch) {
        this.recommendSwitch = recommendSwitch;
    }
}
