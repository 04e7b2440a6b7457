package net.dravator.topics.viewmodel

import androidx.lifecycle.LiveData
import com.dravator.basic.dao.model.response.community.CommunityChannelBean
import com.dravator.basic.dao.model.response.strait.PostListResponse
import net.dravator.topics.base.RequestResult
import net.dravator.topics.base.StraitCircleViewModel
import user.UserManager

/** The signed-in user's own posts (我的发布: every audit state) and the plates to publish in. */
class MyReleaseViewModel : StraitCircleViewModel() {

    /** Loading once each request has ended (ends the list's refresh). */
    val resetState: LiveData<RequestResult.Loading>
        get() = resultLiveData

    fun getPosts(pageNum: Int): LiveData<RequestResult<PostListResponse>> =
        live(request { postList(params("authorId" to UserManager.getInstance().userId, "pageNum" to pageNum)) })

    /** The plate of the code with its child plates ("root": the plates one may post in). */
    @Suppress("UNCHECKED_CAST")
    fun getChannels(code: String) = plate(code) as LiveData<RequestResult<CommunityChannelBean>>
}
