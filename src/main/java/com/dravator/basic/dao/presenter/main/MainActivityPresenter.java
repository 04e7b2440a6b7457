/*
 * Runs the main screen's start-up work. Each public method builds one request through the nested
 * MainApi, through NewsApiService or through PopNewsLogic, and hands it to the inherited request
 * with a tag and a View handler. The app template is not passed to the View; it is written to
 * SPUtils under AppThemeInstance.APP_THEME. The open-app report and the read and share counts are
 * subscribed here and added to disposables with empty success and error handlers, so their results
 * and failures never reach the View. User data comes either from LocalDataManager or from
 * getUserInfo over the network.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;
import android.text.TextUtils;

import app.api.NewsApiService;
import app.data.LocalDataManager;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.logic.news.PopNewsLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.PopNewsParams;
import com.dravator.basic.dao.model.params.news.AddIntegralParam;
import com.dravator.basic.dao.model.params.news.AddReadCountParams;
import com.dravator.basic.dao.model.params.news.AddShareCountParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.main.MainActivityWrapper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Presenter of the main screen: pop-up config, app template, user info, points and the
 * app-open report.
 */
public class MainActivityPresenter extends RxPresenter<MainActivityWrapper.View> implements MainActivityWrapper.Presenter {

    /** Endpoints only the main screen uses. */
    public interface MainApi {
        /** The app template (theme, tabs) of the site, as JSON text. */
        @GET("json/config/apptpl.json")
        Observable<ResponseBody> getAppTemplate();

        /**
         * The query parameters are whatever UserInfoParams.getMap gives in userInfo.
         */
        @GET("userapi/api/user/getUserInfo")
        Observable<UserInfoBean> getUserInfo(@QueryMap Map<String, String> params);

        /**
         * Form-encoded POST: each map entry becomes a form field. In setOpenApp the map is
         * BaseParam's common map plus type=openApp.
         */
        @FormUrlEncoded
        @POST("operationapi/api/operation/statistics/save")
        Observable<CommonResponse> reportOpenApp(@FieldMap Map<String, String> params);
    }

    public MainActivityPresenter(Context context, MainActivityWrapper.View view) {
        super(context, view);
    }

    /**
     * A MainApi proxy is asked of RetrofitManager on each call rather than kept in a field.
     */
    private MainApi api() {
        return RetrofitManager.getInstance().create(MainApi.class);
    }

    @Override
    public void requestPopupsNews(PopNewsParams params, boolean forceRefresh) {
        // forceRefresh reaches request as the int 1 or 0, and the PopNewsLogic class name serves
        // as the tag.
        request(new PopNewsLogic(params).request(), PopNewsLogic.class.getName(), forceRefresh ? 1 : 0,
                popDataBean -> view.handlePopNews(popDataBean));
    }

    /**
     * The template is stored where AppThemeInstance looks for an updated one at start
     * (AppThemeInstance.APP_THEME), so it is used from the next start on.
     */
    @Override
    public void requestAppConfig() {
        // ResponseBody::string turns the raw body into text before the callback. An empty or null
        // string leaves the saved template untouched, so a blank reply never overwrites one stored
        // earlier.
        request(api().getAppTemplate().map(ResponseBody::string), "requestAppConfig", json -> {
            if (!TextUtils.isEmpty(json)) {
                SPUtils.putString(context, AppThemeInstance.APP_THEME, json);
            }
        });
    }

    @Override
    public void setOpenApp() {
        // BaseParam supplies the common parameters, and type=openApp names the event.
        HashMap<String, String> params = new BaseParam().getMap();
        params.put("type", "openApp");
        // Only the report matters; its reply is not shown.
        disposables.add(api().reportOpenApp(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(response -> {
                }, error -> {
                }));
    }

    @Override
    public void userLocalData(boolean refresh) {
        // The stored user is read before the view check, so it is loaded even when the view is
        // gone. handleUserFollowList runs whenever a view exists, whether or not refresh was asked
        // or a stored user was found.
        UserInfoBean local = new LocalDataManager(context).getUserInfo();
        if (view == null) {
            return;
        }
        // The stored user is pushed only when refresh is true and one was found. A null local user
        // leaves the View's user as it is.
        if (refresh && local != null) {
            view.handleUserInfo(local);
        }
        view.handleUserFollowList();
    }

    @Override
    public void userInfo(UserInfoParams params) {
        // Unlike userLocalData, this asks the network and passes the answer straight to
        // handleUserInfo.
        request(api().getUserInfo(params.getMap()), "userInfo", userInfoBean -> view.handleUserInfo(userInfoBean));
    }

    @Override
    public void addIntegral(AddIntegralParam params) {
        // addIntegralEvent returns a Retrofit Call, so it is wrapped with fromCall to fit request.
        request(fromCall(RetrofitManager.getInstance().create(NewsApiService.class).addIntegralEvent(params.getMap())),
                "addIntegral", response -> view.handleAddIntegral(response));
    }

    /** The app came back after a while: reported as another opening of the app. */
    @Override
    public void openStatistic() {
        // This sends the same type=openApp report as the launch does.
        setOpenApp();
    }

    @Override
    public void addReadCount(AddReadCountParams params) {
        // Read counts go to addReadCountByLog. As with shares, sendCount drops the answer.
        sendCount(RetrofitManager.getInstance().create(NewsApiService.class).addReadCountByLog(params.getMap()));
    }

    @Override
    public void addShareCount(AddShareCountParams params) {
        sendCount(RetrofitManager.getInstance().create(NewsApiService.class).addShareCount(params.getMap()));
    }

    /** Sends a count; only the report matters, its reply is not shown. */
    private void sendCount(Call<?> call) {
        // call.execute blocks inside fromCallable, and subscribeOn(io) moves it off the caller's
        // thread. A Retrofit Call runs only once, so each caller here creates a fresh Call inline.
        disposables.add(Observable.fromCallable(() -> call.execute())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(response -> {
                }, error -> {
                }));
    }
}
