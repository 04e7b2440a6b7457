package com.dravator.basic.common.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Alipay payment module ("/pay/PayAliService").
 */
interface PayAliService : IProvider {

    /**
     * Pays the order. Returns a message String (cancelled, failed, not available) or the
     * payment result object.
     */
    suspend fun pay(activity: Activity, orderString: String): Any

    /**
     * The name other callers use for pay.
     */
    suspend fun payOrder(activity: Activity, orderString: String): Any = pay(activity, orderString)
}
