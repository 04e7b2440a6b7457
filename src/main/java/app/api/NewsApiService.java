/*
 * Declares the HTTP endpoints a Retrofit client uses for content lists, comments, praise and
 * collection, recommendation, frequently used services, read statistics, live sessions, votes,
 * surveys and entries. Retrofit builds each request from the method's annotations: the verb
 * annotation gives the path, @FieldMap becomes a form body, @QueryMap becomes the query string,
 * and @Body passes through the converter. The return type chooses between a one-shot Call and an
 * RxJava 2 Observable. Many endpoints appear twice, once in each form, so a path change made to
 * one method does not reach its twin. No state is shared between methods, and each invocation
 * builds an independent request.
 */
package app.api;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.BaseResponse3;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.live.LiveNewListParam;
import com.dravator.basic.dao.model.response.allive.ALImAddrResponse;
import com.dravator.basic.dao.model.response.allive.DuoCaiBaoResponse;
import com.dravator.basic.dao.model.response.allive.JxxwServiceUrlResponse;
import com.dravator.basic.dao.model.response.allive.SGYHome3CityResponse;
import com.dravator.basic.dao.model.response.allive.SendGiftResponse;
import com.dravator.basic.dao.model.response.common.ObjBoolResponse;
import com.dravator.basic.dao.model.response.live.DoAdvanceNewResult;
import com.dravator.basic.dao.model.response.live.DoAdvanceResult;
import com.dravator.basic.dao.model.response.live.GetAdvanceCountResponse;
import com.dravator.basic.dao.model.response.live.LiveCommentListResult;
import com.dravator.basic.dao.model.response.live.LiveGiftRewardConfigResponse;
import com.dravator.basic.dao.model.response.live.LivePraiseCountResult;
import com.dravator.basic.dao.model.response.live.LiveReportListResult;
import com.dravator.basic.dao.model.response.live.NewsLiveListResult;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.main.CloudRctListResponse;
import com.dravator.basic.dao.model.response.main.NewsVersionResponse;
import com.dravator.basic.dao.model.response.main.RunTypeJsonResponse;
import com.dravator.basic.dao.model.response.news.ActivityCountdownResult;
import com.dravator.basic.dao.model.response.news.AddCommentResponse;
import com.dravator.basic.dao.model.response.news.AddIntegralHZResponse;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;
import com.dravator.basic.dao.model.response.news.CloudEntryListResult;
import com.dravator.basic.dao.model.response.news.CollectListResult;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.news.ContentCheckResponse;
import com.dravator.basic.dao.model.response.news.DGReporterResponse;
import com.dravator.basic.dao.model.response.news.EntryDetailResult;
import com.dravator.basic.dao.model.response.news.GetArticlesTxtInfoResponse;
import com.dravator.basic.dao.model.response.news.MiniProgramBeanResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult2;
import com.dravator.basic.dao.model.response.news.NewsGuiYangStickyContentResult;
import com.dravator.basic.dao.model.response.news.NewsNRRPraiseData;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.model.response.news.NewsVideoListResult;
import com.dravator.basic.dao.model.response.news.OtherSiteResult;
import com.dravator.basic.dao.model.response.news.PraisedCollectedResponse;
import com.dravator.basic.dao.model.response.news.ServiceBeanResult;
import com.dravator.basic.dao.model.response.news.SlowLiveResponse;
import com.dravator.basic.dao.model.response.news.SurveyDetailResult;
import com.dravator.basic.dao.model.response.news.TimeStampResult;
import com.dravator.basic.dao.model.response.news.VoteDetailResult;
import com.dravator.basic.dao.model.response.politics.MinshengListResponse;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.model.response.subscribe.CommentPraiseBean;
import com.dravator.basic.dao.model.response.uar.GetHotSearchListResponse;
import com.dravator.basic.dao.model.response.uar.GetLabelListResponse;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;
import com.dravator.basic.dao.model.response.video.VideoActivityResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation at runtime. Paths without a leading slash resolve against
 * the full base URL, paths with a leading slash resolve against the host root of that URL, and
 * absolute URLs replace it entirely.
 */
public interface NewsApiService {

    /**
     * 添加积分事件
     */
    @POST("integralapi/api/integral/event/add")
    @FormUrlEncoded
    Call<AddIntegralResponse> addIntegralEvent(@FieldMap HashMap<String, String> params);


    /**
     * 获取点赞和收藏状态
     */
    @POST("auxiliaryapi/api/content/getPraisesAndCollect")
    @FormUrlEncoded
    Call<PraisedCollectedResponse> getPraisesAndCollect(@FieldMap HashMap<String, String> params);

    /**
     * The path is relative, so it is appended to the base URL's path, unlike the "/" methods
     * below. Retrofit itself only adds baseUrlName as a header named BaseUrlName.
     */
    @GET("addReadCountByLog")
    Call<Void> addReadCountByLogBase(@Header("BaseUrlName") String baseUrlName,
                                     @QueryMap HashMap<String, String> paramsMap);

    /**
     * Call<Void> makes Retrofit discard the response body, so the caller can only see the status
     * code. A null key or value in params makes Retrofit throw IllegalArgumentException while it
     * builds the request.
     */
    @GET("contentapi/api/content/addReadCountByLog")
    Call<Void> addReadCountByLog(@QueryMap HashMap<String, String> params);

    /**
     * This is the live-content counterpart of addReadCountByLog, but it sends its values as a form
     * body instead of a query string. The raw ResponseBody has to be closed by whoever reads it,
     * or the underlying connection is not released.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addLiveReadCountByLog")
    Call<ResponseBody> addLiveReadCountByLog(@FieldMap HashMap<String, String> params);

    /**
     * "/" is an absolute path, so the request always targets the root of the base URL's host and
     * drops any path the base URL carries. The root document is converted to NewsVersionResponse.
     */
    @GET("/")
    Call<NewsVersionResponse> getNewsVersion(@Header("BaseUrlName") String baseUrlName);


    /**
     * This sends the same request as getNewsVersion. The Observable is cold, so each subscription
     * sends a new request, and a non-2xx status is delivered to onError as an HttpException.
     */
    @GET("/")
    io.reactivex.Observable<NewsVersionResponse> getNewsVersionRx(@Header("BaseUrlName") String baseUrlName);


    /**
     * This is the same host-root GET, with the reply converted to RunTypeJsonResponse instead of a
     * version object.
     */
    @GET("/")
    Call<RunTypeJsonResponse> getRunTypeJson(@Header("BaseUrlName") String baseUrlName);

    /**
     * This is the same host-root GET, converted to NewsArticleBean and delivered through an
     * Observable.
     */
    @GET("/")
    io.reactivex.Observable<NewsArticleBean> getNewsArticle(@Header("BaseUrlName") String baseUrlName);


    /**
     * 根地址由请求头 BaseUrlName 指定
     */
    @GET("/")
    Call<ResponseBody> fetchBaseUrlBody(@Header("BaseUrlName") String baseUrlName);


    /**
     * fetchBaseUrlBody2 through fetchBaseUrlBody12 build exactly the same request as
     * fetchBaseUrlBody and differ only in name. Each returns its own single-use Call, and the body
     * comes back unparsed.
     */
    @GET("/")
    Call<ResponseBody> fetchBaseUrlBody2(@Header("BaseUrlName") String baseUrlName);

    /**
     * This is the reactive form of the host-root GET. Each subscription issues a fresh request,
     * and the raw body must be closed after it is read.
     */
    @GET("/")
    io.reactivex.Observable<ResponseBody> fetchBaseUrlBodyRx(@Header("BaseUrlName") String baseUrlName);

    /**
     * This sends the same request as fetchBaseUrlBodyRx.
     */
    @GET("/")
    io.reactivex.Observable<ResponseBody> fetchBaseUrlBodyRx2(@Header("BaseUrlName") String baseUrlName);

    /**
     * This sends the same request as fetchBaseUrlBodyRx.
     */
    @GET("/")
    io.reactivex.Observable<ResponseBody> fetchBaseUrlBodyRx3(@Header("BaseUrlName") String baseUrlName);

    /**
     * Wrapping the body in Response keeps the status code and headers. With the RxJava 2 adapter,
     * a 404 or 500 arrives in onNext rather than onError, so the subscriber must check
     * isSuccessful() itself. Only network or conversion failures reach onError.
     */
    @GET("/")
    io.reactivex.Observable<Response<ResponseBody>> fetchBaseUrlRawRx(@Header("BaseUrlName") String baseUrlName);

    /**
     * This is identical to fetchBaseUrlBody. A Call can be executed or enqueued only once, so
     * repeating the request needs a fresh invocation or clone().
     */
    @GET("/")
    Call<ResponseBody> fetchBaseUrlBody3(@Header("BaseUrlName") String baseUrlName);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlBody4(@Header("BaseUrlName") String baseUrlName);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlBody5(@Header("BaseUrlName") String baseUrlName);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlBody6(@Header("BaseUrlName") String baseUrlName);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlBody7(@Header("BaseUrlName") String baseUrlName);

    /**
     * This is identical to fetchBaseUrlBody.
     */
    @GET("/")
    Call<ResponseBody> fetchBaseUrlBody8(@Header("BaseUrlName") String baseUrlName);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlBody9(@Header("BaseUrlName") String baseUrlName);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlBody10(@Header("BaseUrlName") String baseUrlName);

    @GET("/")
    Call<ResponseBody> fetchBaseUrlBody11(@Header("BaseUrlName") String baseUrlName);

    /**
     * This is the last of the numbered copies of the same host-root GET.
     */
    @GET("/")
    Call<ResponseBody> fetchBaseUrlBody12(@Header("BaseUrlName") String baseUrlName);


    /**
     * The root document is converted into a flat map from string keys to string values. Its shape
     * has to fit that type for conversion to succeed, and a failure reaches onError.
     */
    @GET("/")
    io.reactivex.Observable<HashMap<String, String>> fetchBaseUrlMap(@Header("BaseUrlName") String baseUrlName);


    /**
     * This is the same host-root GET, with the reply converted to NewsGuiYangStickyContentResult.
     */
    @GET("/")
    io.reactivex.Observable<NewsGuiYangStickyContentResult> getGuiYangStickyContent(@Header("BaseUrlName") String baseUrlName);

    /**
     * 活动的倒计时接口
     */
    @GET("/")
    io.reactivex.Observable<ActivityCountdownResult> getActivityCountdown(@Header("BaseUrlName") String baseUrlName);

    /**
     * The path is relative and takes no parameters, so the JSON file is read from under the base
     * URL's path. Every subscription downloads it again.
     */
    @GET("json/sgy3-home.json")
    io.reactivex.Observable<SGYHome3CityResponse> getHome3CityConfig();

    /**
     * List<String> means the file is converted as a plain JSON array of strings.
     */
    @GET("json/hotWords.json")
    io.reactivex.Observable<List<String>> getHotWords();

    /**
     * 获取热搜列表
     */
    @FormUrlEncoded
    @POST("recommend/getHotSearchList")
    Call<GetHotSearchListResponse> getHotSearchList(@Header("BaseUrlName") String baseUrlName,
                                                    @FieldMap HashMap<String, String> params);

    /**
     * 获取标签列表
     */
    @FormUrlEncoded
    @POST("recommend/getLabelList")
    Call<GetLabelListResponse> getLabelList(@Header("BaseUrlName") String baseUrlName,
                                            @FieldMap HashMap<String, String> params);


    /**
     * 获取个性推荐内容列表
     */
    @FormUrlEncoded
    @POST("recommend/personalizedContentList")
    Call<ResponseBody> getPersonalizedContentList(@Header("BaseUrlName") String baseUrlName,
                                                  @FieldMap HashMap<String, String> params);

    /**
     * The leading slash makes this resolve from the host root and ignore the base URL's path. The
     * body is declared as Object, so any bean the configured converter can serialise may be
     * passed.
     */
    @POST("/recommendapi/recommend/contents")
    io.reactivex.Observable<ResponseBody> recommendContents(@Body Object recommendContentBean);

    /**
     * This is also rooted at the host and takes its body through the converter. The reply is
     * converted to ObjBoolResponse.
     */
    @POST("/recommendapi/recommend/dislike")
    io.reactivex.Observable<ObjBoolResponse> recommendDislike(@Body Object dislikeBean);

    /**
     * 获取相关推荐列表
     */
    @FormUrlEncoded
    @POST("recommend/relateContentList")
    Call<ResponseBody> getRelateContentList(@Header("BaseUrlName") String baseUrlName,
                                            @FieldMap HashMap<String, String> params);


    /**
     * 获取用户常用服务列表
     */
    @FormUrlEncoded
    @POST("serviceapi/api/service/getUserFrequentService")
    io.reactivex.Observable<ServiceBeanResult> getUserFrequentService(@Header("BaseUrlName") String baseUrlName,
                                                     @FieldMap HashMap<String, String> params);

    /**
     * This uses the same path and form fields as getUserFrequentService but sends no BaseUrlName
     * header.
     */
    @FormUrlEncoded
    @POST("serviceapi/api/service/getUserFrequentService")
    io.reactivex.Observable<ServiceBeanResult> getUserFrequentServiceDefault(@FieldMap HashMap<String, String> params);


    /**
     * 获取小程序常用服务列表
     */
    @FormUrlEncoded
    @POST("miniprogramapi/api/service/getUserFrequentService")
    io.reactivex.Observable<MiniProgramBeanResult> getUserFrequentServiceMini(@FieldMap HashMap<String, String> params);

    /**
     * 删除用户常用服务
     */
    @FormUrlEncoded
    @POST("serviceapi/api/service/delUserFrequentService")
    io.reactivex.Observable<BaseResponse> delUserFrequentService(@FieldMap HashMap<String, String> params);


    /**
     * 删除小程序常用服务
     */
    @FormUrlEncoded
    @POST("miniprogramapi/api/service/delUserFrequentService")
    io.reactivex.Observable<BaseResponse> delUserFrequentServiceMini(@FieldMap HashMap<String, String> params);

    /**
     * This is a form POST under the same serviceapi prefix as the frequent-service calls. Its
     * reply is converted to JxxwServiceUrlResponse.
     */
    @FormUrlEncoded
    @POST("serviceapi/api/service/ykb/url-auth")
    io.reactivex.Observable<JxxwServiceUrlResponse> getServiceUrlAuth(@FieldMap HashMap<String, String> params);


    /**
     * The reply is returned raw, so the caller parses and closes the body.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/getContentListByName")
    io.reactivex.Observable<ResponseBody> getContentListByName(@FieldMap HashMap<String, String> params);

    /**
     * This is the host-root GET, with the reply converted as a JSON array of MiniProgramBean.
     */
    @GET("/")
    io.reactivex.Observable<List<MiniProgramBean>> getMiniProgramServices(@Header("BaseUrlName") String baseUrlName);

    /**
     * 小程序常用服务列表
     */
    @POST("/miniprogramapi/app/userCommonServiceList")
    io.reactivex.Observable<MiniProgramBeanResult> getMiniProgramServiceList(@Body HashMap<String, String> params);

    /**
     * 保存常用服务统计
     */
    @POST("/miniprogramapi/app/userCommonServiceStatsSave")
    io.reactivex.Observable<BaseResponse> saveUserCommonServiceStats(@Body HashMap<String, String> params);

    /**
     * 获取统计数目
     */
    @FormUrlEncoded
    @POST("auxiliaryapi/api/read/getStatisticsCountBatch")
    io.reactivex.Observable<NewsPropertiesResult> getStatisticsCountBatch(@FieldMap HashMap<String, String> params);


    /**
     * 获取阅读量
     */
    @GET("auxiliaryapi/api/read/getReadCount")
    io.reactivex.Observable<NewsPropertiesBean> getReadCount(@QueryMap HashMap<String, String> params);

    /**
     * 获取慢直播直播流
     */
    @GET("auxiliaryapi/api/realTimePreview/getRealTimePreview")
    io.reactivex.Observable<SlowLiveResponse> getRealTimePreview(@QueryMap HashMap<String, String> params);


    /**
     * 获取MP阅读量
     */
    @GET("auxiliaryapi/api/read/getMpReadCount")
    io.reactivex.Observable<NewsPropertiesBean> getMpReadCount(@QueryMap HashMap<String, String> params);

    /**
     * 获取阅读量
     */
    @GET("auxiliaryapi/api/read/getReadCountBatch")
    io.reactivex.Observable<NewsPropertiesResult> getReadCountBatch(@QueryMap HashMap<String, String> params);


    /**
     * 获取直播阅读量
     */
    @GET("auxiliaryapi/api/read/getLiveReadCount")
    io.reactivex.Observable<NewsPropertiesBean> getLiveReadCount(@QueryMap HashMap<String, String> params);


    /**
     * This is the Call form of the carousel request. getCarouselListRx sends the same GET.
     */
    @GET("contentapi/api/content/getCarouselList")
    Call<ResponseBody> getCarouselList(@QueryMap HashMap<String, String> params);

    /**
     * This sends the same request as getCarouselList, lazily, once per subscription.
     */
    @GET("contentapi/api/content/getCarouselList")
    io.reactivex.Observable<ResponseBody> getCarouselListRx(@QueryMap HashMap<String, String> params);


    /**
     * This is the Call form. getSiteChannelListByCodeRx sends the identical request.
     */
    @GET("contentapi/api/content/getSiteChannelListByCode")
    Call<ResponseBody> getSiteChannelListByCode(@QueryMap HashMap<String, String> params);

    /**
     * The path ends in ByCode1, so this is a different endpoint from getSiteChannelListByCodeRx,
     * not a reactive twin of it.
     */
    @GET("contentapi/api/content/getSiteChannelListByCode1")
    io.reactivex.Observable<ResponseBody> getSiteChannelListByCode1(@QueryMap HashMap<String, String> params);

    /**
     * This sends the same GET and path as getSiteChannelListByCode.
     */
    @GET("contentapi/api/content/getSiteChannelListByCode")
    io.reactivex.Observable<ResponseBody> getSiteChannelListByCodeRx(@QueryMap HashMap<String, String> params);

    /**
     * The share-channel carousel is fetched here as a Call. getShareCarouselListRx sends the
     * identical request.
     */
    @GET("contentapi/api/sharechannel/getShareCarouselList")
    Call<ResponseBody> getShareCarouselList(@QueryMap HashMap<String, String> params);

    @GET("contentapi/api/sharechannel/getShareCarouselList")
    io.reactivex.Observable<ResponseBody> getShareCarouselListRx(@QueryMap HashMap<String, String> params);

    /**
     * This is the Call form of the content list. getContentListRx sends the same query.
     */
    @GET("contentapi/api/content/getContentList")
    Call<ResponseBody> getContentList(@QueryMap HashMap<String, String> params);

    @GET("contentapi/api/content/getContentList")
    io.reactivex.Observable<ResponseBody> getContentListRx(@QueryMap HashMap<String, String> params);

    /**
     * This and the raw GETs that follow return ResponseBody, so the caller parses the JSON itself
     * and must close the body.
     */
    @GET("contentapi/api/content/getVideoList2")
    Call<ResponseBody> getVideoList2(@QueryMap HashMap<String, String> params);

    @GET("contentapi/api/content/getContentDetail")
    Call<ResponseBody> getContentDetail(@QueryMap HashMap<String, String> params);

    @GET("contentapi/api/content/getRecommendContentList")
    Call<ResponseBody> getRecommendContentList(@QueryMap HashMap<String, String> params);

    @GET("contentapi/api/content/getRelatedContent")
    Call<ResponseBody> getRelatedContent(@QueryMap HashMap<String, String> params);

    @GET("contentapi/api/content/getPraiseList")
    Call<ResponseBody> getPraiseList(@QueryMap HashMap<String, String> params);

    /**
     * 获取音频列表（自定义排序）
     */
    @GET("contentapi/api/content/getAudioListBySort")
    Call<ResponseBody> getAudioListBySort(@QueryMap HashMap<String, String> params);

    @GET("contentapi/api/content/getContentByOriginal")
    io.reactivex.Observable<ResponseBody> getContentByOriginal(@QueryMap HashMap<String, String> params);

    /**
     * Child comments are requested through a form POST, while getCommentList uses a GET query
     * string. Both convert to CommentListResult.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/getChildCommentList")
    Call<CommentListResult> getChildCommentList(@FieldMap HashMap<String, String> params);


    @FormUrlEncoded
    @POST("contentapi/api/content/getCollectList")
    Call<CollectListResult> getCollectList(@FieldMap HashMap<String, String> params);

    /**
     * This is a form POST with a raw reply, unlike the GET-based content list calls.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/getIsTopContentList")
    Call<ResponseBody> getIsTopContentList(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("contentapi/api/content/getArticlesTxtInfo")
    Call<GetArticlesTxtInfoResponse> getArticlesTxtInfo(@FieldMap HashMap<String, String> params);

    /**
     * This is a form POST under contentapi's label path, returned raw through an Observable.
     */
    @FormUrlEncoded
    @POST("contentapi/api/label/getLabelContentDetailList")
    io.reactivex.Observable<ResponseBody> getLabelContentDetailList(@FieldMap HashMap<String, String> params);


    /**
     * addPraise and deletePraise hit separate paths but both convert to NewsPraiseBean.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addPraise")
    Call<NewsPraiseBean> addPraise(@FieldMap HashMap<String, String> params);


    /**
     * This takes Map rather than HashMap, so any Map implementation can be passed. The reply is
     * read as a flat string-to-string map.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/getPraiseByUserNum")
    io.reactivex.Observable<HashMap<String, String>> getPraiseByUserNum(@FieldMap Map<String, String> params);

    /**
     * This sends the same request as deleteCommentPraise.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/delCommentPraise")
    io.reactivex.Observable<CommentPraiseBean> deleteCommentPraiseRx(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("contentapi/api/content/delCommentPraise")
    Call<CommentPraiseBean> deleteCommentPraise(@FieldMap HashMap<String, String> params);

    /**
     * addCommentPraise and addCommentPraiseRx send the identical form POST.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addCommentPraise")
    Call<CommentPraiseBean> addCommentPraise(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("contentapi/api/content/addCommentPraise")
    io.reactivex.Observable<CommentPraiseBean> addCommentPraiseRx(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("contentapi/api/content/delPraise")
    Call<NewsPraiseBean> deletePraise(@FieldMap HashMap<String, String> params);


    /**
     * This also accepts any Map. Its reply is converted to NewsNRRPraiseData, not NewsPraiseBean.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addPraiseByUser")
    io.reactivex.Observable<NewsNRRPraiseData> addPraiseByUser(@FieldMap Map<String, String> params);

    /**
     * collectContent and deleteCollect both convert to NewsCollectBean.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/collect")
    Call<NewsCollectBean> collectContent(@FieldMap HashMap<String, String> params);


    @FormUrlEncoded
    @POST("contentapi/api/content/deleteCollect")
    Call<NewsCollectBean> deleteCollect(@FieldMap HashMap<String, String> params);

    /**
     * This sends the same request as getStyleCardList, as an Observable.
     */
    @GET("contentapi/api/sharechannel/getStyleCardList")
    io.reactivex.Observable<ResponseBody> getStyleCardListRx(@QueryMap HashMap<String, String> params);

    @GET("contentapi/api/sharechannel/getStyleCardList")
    Call<ResponseBody> getStyleCardList(@QueryMap HashMap<String, String> params);


    /**
     * The path is under styleCard, not sharechannel, so it is separate from getStyleCardList.
     */
    @GET("contentapi/api/styleCard/getStyleCardContentList")
    Call<ResponseBody> getStyleCardContentList(@QueryMap HashMap<String, String> params);


    /**
     * 专题下的音频内容列表
     */
    @GET("contentapi/api/topic/getTopicAudioContents")
    Call<ResponseBody> getTopicAudioContents(@QueryMap HashMap<String, String> params);


    /**
     * getStyleCardListByChannelV2 and its Rx form send the same GET to the ChannelIdV2 path.
     */
    @GET("contentapi/api/content/getStyleCardListByChannelIdV2")
    Call<ResponseBody> getStyleCardListByChannelV2(@QueryMap HashMap<String, String> params);

    @GET("contentapi/api/content/getStyleCardListByChannelIdV2")
    io.reactivex.Observable<ResponseBody> getStyleCardListByChannelV2Rx(@QueryMap HashMap<String, String> params);


    /**
     * This is the host-root GET, with the reply converted to VideoActivityResponse.
     */
    @GET("/")
    io.reactivex.Observable<VideoActivityResponse> getVideoActivity(@Header("BaseUrlName") String baseUrlName);


    /**
     * v2 and v3 are separate paths that both take form fields and return the raw body.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/search/v2")
    Call<ResponseBody> searchContentV2(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("contentapi/api/content/search/v3")
    Call<ResponseBody> searchContentV3(@FieldMap HashMap<String, String> params);

    /**
     * This sends exactly the same request as searchContentV2 but returns its own Call.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/search/v2")
    Call<ResponseBody> searchContentV2Repeat(@FieldMap HashMap<String, String> params);

    /**
     * This search variant sends its values as a query string on a GET, instead of a form body.
     */
    @GET("contentapi/api/content/search")
    Call<ResponseBody> searchContent(@QueryMap HashMap<String, String> params);

    /**
     * The reply is converted to VodProgramListResult and delivered through an Observable.
     */
    @FormUrlEncoded
    @POST("rftapi/api/rft/searchVod")
    io.reactivex.Observable<VodProgramListResult> searchVod(@FieldMap HashMap<String, String> params);

    @GET("contentapi/api/video/getVideoList")
    Call<NewsVideoListResult> getVideoList(@QueryMap HashMap<String, String> params);

    @GET("contentapi/api/content/getBreakingNews")
    Call<ResponseBody> getBreakingNews(@QueryMap HashMap<String, String> params);

    @GET
    Call<OtherSiteResult> getOtherSiteResult(@Url String port);

    /**
     * The static header filterSignature: true is added to every request from this method. The
     * parameter named params is the URL itself, so any query values must already be encoded into
     * it. The reply is converted to BaseResponse3, with AddIntegralHZResponse as its type
     * argument.
     */
    @GET
    @Headers({"filterSignature:true"})
    io.reactivex.Observable<BaseResponse3<AddIntegralHZResponse>> addIntegralHz(@Url String params);

    /**
     * Retrofit sends the BaseUrlName header alongside the query, and the path stays relative to
     * the base URL.
     */
    @GET("entryapi/api/entry/getEntry")
    Call<EntryDetailResult> getEntryDetail(@Header("BaseUrlName") String baseUrlName,
                                           @QueryMap HashMap<String, String> params);

    /**
     * This is a form POST carrying the same header, with its reply converted to
     * CloudEntryListResult.
     */
    @FormUrlEncoded
    @POST("entryapi/third/getUserEntryList")
    Call<CloudEntryListResult> getUserEntryList(@Header("BaseUrlName") String baseUrlName,
                                                @FieldMap HashMap<String, String> params);

    /**
     * 获取投票详情
     */
    @GET("voteapi/api/vote/getVote")
    Call<VoteDetailResult> getVote(@Header("BaseUrlName") String baseUrl, @QueryMap HashMap<String, String> params);

    /**
     * This has the same shape as getVote, a header plus a query map, under the survey path.
     */
    @GET("surveyapi/api/survey/getSurvey")
    Call<SurveyDetailResult> getSurvey(@Header("BaseUrlName") String baseUrl, @QueryMap HashMap<String, String> params);


    /**
     * 做评论
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addComment")
    io.reactivex.Observable<AddCommentResponse> addCommentRx(@FieldMap HashMap<String, String> params);

    /**
     * This sends the same form POST as addCommentRx, as a Call.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addComment")
    Call<AddCommentResponse> addComment(@FieldMap HashMap<String, String> params);


    /**
     * 获取评论列表
     */
    @GET("contentapi/api/content/getCommentList")
    Call<CommentListResult> getCommentList(@QueryMap HashMap<String, String> params);

    /**
     * Only the path separates first-level comments from getChildCommentList. Both are form POSTs
     * converted to CommentListResult.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/getFirstCommentList")
    Call<CommentListResult> getFirstCommentList(@FieldMap HashMap<String, String> params);

    /**
     * 获取时间戳
     */
    @GET("https://activity.news.example/voteapi/api/func/getTimestamp")
    Call<TimeStampResult> getVoteTimestamp(@QueryMap HashMap<String, String> params);

    /**
     * 获取时间戳
     */
    @GET("https://activity.news.example/surveyapi/api/func/getTimestamp")
    Call<TimeStampResult> getSurveyTimestamp(@QueryMap HashMap<String, String> params);

    /**
     * The annotation holds an absolute URL, so the three timestamp methods always reach that fixed
     * host whatever base URL the client uses. They differ only in path prefix.
     */
    @GET("https://activity.news.example/entryapi/api/func/getTimestamp")
    Call<TimeStampResult> getEntryTimestamp(@QueryMap HashMap<String, String> params);

    /**
     * 上传点赞
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addPraiseCount")
    Call<CommonResponse> addPraiseCount(@FieldMap HashMap<String, String> params);

    /**
     * 上传分享
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/addShareCount")
    Call<CommonResponse> addShareCount(@FieldMap HashMap<String, String> params);

    /**
     * This is a form POST to the statistics save path, converted to CommonResponse like the share
     * and praise counters.
     */
    @FormUrlEncoded
    @POST("operationapi/api/operation/statistics/save")
    Call<CommonResponse> reportStatistics(@FieldMap HashMap<String, String> params);

    /**
     * 上传直播点赞
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/addPraise")
    Call<NewsPraiseBean> addLivePraise(@FieldMap HashMap<String, String> params);

    /**
     * 删除直播点赞
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/delPraise")
    Call<NewsPraiseBean> deleteLivePraise(@FieldMap HashMap<String, String> params);

    /**
     * 获取直播点赞信息
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getLiveStatistics")
    Call<LivePraiseCountResult> getLiveStatistics(@FieldMap HashMap<String, String> params);

    /**
     * 获取授权后的链接
     */
    @GET("/miniprogramapi/dcb/getAuthUrl")
    io.reactivex.Observable<DuoCaiBaoResponse> getDcbAuthUrl(@QueryMap HashMap<String, String> params);

    /**
     * This is the host-root GET, with the reply converted to CloudRctListResponse.
     */
    @GET("/")
    io.reactivex.Observable<CloudRctListResponse> getCloudRctList(@Header("BaseUrlName") String baseUrlName);

    /**
     * Despite its name, this posts to the scene live comment path and converts to
     * LiveCommentListResult.
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getCommentList")
    Call<LiveCommentListResult> getCommentListByFirst(@FieldMap HashMap<String, String> params);

    /**
     * The leading slash roots this at the host, so any path in the base URL is dropped. This
     * differs from the relative sceneapi path used by getCommentListByFirst.
     */
    @FormUrlEncoded
    @POST("/trainingapi/api/training/live/getCommentList")
    Call<LiveCommentListResult> getLiveCommentList(@FieldMap HashMap<String, String> params);

    /**
     * 获取预约数量
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getAdvanceCount")
    Call<GetAdvanceCountResponse> getAdvanceCount(@FieldMap HashMap<String, String> params);

    /**
     * 预约列表
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getMyAdvanceList")
    io.reactivex.Observable<ResponseBody> getMyAdvanceList(@FieldMap HashMap<String, String> params);

    /**
     * This posts a live comment and receives a CommonResponse.
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/doComment")
    Call<CommonResponse> doLiveComment(@FieldMap HashMap<String, String> params);


    /**
     * This is a form POST to the rftapi path, with the reply converted to NewsLiveProgramResponse.
     */
    @FormUrlEncoded
    @POST("rftapi/api/rft/getChannelLivingProgram")
    Call<NewsLiveProgramResponse> getChannelLivingProgram(@FieldMap HashMap<String, String> params);

    /**
     * 获取IM地址
     */
    @FormUrlEncoded
    @POST("auxiliaryapi/api/scene/live/getIMRequestAddr")
    Call<ALImAddrResponse> getIMRequestAddr(
            @FieldMap HashMap<String, String> params);


    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("auxiliaryapi/api/scene/live/getUserConfig")
    Call<NewsLiveUserSigBean> getUserConfig(@FieldMap HashMap<String, String> params);

    /**
     * This accepts any Map of form fields.
     */
    @FormUrlEncoded
    @POST("sceneapi/config/queryGiftReward")
    Call<LiveGiftRewardConfigResponse> queryGiftReward(@FieldMap Map<String, String> params);

    /**
     * 获取用户预约的直播
     */
    @POST("liveapi/live/getUserBookingLive")
    io.reactivex.Observable<NewsContentResult2> getUserBookingLive(@Body LiveNewListParam param);

    /**
     * 设置直播预约
     */
    @POST("liveapi/live/setBooking")
    io.reactivex.Observable<DoAdvanceNewResult> setBooking(@Body Object live);


    /**
     * 直播列表
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getAllList")
    Call<NewsLiveListResult> getAllLiveList(@FieldMap HashMap<String, String> params);


    /**
     * This is a form POST with a raw reply, unlike the liveapi list calls that convert to
     * NewsContentResult2.
     */
    @FormUrlEncoded
    @POST("contentapi/api/content/searchLiveByCode")
    Call<ResponseBody> searchLiveByCode(@FieldMap HashMap<String, String> params);


    /**
     * 按状态获取直播列表
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getLiveListByState")
    io.reactivex.Observable<ResponseBody> getLiveListByState(@FieldMap HashMap<String, String> params);


    /**
     * getColumnLiveListByCode and findLiveList start with a slash and resolve from the host root.
     * getRecommendLiveList and getLiveList are relative to the base URL's path, so with a base URL
     * that has a path they reach different locations.
     */
    @GET("/liveapi/live/getColumnLiveListByCode")
    io.reactivex.Observable<NewsContentResult2> getColumnLiveListByCode(@QueryMap HashMap<String, String> params);


    /**
     * This path is relative to the base URL, unlike getColumnLiveListByCode.
     */
    @GET("liveapi/live/getRecommendLiveList")
    io.reactivex.Observable<NewsContentResult2> getRecommendLiveList(@QueryMap HashMap<String, String> params);

    @GET("/liveapi/live/findLiveList")
    io.reactivex.Observable<NewsContentResult2> findLiveList(@QueryMap HashMap<String, String> params);

    /**
     * This path is relative, with the reply converted to NewsContentResult2.
     */
    @GET("liveapi/live/getLiveList")
    io.reactivex.Observable<NewsContentResult2> getLiveList(@QueryMap HashMap<String, String> params);

    /**
     * 直播详情
     */
    @GET("sceneapi/api/scene/live/getLiveDetail")
    Call<ResponseBody> getLiveDetail(@QueryMap HashMap<String, String> params);


    /**
     * This is a GET that returns the raw body.
     */
    @GET("contentapi/api/content/getContentListByPublishTime")
    Call<ResponseBody> getContentListByPublishTime(@QueryMap HashMap<String, String> params);

    /**
     * 预约
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/doAdvance")
    Call<DoAdvanceResult> doAdvance(@FieldMap HashMap<String, String> params);

    /**
     * 预约rx
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/doAdvance")
    io.reactivex.Observable<DoAdvanceResult> doAdvanceRx(@FieldMap HashMap<String, String> params);

    /**
     * 取消预约
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/cancelAdvance")
    Call<DoAdvanceResult> cancelAdvance(@FieldMap HashMap<String, String> params);

    /**
     * 取消预约 rx
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/cancelAdvance")
    io.reactivex.Observable<DoAdvanceResult> cancelAdvanceRx(@FieldMap HashMap<String, String> params);

    /**
     * Both report lists convert to LiveReportListResult. The path chooses between live and no-live
     * reports.
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getLiveReportList")
    Call<LiveReportListResult> getLiveReportList(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/getNoLiveReportList")
    Call<LiveReportListResult> getNoLiveReportList(@FieldMap HashMap<String, String> params);

    /**
     * 赠送礼物
     */
    @FormUrlEncoded
    @POST("sceneapi/api/scene/live/givePresent")
    Call<SendGiftResponse> givePresent(@FieldMap HashMap<String, String> params);

    /**
     * This is a GET under styleCard that returns the raw body.
     */
    @GET("contentapi/api/styleCard/getTopicInfo")
    Call<ResponseBody> getTopicInfo(@QueryMap HashMap<String, String> params);


    /**
     * 内容检查
     */
    @FormUrlEncoded
    @POST("supervisionapi/words/contentCheck")
    io.reactivex.Observable<ContentCheckResponse> checkContent(@FieldMap HashMap<String, String> params);


    /**
     * 删除我的评论
     */
    @POST("contentapi/api/content/delMyComment")
    @FormUrlEncoded
    io.reactivex.Observable<BaseResponse> delMyComment(@FieldMap HashMap<String, String> params);

    /**
     * 获取栏目下的全部内容
     */
    @POST("contentapi/api/content/getChannelAllContents")
    @FormUrlEncoded
    Call<ResponseBody> getChannelAllContents(@FieldMap HashMap<String, String> params);

    /**
     * 获取栏目下的全部内容
     */
    @POST("contentapi/api/content/getChannelAllContents")
    @FormUrlEncoded
    io.reactivex.Observable<ResponseBody> getChannelAllContentsRx(@FieldMap HashMap<String, String> params);

    /**
     * This is a POST to the host root with no body parameter, so only the BaseUrlName header
     * distinguishes it. The reply is converted to DGReporterResponse.
     */
    @POST("/")
    io.reactivex.Observable<DGReporterResponse> getDgReporter(@Header("BaseUrlName") String baseUrlName);

    /**
     * This is the host-root GET, with the reply converted to MinshengListResponse.
     */
    @GET("/")
    io.reactivex.Observable<MinshengListResponse> getMinshengList(@Header("BaseUrlName") String baseUrlName);


}
