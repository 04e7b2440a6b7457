package com.dravator.basic.dao.model.others.jsbridge;

/**
 * A web page asks to confirm before it is left: the dialog's text and its two buttons.
 */
public class XhJsStopUnloadBean {
    private String text;
    private String sureText;
    private String cancelText;

    public XhJsStopUnloadBean() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSureText() {
        return sureText;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }
}
