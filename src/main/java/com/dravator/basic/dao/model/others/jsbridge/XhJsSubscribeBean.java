package com.dravator.basic.dao.model.others.jsbridge;

/**
 * The follow (subscribe) state of a media account answered to a web page: 1 followed, 0 not.
 */
public class XhJsSubscribeBean {
    private int isSubscribe;

    public XhJsSubscribeBean() {
    }

    public XhJsSubscribeBean(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }
}
