package com.dravator.basic.dao.model.others;

import java.io.Serializable;

/**
 * Reply of the O2O login exchange: {"success":..,"code":200,"msg":{"timeStamp":..,"params":..}}.
 * It is also handed as it is to the web page that asked for the exchange.
 */
public class O2OLoginExchangeResponse implements Serializable {
    private Boolean success;
    private int code;
    private O2OLoginExchangeData msg;

    /** The "success" flag wins when present; otherwise only code 200 counts as success. */
    public boolean isSuccess() {
        if (success != null) {
            return success;
        }
        return code == 200;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public O2OLoginExchangeData getMsg() {
        return msg;
    }

    public void setMsg(O2OLoginExchangeData msg) {
        this.msg = msg;
    }
}
