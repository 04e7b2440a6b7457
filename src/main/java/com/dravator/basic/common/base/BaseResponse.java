package com.dravator.basic.common.base;

import java.io.Serializable;

/**
 * Envelope of the backend's JSON replies: {"success":true,"code":200,"msg":"..."}.
 * Response beans extend it and add their own payload fields.
 */
public class BaseResponse implements Serializable {

    /** 获取成功 */
    public static final int SUCCESS = 200;
    /** 登录过期 (same code as BaseResponse3.EXPIRED) */
    public static final int EXPIRED = 200000;

    /**
     * Explicit success flag. Null when the reply carries none; success is then judged by code.
     */
    public Boolean success;
    /** 请求状态码 */
    public int code;
    /** 提示信息 */
    public String msg;

    /**
     * The "success" flag wins when present; otherwise only code 200 counts as success.
     */
    public boolean isSuccess() {
        if (success != null) {
            return success;
        }
        return code == SUCCESS;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isExpired() {
        return code == EXPIRED;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** Same text as getMsg, for callers that name it message. */
    public String getMessage() {
        return msg;
    }
}
