package net.dravator.topics.viewmodel

import androidx.lifecycle.LiveData
import com.dravator.basic.dao.model.response.strait.PostListResponse
import net.dravator.topics.base.RequestResult
import net.dravator.topics.base.StraitCircleViewModel

/** A user's posts (their page's 身边 list; all states for the user's own). */
class UserPostListViewModel : StraitCircleViewModel() {

    /** Loading once each request has ended (stops the list's refresh). */
    val loadState: LiveData<RequestResult.Loading>
        get() = resultLiveData

    fun getPosts(pageNum: Int, userId: String): LiveData<RequestResult<PostListResponse>> =
        live(request { postList(params("authorId" to userId, "pageNum" to pageNum)) })
}
