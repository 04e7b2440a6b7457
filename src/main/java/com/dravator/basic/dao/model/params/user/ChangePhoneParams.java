package com.dravator.basic.dao.model.params.user;

/** The new phone, its SMS code (nonce) and, on sites that ask for it, the account password. */
public class ChangePhoneParams extends BindPhoneParams {
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
