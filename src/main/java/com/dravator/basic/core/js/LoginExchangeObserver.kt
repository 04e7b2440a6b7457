package com.dravator.basic.core.js

import com.dravator.basic.dao.model.others.O2OLoginExchangeResponse
import wp.k_2
import zp.b_2

class LoginExchangeObserver(private val callback: (O2OLoginExchangeResponse?) -> Unit) :
    k_2<O2OLoginExchangeResponse> {
    override fun onComplete() {}

    override fun onSubscribe(d: b_2) {

    }

    override fun onNext(t: O2OLoginExchangeResponse) {
        callback(t)
    }

    /**
     * Failures reach the callback as null, so callers must treat null as a failed exchange.
     */
    override fun onError(e: Throwable) {
        e.printStackTrace()
        callback(null)
    }
}
