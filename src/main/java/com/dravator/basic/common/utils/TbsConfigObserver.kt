/*
 * Turns the config stream into one callback: each config arrives with needInitSelf set, and an
 * error delivers null.
 */
package com.dravator.basic.common.utils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class TbsConfigObserver(private val callback: (TbsConfig?) -> Unit) : Observer<TbsConfig> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        callback.invoke(null)
    }

    override fun onNext(t: TbsConfig) {
        // A null x5InitSite yields false instead of throwing.
        val needInit = t.x5InitSite?.contains("2237f37acd3f4612afaca18e6809cbf2") ?: false
        t.needInitSelf = needInit
        callback.invoke(t)
    }
}
