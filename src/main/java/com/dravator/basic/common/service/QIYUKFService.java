package com.dravator.basic.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Qiyu customer service module ("/qiyukf/KFService").
 */
public interface QIYUKFService extends IProvider {

    /**
     * Sets up the customer service SDK after init(Context).
     */
    void setup();

    /**
     * Opens the customer service chat.
     */
    void startChat(Context context);
}
