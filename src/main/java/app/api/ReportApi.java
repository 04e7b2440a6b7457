package app.api;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.params.main.ReportResourceAccessParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult2;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Site config, channel look-ups and usage reports.
 */
public interface ReportApi {

    /**
     * The shared site config file (absolute URL); the raw response, so the caller can cache the
     * text as it came.
     */
    @GET
    Observable<Response<ResponseBody>> getSiteJson(@Url String url);

    /**
     * Reports that a resource (video, audio) of a content was played.
     */
    @POST("auxiliaryapi/api/report/resourceAccess")
    Observable<BaseResponse> postResourceAccess(@Body ReportResourceAccessParams params);

    /**
     * Daily-living usage report. The reply is not read.
     */
    @FormUrlEncoded
    @POST("auxiliaryapi/api/report/dailyLiving")
    Observable<Void> postDailyLiving(@FieldMap Map<String, String> params);

    /**
     * Service visit record (type and service id). The reply is not read.
     */
    @FormUrlEncoded
    @POST("auxiliaryapi/api/report/serviceVisit")
    Observable<Void> postServiceVisit(@FieldMap Map<String, String> params);

    /**
     * Joins the user to the community plates in "plateIds" (CityPlateAdapter's join button).
     */
    @FormUrlEncoded
    @POST("auxiliaryapi/api/plate/joinPlates")
    Observable<BaseResponse> joinPlates(@FieldMap Map<String, String> params);

    /**
     * One channel by id.
     */
    @GET("contentapi/api/channel/getChannelInfo")
    Observable<ChannelBean> getChannelInfo(@QueryMap Map<String, String> params);

    /**
     * One channel by its code (alias).
     */
    @GET("contentapi/api/channel/getChannelByCode")
    Observable<ChannelBean> getChannelList(@QueryMap Map<String, String> params);

    /**
     * A channel's static JSON file (absolute URL).
     */
    @GET
    Observable<ChannelBean> getChannelJson(@Url String url);

    /**
     * The live broadcasts of a live column of the live platform (columnCode, pageNum, pageSize);
     * sent through NewLivePlatformRetrofitManager.
     */
    @GET("liveapi/live/getColumnLiveListByCode")
    Observable<NewsContentResult2> query(@QueryMap Map<String, String> params);

    /** Today's weather of the site's area (categoryId), from the site server's weather service. */
    @GET("auxiliaryapi/api/weather/getWeather")
    Observable<com.dravator.basic.dao.model.response.main.WeatherHFData> getHFWeather(@QueryMap Map<String, String> params);

    /** The weather of a place from Tencent's location service (signed parameters). */
    @GET("https://apis.map.qq.com/ws/weather/v1/")
    Observable<com.dravator.basic.dao.model.response.main.WeatherTCData> getTCWeather(@QueryMap Map<String, String> params);
}
