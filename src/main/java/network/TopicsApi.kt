package network

import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.dao.model.response.strait.CheckAttentionResponse
import com.dravator.basic.dao.model.response.strait.CommentListResponse
import com.dravator.basic.dao.model.response.strait.FollowUserListResponse
import com.dravator.basic.dao.model.response.strait.PostDetailResponse
import com.dravator.basic.dao.model.response.strait.PlateResponse
import com.dravator.basic.dao.model.response.strait.PostListResponse
import com.dravator.basic.dao.model.response.strait.TopicConvListResponse
import com.dravator.basic.dao.model.response.strait.StraitFriendListResponse
import com.dravator.basic.dao.model.response.strait.TopicConvResponse
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse
import com.dravator.basic.dao.model.response.strait.UploadFileResponse
import com.dravator.basic.dao.model.response.strait.UserPageResponse
import okhttp3.MultipartBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import okhttp3.RequestBody

/**
 * The community's server API (posts, comments, praise, follow, uploads). Requests that act for the
 * user carry its userId and token.
 */
interface TopicsApi {

    /** A page of posts: of a plate (plateCode), of a topic (topicId) or of a user (authorId). */
    @FormUrlEncoded
    @POST("topicapi/api/post/list")
    suspend fun postList(@FieldMap params: Map<String, String>): PostListResponse

    @FormUrlEncoded
    @POST("topicapi/api/post/detail")
    suspend fun postDetail(@FieldMap params: Map<String, String>): PostDetailResponse

    /** Publishes a post (or edits the post of the id given). */
    @FormUrlEncoded
    @POST("topicapi/api/post/save")
    suspend fun savePost(@FieldMap params: Map<String, String>): BaseResponse

    @FormUrlEncoded
    @POST("topicapi/api/post/delete")
    suspend fun deletePost(@FieldMap params: Map<String, String>): BaseResponse

    /** Praises a post (praise 1) or withdraws the praise (praise 0). */
    @FormUrlEncoded
    @POST("topicapi/api/post/praise")
    suspend fun praisePost(@FieldMap params: Map<String, String>): BaseResponse

    @FormUrlEncoded
    @POST("topicapi/api/post/share")
    suspend fun sharePost(@FieldMap params: Map<String, String>): BaseResponse

    /** Follows a user (follow 1) or stops following (follow 0). */
    @FormUrlEncoded
    @POST("topicapi/api/user/follow")
    suspend fun followUser(@FieldMap params: Map<String, String>): BaseResponse

    /** A page of the users the user follows (UserInfoBean: id, username, headimg, fansNum). */
    @FormUrlEncoded
    @POST("topicapi/api/user/followList")
    suspend fun followUserList(@FieldMap params: Map<String, String>): FollowUserListResponse

    /** A page of the topics the user follows. */
    @FormUrlEncoded
    @POST("topicapi/api/topic/followList")
    suspend fun followTopicList(@FieldMap params: Map<String, String>): TopicConvListResponse

    /** A topic (id): title, description, cover, creator, counts. */
    @FormUrlEncoded
    @POST("topicapi/api/topic/detail")
    suspend fun topicDetail(@FieldMap params: Map<String, String>): TopicConvResponse

    /** Follows a topic (follow 1) or stops following (follow 0). */
    @FormUrlEncoded
    @POST("topicapi/api/topic/follow")
    suspend fun followTopic(@FieldMap params: Map<String, String>): BaseResponse

    /** A page of the media accounts followed (the media API's follows). */
    @FormUrlEncoded
    @POST("mediaapi/api/media/getFollowList")
    suspend fun followMediaList(@FieldMap params: Map<String, String>): SubscribeRecommendListResult

    /** The signed-in user's points (the topic opinions' gate). */
    @FormUrlEncoded
    @POST("integralapi/api/integral/getPersonalIntegral")
    suspend fun personalIntegral(@FieldMap params: Map<String, String>): PersonalIntegralResponse

    /** Whether the user follows anyone (obj.isAttentionUser). */
    @FormUrlEncoded
    @POST("topicapi/api/user/checkAttention")
    suspend fun checkAttention(@FieldMap params: Map<String, String>): CheckAttentionResponse

    /** A page of users to follow (others who post), each with whether the user follows them. */
    @FormUrlEncoded
    @POST("topicapi/api/user/recommend")
    suspend fun recommendUsers(@FieldMap params: Map<String, String>): StraitFriendListResponse

    /** A user's page (id): name, avatar, counts, isShowList. */
    @FormUrlEncoded
    @POST("topicapi/api/user/page")
    suspend fun userPage(@FieldMap params: Map<String, String>): UserPageResponse

    @FormUrlEncoded
    @POST("topicapi/api/user/showList")
    suspend fun userShowList(@FieldMap params: Map<String, String>): BaseResponse

    /** A plate (code, "root" for the top) with its child plates. */
    @FormUrlEncoded
    @POST("topicapi/api/plate/list")
    suspend fun plateList(@FieldMap params: Map<String, String>): PlateResponse

    /** A page of the topics of a plate (plateCode). */
    @FormUrlEncoded
    @POST("topicapi/api/topic/list")
    suspend fun topicList(@FieldMap params: Map<String, String>): TopicConvListResponse

    /** A page of a post's comments (postId), or the replies to a comment (parentId). */
    @FormUrlEncoded
    @POST("topicapi/api/comment/list")
    suspend fun commentList(@FieldMap params: Map<String, String>): CommentListResponse

    /** Comments on a post, or replies to a comment (parentId). */
    @FormUrlEncoded
    @POST("topicapi/api/comment/add")
    suspend fun addComment(@FieldMap params: Map<String, String>): BaseResponse

    @FormUrlEncoded
    @POST("topicapi/api/comment/delete")
    suspend fun deleteComment(@FieldMap params: Map<String, String>): BaseResponse

    @FormUrlEncoded
    @POST("topicapi/api/comment/praise")
    suspend fun praiseComment(@FieldMap params: Map<String, String>): BaseResponse

    /** Stores the files of a post to be published; answers them with their ids. */
    @Multipart
    @POST("topicapi/api/file/upload")
    suspend fun uploadFiles(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part files: List<MultipartBody.Part>
    ): UploadFileResponse
}
