/*
 * Defines a payment task whose only abstract method is the callback-based payWithCallback. pay
 * adapts that method into a suspending call.
 */
package net.dravator.pay.ali

import app.callback.OneArgCallback

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

interface AliPayTask : AliPayGateway {
    /**
     * 支付
     */
    fun payWithCallback(orderInfo: String, isShowLoading: Boolean, output: OneArgCallback<PayResult>)

    /**
     * 支付
     */
    suspend fun pay(orderInfo: String, isShowLoading: Boolean = true): PayResult {
        return suspendCoroutine { cont ->
            payWithCallback(orderInfo, isShowLoading, object : OneArgCallback<PayResult> {
                override fun invoke(it: PayResult) {
                    // runCatching absorbs the IllegalStateException thrown if the callback fires
                    // more than once, so only the first result resumes the coroutine.
                    runCatching { cont.resume(it) }
                }
            })
        }
    }
}
