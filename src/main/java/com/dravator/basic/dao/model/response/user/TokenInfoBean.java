/*
 * Serializable holder of a single token string, kept in the signed-in user's tokenInfo.
 */
package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * A user token.
 */
public class TokenInfoBean implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
