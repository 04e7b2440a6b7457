/*
 * Supplies speech service tokens. createTokenRequest builds a TokenRequest whose handler calls
 * requestToken, which fetches a token through SpeechApi and delivers it via TokenSubscriber. The
 * subscriber turns a successful SpeechData response into a Token for the callback. Unsuccessful
 * responses and errors are only logged, so the callback is not invoked in those cases.
 */
package net.dravator.nuiali

import android.app.Activity
import android.util.Log

import api.SpeechApi

import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.model.params.BaseParam
import com.dravator.basic.dao.model.response.config.SpeechData

import speech.TokenProvider
import speech.TokenRequest

import wp.k_2
import zp.b_2

class NuiAliTokenProvider : TokenProvider {
    override fun createTokenRequest(activity: Activity): TokenRequest<*> {
        // The timeout and refresh advance are passed as raw numbers, and the settings turn on
        // automatic refresh and token caching without a loading indicator.
        return TokenRequestBuilder.newBuilder(activity)
            .setTokenHandler(TokenResultHandler(activity) { tokenRequestResultBack -> requestToken(tokenRequestResultBack) }) //调用用户传递过来的回调，调用requestToken方法
            .setAutoRefresh(true).setShowLoading(false).setCacheToken(true).setDebug(false).setTimeout(3000).setRefreshAdvance(600).builder()
    }

    /**
     * 获取token的方法
     */
    private fun requestToken(callback: TokenResultCallback<Token>) {
        RetrofitManager.getInstance().create(SpeechApi::class.java)
            .getSpeechToken(BaseParam().map)
            .f0(ir.a_2.b())
            .P(yp.a_2.a())
            .u { }
            .a(TokenSubscriber(callback))
    }

    /**
     * token获取结果回调
     */
    private class TokenSubscriber internal constructor(private val callback: TokenResultCallback<Token>) :
        k_2<SpeechData> {
        override fun onSubscribe(d: b_2) {}
        override fun onNext(result: SpeechData) {
            if (result.isSuccess) {
                // expireTime is multiplied by 1000 as a Long before building the Token, so 7200
                // becomes 7200000.
                callback.onResult(
                    Token(
                        result.appKey,
                        result.token,
                        result.expireTime * 1000L
                    )
                )
            } else {
                Log.d("onError", "onError")
            }
        }

        override fun onError(e: Throwable) {
            Log.d("onError", "onError")
        }

        override fun onComplete() {}
    }
}
