package com.dravator.basic.common.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One-tap login through the carrier (Aliyun number authentication).
 */
public interface OneLoginAliService extends IProvider {

    /**
     * Starts the one-tap login page.
     *
     * @param activity  the screen it is started from
     * @param onSuccess called when the login went through
     * @param onFailed  called when the carrier login failed or is not available
     * @param onCancel  called when the user closed the page or chose another way to log in
     */
    void startLogin(Activity activity, Function0<Unit> onSuccess, Function0<Unit> onFailed,
                    Function0<Unit> onCancel);
}
