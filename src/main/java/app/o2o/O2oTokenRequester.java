package app.o2o;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.user.O2OBaseParams;
import com.dravator.basic.dao.model.response.user.O2oTokenResponse;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import user.UserManager;

/**
 * Asks the server for an O2O application's token for the signed-in user (params name the
 * application, e.g. "cloud"); a token answered goes to onToken on the main thread, a failure is
 * dropped.
 */
public final class O2oTokenRequester {

    interface Api {
        @FormUrlEncoded
        @POST("o2oapi/api/o2o/getToken")
        io.reactivex.Observable<O2oTokenResponse> getToken(@FieldMap Map<String, String> params);
    }

    private O2oTokenRequester() {
    }

    public static void requestToken(O2OBaseParams params, Consumer<O2oTokenResponse> onToken) {
        Map<String, String> map = params.getMap();
        map.put("userId", UserManager.getInstance().getUserId());
        map.put("token", UserManager.getInstance().getToken());
        RetrofitManager.getInstance().create(Api.class).getToken(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess() && response.token != null) {
                        onToken.accept(response);
                    }
                }, error -> {
                });
    }
}
