package net.dravator.topics.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.dravator.basic.dao.model.response.community.CommunityChannelBean
import net.dravator.topics.base.RequestResult
import net.dravator.topics.base.StraitCircleViewModel
import user.UserManager

/** A request's results as the screens observe them, delivered on the main thread. */
internal fun <T> StraitCircleViewModel.live(flow: Flow<RequestResult<T>>): LiveData<RequestResult<T>> {
    val data = MutableLiveData<RequestResult<T>>()
    viewModelScope.launch(Dispatchers.Main.immediate) { flow.collect { data.value = it } }
    return data
}

/** The plate of the code with its child plates ("root": the plates one may post in). */
internal fun StraitCircleViewModel.plate(code: String): LiveData<RequestResult<CommunityChannelBean?>> =
    live(request { plateList(params("code" to code)) }.map {
        when (it) {
            is RequestResult.Success -> RequestResult.Success(it.data.obj)
            is RequestResult.Error -> it
            else -> RequestResult.Idle
        }
    })

/** Request parameters with the signed-in user's id and token; null values are left out. */
internal fun params(vararg pairs: Pair<String, Any?>): Map<String, String> {
    val map = LinkedHashMap<String, String>()
    UserManager.getInstance().userId?.let { map["userId"] = it }
    UserManager.getInstance().token?.let { map["token"] = it }
    pairs.forEach { (key, value) -> if (value != null) map[key] = value.toString() }
    return map
}

internal fun flag(on: Boolean) = if (on) 1 else 0
