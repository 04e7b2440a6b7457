package net.dravator.topics.viewmodel

import androidx.lifecycle.LiveData
import com.dravator.basic.dao.model.response.strait.PostListResponse
import net.dravator.topics.base.RequestResult
import net.dravator.topics.base.StraitCircleViewModel

/** The side (身边) feed: the posts of the plate "shenbian", newest first. */
class SideViewModel : StraitCircleViewModel() {

    /** Loading once each request has ended (stops the list's refresh). */
    val loadingState: LiveData<RequestResult.Loading>
        get() = resultLiveData

    fun loadPosts(pageNum: Int): LiveData<RequestResult<PostListResponse>> =
        live(request { postList(params("plateCode" to PLATE_SIDE, "pageNum" to pageNum)) })

    companion object {
        const val PLATE_SIDE = "shenbian"
    }
}
