package app.api;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.user.UploadTaskRateParam;
import com.dravator.basic.dao.model.response.CkxxAppConfigResponse;
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;
import com.dravator.basic.dao.model.response.user.BindRankModilarConfig;
import com.dravator.basic.dao.model.response.user.CouponParam;
import com.dravator.basic.dao.model.response.user.CouponResponse;
import com.dravator.basic.dao.model.response.user.DgAuthCodeResponse;
import com.dravator.basic.dao.model.response.user.SignInActivityResponse;
import com.dravator.basic.dao.model.response.user.StaticsInfoResponse;
import com.dravator.basic.dao.model.response.user.UserAuthorizedResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * App and user configuration endpoints: mini-program authorisation, auth codes, third-party app
 * keys, reporter uploads and task progress. Relative paths resolve under the API base URL.
 */
public interface ConfigApi {

    /**
     * Which scopes ("range") the user has already granted the mini program appId. JSON body,
     * because range is a list.
     */
    @POST("userapi/api/user/getUserAuthorized")
    Observable<UserAuthorizedResponse> getUserAuthorized(@Body Map<String, Object> params);

    /**
     * A one-time auth code for the logged-in user (code plus its validity in seconds).
     */
    @FormUrlEncoded
    @POST("userapi/api/user/getAuthCode")
    Observable<DgAuthCodeResponse> getDgAuthCode(@FieldMap Map<String, String> params);

    /**
     * App key and (encrypted) secret of the reference-news app, for the web page bridge.
     */
    @GET("configapi/api/app/getCkxxAppConfig")
    Observable<CkxxAppConfigResponse> getCkxxAppConfig(@QueryMap Map<String, String> params);

    /**
     * The published sign-in activities (a static JSON list at an absolute URL).
     */
    @GET
    Observable<List<ActivitySignInRuleBean>> getSignInRuleList(@Url String url);

    /**
     * One sign-in activity's state for the user's organisation, by the activity's id (absolute URL).
     */
    @GET
    Observable<SignInActivityResponse> getSignInInfo(@Url String url, @Query("orgCode") String orgCode,
                                                     @Query("id") String id);

    /**
     * A page of the O2O user's coupons (by the user token), of the lessee named (e.g. "huizhou").
     */
    @POST("o2oapi/api/coupon/getCouponList")
    Observable<CouponResponse> getCouponList(@Query("utoken") String utoken, @Query("lesseeCode") String lesseeCode,
                                             @Body CouponParam param);

    /**
     * The O2O user's coin statistics (cash income, coins of today), by the user token.
     */
    @GET("o2oapi/api/coin/getStaticsInfo")
    Observable<StaticsInfoResponse> getStaticsInfo(@Query("utoken") String utoken);

    /**
     * The site's street-binding module config, a static JSON file at an absolute URL.
     */
    @GET
    Observable<BindRankModilarConfig> getBindRankConfig(@Url String url);

    /**
     * Binds the signed-in user to a cottage of a street module (rankModilarId, cottageId, userId,
     * token).
     */
    @FormUrlEncoded
    @POST("userapi/api/user/bindRankModilar")
    Observable<BaseResponse> bindRankModilar(@FieldMap Map<String, String> params);

    /**
     * Reporter position report (token, longitude, latitude).
     */
    @FormUrlEncoded
    @POST("userapi/api/reporter/uploadInfo")
    Observable<CommonResponse> uploadReporterInfo(@FieldMap Map<String, String> params);

    /**
     * Reporter position report with the address and lessee id, for sites that send the address.
     */
    @FormUrlEncoded
    @POST("userapi/api/reporter/uploadAddress")
    Observable<CommonResponse> uploadReporterAddress(@FieldMap Map<String, String> params);

    /**
     * Progress of a user task (actionType on contentId).
     */
    @POST("integralapi/api/task/uploadTaskRate")
    Observable<BaseResponse> uploadTaskRate(@Body UploadTaskRateParam param);

    /** The site's service groups, each with its services (the home page's service entries). */
    @GET("serviceapi/api/service/getServiceGroupList")
    Observable<com.dravator.basic.dao.model.response.user.AppServiceResult> getAppServiceList(@QueryMap Map<String, String> params);

    /**
     * The user's choice of personalised recommendation (recommendSwitch 1 or 0), posted to the
     * address the caller names.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse> updateRecommendSwitch(@Url String url, @FieldMap Map<String, String> params);
}
