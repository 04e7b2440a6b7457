package com.dravator.basic.dao.model.response.common;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * Reply whose payload is a single boolean in "obj".
 */
public class ObjBoolResponse extends BaseResponse implements Serializable {

    private boolean obj;

    public boolean isObj() {
        return obj;
    }

    public void setObj(boolean obj) {
        this.obj = obj;
    }

}
