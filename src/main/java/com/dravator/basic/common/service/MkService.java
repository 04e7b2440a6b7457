package com.dravator.basic.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * MK module, which may take over the start of the app after the splash screen.
 */
public interface MkService extends IProvider {

    /**
     * Whether the module is switched on; when true the splash screen hands over to start(...).
     */
    boolean isOpen();

    /**
     * Opens the module's first screen.
     */
    void start(Context context);
}
