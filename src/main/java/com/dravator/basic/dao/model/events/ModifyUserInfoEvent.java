package com.dravator.basic.dao.model.events;

/** Posted when the user's profile was changed; the me page redraws it from the user store. */
public class ModifyUserInfoEvent {
}
