package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

/** Asks for an SMS verification code to the phone (the certification forms). */
public class MediaSendAuthCodeParams extends BaseParam {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
