package com.dravator.basic.dao.logic.news;

import com.dravator.basic.dao.model.response.news.OtherSiteResult;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Content lists of the content service that NewsApiService does not declare. Lists come as raw
 * JSON (a NewsContentResult page).
 */
public interface NewsListApi {

    /** A page of a channel of another site that shares its channels (siteCode, channelCode). */
    @GET("contentapi/api/sharechannel/getNewsBySiteCode")
    Observable<ResponseBody> getNewsBySiteCode(@QueryMap Map<String, String> params);

    /** The contents of a topic, a page at a time (topicId, pageNum, pageSize). */
    @GET("contentapi/api/topic/getTopicContents")
    Observable<ResponseBody> getTopicContents(@QueryMap Map<String, String> params);

    /** The contents of one group (channel) of a topic (groupId, pageNum, pageSize). */
    @GET("contentapi/api/topic/getGroupContents")
    Observable<ResponseBody> getTopicGroupContents(@QueryMap Map<String, String> params);

    /** The name, logo and download page of another site of the same maker. */
    @GET("contentapi/api/site/getSiteInfo")
    Observable<OtherSiteResult> getOtherSiteInfo(@Query("siteId") String siteId);
}
