package com.dravator.basic.common.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Reporter connection (live call with a reporter) module, started from a push.
 */
public interface ReporterConnectService extends IProvider {

    /**
     * Starts the connection.
     *
     * @param id           the id from the push
     * @param connectionId the connection (room) id
     * @param phone        the phone number of the other side
     * @param title        the push title, shown on the call screen
     * @param isCaller     true when this side starts the call, false when answering a push
     */
    void startConnect(Activity activity, String id, String connectionId, String phone, String title,
                      boolean isCaller);
}
