package app.api;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Device registration for the daily-living statistics.
 */
public interface DailyLivingApi {

    /**
     * Sends the device id with the common parameters. The raw reply is returned.
     */
    @FormUrlEncoded
    @POST("auxiliaryapi/api/device/report")
    Observable<ResponseBody> postDeviceId(@FieldMap Map<String, String> params);
}
