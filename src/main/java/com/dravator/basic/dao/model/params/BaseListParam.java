package com.dravator.basic.dao.model.params;

import android.os.Parcel;

/**
 * Base of the parameter beans of list requests (e.g. the XiaoYu conference list); subclasses add
 * their filters and write them to a Parcel themselves.
 */
public class BaseListParam extends BaseParam {

    public BaseListParam() {
        super();
    }

    protected BaseListParam(Parcel in) {
        super(in);
    }
}
