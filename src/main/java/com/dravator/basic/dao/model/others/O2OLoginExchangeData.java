package com.dravator.basic.dao.model.others;

import java.io.Serializable;

/**
 * The result of the O2O login exchange: the signed user parameters and the time stamp they were
 * signed with.
 */
public class O2OLoginExchangeData implements Serializable {
    private String timeStamp;
    private String params;

    public O2OLoginExchangeData() {
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
