/*
 * Holds the receiver, subject and body of an e-mail as three text fields with no checks. Any of
 * them stays null unless it is set.
 */
package com.dravator.basic.dao.model.others.jsbridge;

/**
 * A web page asks to write an e-mail.
 */
public class XhJsSendMailBean {
    /**
     * The text as the page sent it; it is not checked to be an address here.
     */
    private String mailto;
    private String subject;
    private String messageBody;

    public XhJsSendMailBean() {
    }

    public String getMailto() {
        return mailto;
    }

    public void setMailto(String mailto) {
        this.mailto = mailto;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }
}
