/*
 * Routed Alipay service. init registers a factory that creates AliPayer tasks, and pay uses the
 * channel to run a payment, mapping the outcome to a message string or the PayResult itself.
 */
package net.dravator.pay.ali

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.PayAliService

import payment.AliPayChannel

@Route(path = "/pay/PayAliService")
class AlipayServiceImpl : PayAliService {

    override suspend fun pay(activity: Activity, orderString: String): Any {
        return if (AliPayGateway.isEnabled) {
            val payTask = AliPayGateway.createPayTask(activity)

            val payResult = payTask.pay(orderString)
            // Status 6001 yields the payment-cancelled message and a null status yields the
            // request-failed message. Any other status returns the PayResult object.
            when (payResult.resultStatus) {
                "6001" -> "支付已取消"
                null -> "请求支付失败"
                else -> payResult
            }
        } else {
            "未接入支付宝支付渠道"
        }
    }

    override fun init(context: Context?) {
        AliPayChannel.setPayTaskFactory { activity -> AliPayer(activity!!) }
    }
}
