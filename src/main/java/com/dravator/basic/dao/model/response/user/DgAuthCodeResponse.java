package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * An authorization code for a mini app and its lifetime in seconds.
 */
public class DgAuthCodeResponse implements Serializable {

    private String code;
    private int seconds;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

}
