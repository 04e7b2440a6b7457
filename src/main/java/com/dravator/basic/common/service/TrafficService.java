package com.dravator.basic.common.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Traffic (road conditions) module; follows the application's memory callbacks.
 */
public interface TrafficService extends IProvider {

    /**
     * Sets up the module's SDK after init(Context).
     */
    void setup();

    /**
     * Forwarded from Application.onLowMemory.
     */
    void onLowMemory();

    /**
     * Forwarded from Application.onTrimMemory.
     */
    void onTrimMemory(int level);
}
