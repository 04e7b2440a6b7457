package com.dravator.basic.common.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Government affairs video module: handles the RTC push on flag-G sites.
 */
public interface PoliticsService extends IProvider {

    /**
     * Handles a received push and opens the video call.
     */
    void handlePush(Activity activity, String message);
}
