package com.dravator.basic.common.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Aliyun RTC call module, started from an "XWMRTC" push.
 */
public interface AliRtcService extends IProvider {

    /**
     * Handles a received RTC push and opens the call screen.
     *
     * @param activity the screen the call is started from
     * @param message  the push message body as received
     */
    void handlePush(Activity activity, String message);
}
