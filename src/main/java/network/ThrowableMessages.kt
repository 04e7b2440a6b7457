package network

import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

/** The text shown for a request that failed with an exception (RequestResult.Error without a message). */
object ThrowableMessages {
    @JvmStatic
    fun toMessage(throwable: Throwable?): String = when (throwable) {
        null -> ""
        is SocketTimeoutException -> "网络连接超时，请稍后重试"
        is HttpException -> "服务器异常（" + throwable.code() + "）"
        is IOException -> "网络连接失败，请检查网络"
        else -> throwable.message ?: "请求失败"
    }
}
