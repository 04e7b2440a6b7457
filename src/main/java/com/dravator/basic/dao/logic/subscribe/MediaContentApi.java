package com.dravator.basic.dao.logic.subscribe;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Content of the media accounts (self-media) service.
 */
public interface MediaContentApi {

    /** One content item of a media account, with its account (contentId, cId). */
    @GET("mediaapi/api/media/getContentDetail")
    Observable<MediaBean> getMediaContentDetail(@QueryMap Map<String, String> params);

    /** Adds a media account's content item to the user's collection (contentId, mediaId, userId). */
    @FormUrlEncoded
    @POST("mediaapi/api/media/collect")
    Observable<CommonResponse> addCollect(@FieldMap Map<String, String> params);

    /** Removes a media account's content item from the user's collection. */
    @FormUrlEncoded
    @POST("mediaapi/api/media/cancelCollect")
    Observable<CommonResponse> cancelCollect(@FieldMap Map<String, String> params);
}
