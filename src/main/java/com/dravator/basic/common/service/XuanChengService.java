package com.dravator.basic.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Xuancheng site module (e-card services and orders).
 */
public interface XuanChengService extends IProvider {

    /**
     * Initialises the SDKs that need the privacy agreement.
     */
    void initSensitiveSdks(Context context);

    /**
     * Opens an order page.
     */
    void openOrder(Context context, String codeType, String userId, String orderNum);

    /**
     * Opens a service page from the H5 data.
     */
    void openService(Context context, Object data);
}
