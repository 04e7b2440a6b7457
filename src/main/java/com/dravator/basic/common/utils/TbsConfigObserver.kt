package com.dravator.basic.common.utils

import wp.k_2
import zp.b_2

class TbsConfigObserver(private val callback: (TbsConfig?) -> Unit) : k_2<TbsConfig> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: b_2) {
    }

    override fun onError(e: Throwable) {
        callback.invoke(null)
    }

    override fun onNext(t: TbsConfig) {
        val needInit = t.x5InitSite?.contains("2237f37acd3f4612afaca18e6809cbf2") ?: false
        t.needInitSelf = needInit
        callback.invoke(t)
    }
}
