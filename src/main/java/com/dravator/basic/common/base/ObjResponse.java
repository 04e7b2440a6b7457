package com.dravator.basic.common.base;

/**
 * Envelope whose payload sits in "obj": {"success":true,"code":200,"msg":"","obj":{...}}.
 */
public class ObjResponse<T> extends BaseResponse {

    public T obj;

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }
}
