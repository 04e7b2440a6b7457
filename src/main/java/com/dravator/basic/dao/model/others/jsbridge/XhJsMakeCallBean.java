package com.dravator.basic.dao.model.others.jsbridge;

/**
 * A web page asks to dial a phone number.
 */
public class XhJsMakeCallBean {
    private String tel;

    public XhJsMakeCallBean() {
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
