package com.dravator.basic.core.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionUtils;
import bg.ClickUtils;

/**
 * Answer of the settings page opened for permissions the user refused for good: the request's
 * callback hears which of them are granted now and which are still refused.
 */
public class GoToSettingsCallback implements PermissionUtils.SettingsCallback {

    private final PermissionRequester requester;
    private final ClickUtils callback;
    private final List<String> permissions;
    private final Activity activity;

    public GoToSettingsCallback(PermissionRequester requester, ClickUtils callback, List<String> permissions, Activity activity) {
        this.requester = requester;
        this.callback = callback;
        this.permissions = permissions == null ? new ArrayList<String>() : permissions;
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        if (callback != null) {
            callback.onGranted(new ArrayList<>(permissions), true);
        }
    }

    @Override
    public void onDenied() {
        if (callback == null) {
            return;
        }
        List<String> denied = PermissionUtils.getDeniedPermissions(activity, permissions);
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
        callback.onDenied(denied, true);
    }
}
