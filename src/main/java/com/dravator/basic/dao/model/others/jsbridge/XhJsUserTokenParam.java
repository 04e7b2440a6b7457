package com.dravator.basic.dao.model.others.jsbridge;

/**
 * The user token sent (encrypted) to the e-card pages: the user's us token and the time it was made.
 */
public class XhJsUserTokenParam {
    private String us;
    private long time;

    public XhJsUserTokenParam() {
    }

    public XhJsUserTokenParam(String us, long time) {
        this.us = us;
        this.time = time;
    }

    public String getUs() {
        return us;
    }

    public void setUs(String us) {
        this.us = us;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
