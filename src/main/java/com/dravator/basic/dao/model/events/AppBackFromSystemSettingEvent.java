package com.dravator.basic.dao.model.events;

/**
 * Posted when the app comes back to the front from the system settings (for example the
 * notification settings), so the notification state can be read again.
 */
public class AppBackFromSystemSettingEvent {

    public AppBackFromSystemSettingEvent() {
    }
}
