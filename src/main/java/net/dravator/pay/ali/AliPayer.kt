/*
 * Runs the Alipay SDK's PayTask.payV2 on the IO dispatcher and wraps its result in a PayResult.
 * Both entry points share one lazily created PayTask. payWithCallback launches in the activity's
 * lifecycle scope when available, while pay runs in the caller's coroutine.
 */
package net.dravator.pay.ali

import android.app.Activity

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.callback.OneArgCallback

import com.alipay.sdk.app.PayTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.concurrent.CancellationException

internal class AliPayer(private val activity: Activity) : AliPayTask {
    private val scope by lazy {
        if (activity is LifecycleOwner) {
            activity.lifecycleScope
        } else {
            // When the activity is not a LifecycleOwner, a standalone scope on the immediate main
            // dispatcher is used instead.
            CoroutineScope(Job() + Dispatchers.Main.immediate)
        }
    }

    private val payTask by lazy { PayTask(activity) }

    /**
     * Reading version at construction forces the lazy PayTask to be created right away.
     */
    val version: String = payTask.version

    override fun payWithCallback(orderInfo: String, isShowLoading: Boolean, output: OneArgCallback<PayResult>) {
        val launch = scope.launch {
            val result = withContext(Dispatchers.IO) {
                payTask.payV2(orderInfo, isShowLoading)
            }
            output.invoke(PayResult(result))
        }
        // If the job is cancelled, for example because the lifecycle scope ends during payment,
        // the caller still receives a PayResult built from null.
        launch.invokeOnCompletion { cause ->
            if (cause is CancellationException) {
                output.invoke(PayResult(null))
            }
        }
    }

    override suspend fun pay(orderInfo: String, isShowLoading: Boolean): PayResult {
        val result = withContext(Dispatchers.IO) {
            payTask.payV2(orderInfo, isShowLoading)
        }
        return PayResult(result)
    }

}
