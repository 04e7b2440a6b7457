package api;

import com.dravator.basic.dao.model.others.O2OLoginExchangeResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Cloud-service (O2O) login: exchanges the app session for a partner application's login
 * params (appKey, application, ryredirect).
 */
public interface O2OApiService {

    @FormUrlEncoded
    @POST("o2oapi/api/o2o/loginExchange")
    Observable<O2OLoginExchangeResponse> exchangeO2OLogin(@FieldMap Map<String, String> params);
}
