package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

/** Asks whether a phone number is registered with the media centre (the certification forms' submit). */
public class MediaCheckRegisterParams extends BaseParam {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
