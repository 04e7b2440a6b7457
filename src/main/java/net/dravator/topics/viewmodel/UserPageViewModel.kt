package net.dravator.topics.viewmodel

import androidx.lifecycle.LiveData
import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.dao.model.response.strait.UserPageResponse
import net.dravator.topics.base.RequestResult
import net.dravator.topics.base.StraitCircleViewModel

/** A user's page: its head, following the user, and the user's choice of who sees the post list. */
class UserPageViewModel : StraitCircleViewModel() {

    fun getUserPage(userId: String): LiveData<RequestResult<UserPageResponse>> =
        live(request { userPage(params("id" to userId)) })

    /** The signed-in user's post list public (1) or for themself only (0). */
    fun updateShowList(show: Int): LiveData<RequestResult<BaseResponse>> =
        live(request { userShowList(params("isShowList" to show.toString())) })

    fun follow(userId: String, follow: Boolean): LiveData<RequestResult<BaseResponse>> =
        live(request { followUser(params("followUserId" to userId, "follow" to flag(follow))) })
}
