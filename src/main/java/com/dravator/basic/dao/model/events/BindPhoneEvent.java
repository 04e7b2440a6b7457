package com.dravator.basic.dao.model.events;

/** Posted when the user has bound a phone (the number bound). */
public class BindPhoneEvent {
    private final String phone;

    public BindPhoneEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
