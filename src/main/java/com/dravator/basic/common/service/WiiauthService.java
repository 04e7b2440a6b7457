package com.dravator.basic.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Real-name identity verification module.
 */
public interface WiiauthService extends IProvider {

    /**
     * Initialises the verification SDK after init(Context).
     */
    void initAuth(Context context);

    /**
     * Verifies the person with name and id card number.
     *
     * @param callback gets true when verified
     */
    void startAuth(Context context, String name, String idCard, Function1<Boolean, Unit> callback);
}
