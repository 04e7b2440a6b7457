package net.dravator.pay.ali

import app.callback.OneArgCallback

/**
 * Payment task that immediately reports a PayResult built from null and performs no payment;
 * version and enabled hold fixed defaults.
 */
object StubAliPayTask : AliPayTask {
    val version: String = "0"
    var enabled = true

    override fun payWithCallback(orderInfo: String, isShowLoading: Boolean, output: OneArgCallback<PayResult>) {
        output.invoke(PayResult(null))
    }

}
