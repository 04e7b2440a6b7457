/*
 * Declares the Retrofit calls that follow or unfollow a media account, sent as form-encoded POSTs,
 * and a GET search of media accounts by keyword, each answering with an RxJava Observable of the
 * parsed response.
 */
package api;

import com.dravator.basic.common.base.CommonResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Following of media accounts (subscriptions).
 */
public interface SubscribeApiService {

    /**
     * Each entry of params goes out as a form field in the POST body.
     */
    @FormUrlEncoded
    @POST("mediaapi/api/media/follow")
    Observable<CommonResponse> followMedia(@FieldMap Map<String, String> params);

    /**
     * Takes the same form-field map as followMedia, but undoes a follow.
     */
    @FormUrlEncoded
    @POST("mediaapi/api/media/cancelFollow")
    Observable<CommonResponse> cancelFollowMedia(@FieldMap Map<String, String> params);

    /** Media accounts whose name matches the keyword (keyword, pageNum, pageSize). */
    @retrofit2.http.GET("mediaapi/api/media/searchMedia")
    Observable<com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult> searchMedia(@retrofit2.http.QueryMap Map<String, String> params);
}
