/*
 * Static entry point for Alipay payment: isEnabled and createPayTask both delegate directly to
 * AliPayChannel.
 */
package net.dravator.pay.ali

import android.app.Activity

import payment.AliPayChannel

interface AliPayGateway {
    companion object {
        /**
         * 当前渠道可以用
         */
        val isEnabled: Boolean
            get() = AliPayChannel.isEnabled()

        fun createPayTask(activity: Activity): AliPayTask {
            return AliPayChannel.createPayTask(activity)
        }
    }
}
