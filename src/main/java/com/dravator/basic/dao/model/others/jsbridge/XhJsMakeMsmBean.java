package com.dravator.basic.dao.model.others.jsbridge;

/**
 * A web page asks to write a text message: sms is the receiver, messageBody the text.
 */
public class XhJsMakeMsmBean {
    private String sms;
    private String messageBody;

    public XhJsMakeMsmBean() {
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }
}
