/*
 * Turns an RxJava observer into a single callback. The callback receives the exchange response on
 * success, or null after the error is printed.
 */
package com.dravator.basic.core.js

import com.dravator.basic.dao.model.others.O2OLoginExchangeResponse
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LoginExchangeObserver(private val callback: (O2OLoginExchangeResponse?) -> Unit) :
    Observer<O2OLoginExchangeResponse> {
    /**
     * onComplete and onSubscribe do nothing, so the subscription is never disposed here.
     */
    override fun onComplete() {}

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: O2OLoginExchangeResponse) {
        callback(t)
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        callback(null)
    }
}
