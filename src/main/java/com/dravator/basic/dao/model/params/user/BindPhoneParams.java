package com.dravator.basic.dao.model.params.user;

/** The phone to bind to the signed-in user and the SMS code (nonce) the server sent to it. */
public class BindPhoneParams extends SendCodeParams {
    private String nonce;

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
}
