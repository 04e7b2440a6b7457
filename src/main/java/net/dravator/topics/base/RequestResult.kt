/*
 * Models a network request as one of four states (idle, loading, success with data, or error with
 * an optional message, throwable and code); an error derives a single display text and can show it
 * as a toast.
 */
package net.dravator.topics.base

import android.text.TextUtils
import app.common.ToastUtils2
import network.ThrowableMessages

/**
 *<pre>
 *    desc   :  网络请求结果封装成的类.
 *
 *</pre>
 */
sealed class RequestResult<out R> {
    //初始值
    object Idle : RequestResult<Nothing>()

    //加载中
    object Loading : RequestResult<Nothing>()

    //成功
    data class Success<out T>(val data: T) : RequestResult<T>()

    //失败
    data class Error(
        val message: String? = "",
        val throwable: Throwable? = null,
        val code: Int? = null
    ) : RequestResult<Nothing>() {

        /**
         * 获取错误信息
         */
        val errorMessage: String get() {
            // A null or empty message falls back to text built from the throwable, so the !! below
            // is reached only with a non-empty message.
            return if (TextUtils.isEmpty(message)) {
                ThrowableMessages.toMessage(throwable)
            } else {
                message!!
            }
        }

        /**
         * 显示默认错误信息
         */
        fun showError() {
            val msg = errorMessage
            // An empty derived text shows no toast.
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils2.showToast(msg)
            }
        }
    }
}
