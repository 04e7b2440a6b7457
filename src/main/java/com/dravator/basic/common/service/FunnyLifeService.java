package com.dravator.basic.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * "Funny life" (local life services) module.
 */
public interface FunnyLifeService extends IProvider {

    /**
     * Initialises the module with the app's WeChat app id and AMap key from the manifest meta-data.
     */
    void initFunnyLife(Context context, String wechatAppId, String amapKey);
}
