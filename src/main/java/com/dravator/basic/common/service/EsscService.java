package com.dravator.basic.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Electronic social security card module.
 */
public interface EsscService extends IProvider {

    /**
     * Initialises the card SDK. Called after the privacy agreement was accepted.
     */
    void initEssc(Context context);
}
