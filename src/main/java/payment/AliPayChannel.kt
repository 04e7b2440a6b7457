package payment

import android.app.Activity

import net.dravator.pay.ali.AliPayTask
import net.dravator.pay.ali.StubAliPayTask

/**
 * The Alipay channel of this build: the pay module (AlipayServiceImpl.init) registers the factory
 * of its pay tasks here. The channel is usable once a factory is registered; before that
 * createPayTask hands out StubAliPayTask, which answers at once with an empty result.
 */
object AliPayChannel {

    /** Makes the pay task for an activity. */
    fun interface PayTaskFactory {
        fun create(activity: Activity?): AliPayTask
    }

    @Volatile
    private var factory: PayTaskFactory? = null

    @JvmStatic
    fun setPayTaskFactory(payTaskFactory: PayTaskFactory?) {
        factory = payTaskFactory
    }

    @JvmStatic
    fun isEnabled(): Boolean = factory != null

    @JvmStatic
    fun createPayTask(activity: Activity): AliPayTask = factory?.create(activity) ?: StubAliPayTask
}
