package app.api;

import com.dravator.basic.dao.model.others.O2OLoginExchangeResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Login exchange of the points shop: the app user's session is exchanged for the shop's
 * timestamped login params (same exchange as {@link api.O2OApiService#exchangeO2OLogin}).
 */
public interface IntegralLoginApi {

    @FormUrlEncoded
    @POST("o2oapi/api/o2o/loginExchange")
    Observable<O2OLoginExchangeResponse> login(@FieldMap Map<String, String> params);
}
