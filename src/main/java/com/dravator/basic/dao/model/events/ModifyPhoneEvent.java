package com.dravator.basic.dao.model.events;

/** Posted when the user has changed the bound phone (the new number). */
public class ModifyPhoneEvent {
    private final String phone;

    public ModifyPhoneEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
