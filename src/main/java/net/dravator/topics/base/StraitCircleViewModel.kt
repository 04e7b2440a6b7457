/*
 * Base ViewModel that turns a suspend call on a lazily created ContextCompatUtils into a cold Flow
 * of RequestResult. Both request overloads run the call on Dispatchers.IO, turn isSuccess() into
 * Success or into Error carrying msg, and turn any thrown exception into Error. One overload emits
 * the response itself; the other emits a value the caller supplies. Nothing runs until the
 * returned flow is collected, and each collection calls block again.
 */
package net.dravator.topics.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dravator.basic.common.base.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import network.ContextCompatUtils

/**
 *<pre>
 *    desc   : ViewModel
 *
 *</pre>
 */
open class StraitCircleViewModel : ViewModel() {

    /**
     * Only ever receives Loading, posted after a request flow ends with emitLoading true; because
     * catch sits before onCompletion, this happens after errors as well as successes.
     */
    val resultLiveData = MutableLiveData<RequestResult.Loading>()

    /**
     * api 懒加载. 在使用时才创建
     */
    private val apiLazy = lazy {
        // The first read of api builds the instance, and later reads in this ViewModel reuse it.
        createApi()
    }

    val api: ContextCompatUtils
        get() = apiLazy.value

    companion object {
        @JvmStatic
        fun createApi(): ContextCompatUtils {
            return ContextCompatUtils()
        }
    }

    /**
     * 发起网络请求
     *
     * @param block 网络请求, Api的实现
     */
    fun <T : BaseResponse> request(
        emitIdle: Boolean = true,
        emitLoading: Boolean = true,
        block: suspend ContextCompatUtils.() -> T
    ): Flow<RequestResult<T>> {
        return flow {
            val response = api.block()
            if (response.isSuccess()) {
                emit(RequestResult.Success(response))
            } else {
                emit(RequestResult.Error(message = response.msg))
            }
        }.onStart {
            // Idle reaches the collector before block runs; with emitIdle false the first value is
            // Success or Error.
            if (emitIdle) emit(RequestResult.Idle)
        }.catch { t ->
            emit(RequestResult.Error(throwable = t))
        }.onCompletion {
            // runs upstream of flowOn, i.e. off the main thread
            if (emitLoading) resultLiveData.postValue(RequestResult.Loading)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * 发起网络请求, 但有时只需要做请求操作, 不需要返回数据
     *
     * @param block 网络请求, Api的实现
     */
    fun <T> request(
        emitIdle: Boolean = true,
        emitLoading: Boolean = true,
        data: T,
        block: suspend ContextCompatUtils.() -> BaseResponse
    ): Flow<RequestResult<T>> {
        return flow {
            val response = api.block()
            if (response.isSuccess()) {
                // The response body is dropped here, and success yields the data argument
                // unchanged.
                emit(RequestResult.Success(data))
            } else {
                emit(RequestResult.Error(message = response.msg))
            }
        }.onStart {
            if (emitIdle) emit(RequestResult.Idle)
        }.catch { t ->
            emit(RequestResult.Error(throwable = t))
        }.onCompletion {
            // runs upstream of flowOn, i.e. off the main thread
            if (emitLoading) resultLiveData.postValue(RequestResult.Loading)
        }.flowOn(Dispatchers.IO)
    }
}
