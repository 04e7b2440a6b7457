/*
 * Sends the me page's requests and hands each answer to one handler of the LoginWrapper view.
 * Profile, points and O2O calls use Retrofit proxies of the nested Api, and the four lists use
 * ChannelListRequester. Every call goes through the inherited request(observable, tag, consumer),
 * whose tag names the request in handleError. UserManager's singleton supplies the signed-in
 * user's id and token. getO2oToken comes first, and the token its handler receives is then passed
 * to getO2oUserInfo.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.user.O2oTokenLogic;
import com.dravator.basic.dao.logic.user.O2oUserInfoLogic;
import com.dravator.basic.dao.logic.user.PersonalIntegralLogic;
import com.dravator.basic.dao.logic.user.UserInfoLogic;
import com.dravator.basic.dao.model.params.user.O2OBaseParams;
import com.dravator.basic.dao.model.params.user.PersonalIntegralParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.user.O2OObjResponse;
import com.dravator.basic.dao.model.response.user.O2oTokenResponse;
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.user.LoginWrapper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import app.integral.AppVariantConfig;
import app.integral.SignInHelper;
import request.ChannelListRequester;
import user.UserManager;

/**
 * The me page's requests: the signed-in user's profile (the server's copy replaces the stored one)
 * and points; the sign-in activity (SignInHelper); the header cards, daily tasks, common tools and more
 * services lists (the channels of the site's userHeaderKey, userDailyTaskKey, userCommonKey and
 * userMoreKey) and the user's live / assistant permissions. The cloud editor and reporter requests are
 * not sent (their server paths are not in this source): nothing is answered.
 */
public class LoginPresenter extends RxPresenter<LoginWrapper.View> implements LoginWrapper.Presenter {

    interface Api {
        /**
         * getUserInfoDetail answers with a raw JsonObject rather than a bean, so that
         * getUserInfoDetail and requestUserPermission can check "data" themselves and read single
         * flags from it.
         */
        @FormUrlEncoded
        @POST("memberapi/api/user/getUserInfoDetail")
        Observable<JsonObject> getUserInfoDetail(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("integralapi/api/integral/getPersonalIntegral")
        Observable<PersonalIntegralResponse> getPersonalIntegral(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("o2oapi/api/o2o/getToken")
        Observable<O2oTokenResponse> getO2oToken(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("o2oapi/api/o2o/getUserInfo")
        Observable<O2OObjResponse> getO2oUserInfo(@FieldMap Map<String, String> params);
    }

    public LoginPresenter(Context context, LoginWrapper.View view) {
        super(context, view);
    }

    /**
     * create is called on every request, so no proxy is kept in a field between calls.
     */
    private Api api() {
        return RetrofitManager.getInstance().create(Api.class);
    }

    @Override
    public void getUserInfoDetail(UserInfoParams params) {
        // Failures are tagged with UserInfoLogic's class name; an answer whose "data" is missing
        // or not an object never reaches handleUserInfo.
        request(api().getUserInfoDetail(params.getMap()), UserInfoLogic.class.getName(), answer -> {
            if (answer.has("data") && answer.get("data").isJsonObject()) {
                // Gson fills UserInfoBean from the fields of "data" that match its field names.
                view.handleUserInfo(new Gson().fromJson(answer.get("data"), UserInfoBean.class));
            }
        });
    }

    @Override
    public void getPersonalIntegral(PersonalIntegralParams params) {
        // The signed-in user's id and token are put into the map that params returns, replacing
        // any values already held under those keys.
        Map<String, String> map = params.getMap();
        map.put("userId", UserManager.getInstance().getUserId());
        map.put("token", UserManager.getInstance().getToken());
        // Failures are tagged with PersonalIntegralLogic's class name, and the answer is passed to
        // the view as received.
        request(api().getPersonalIntegral(map), PersonalIntegralLogic.class.getName(), view::handlePersonalIntegral);
    }

    @Override
    public void requestHeaderData() {
        // requestDailyTask, requestCommonData and requestServiceData follow the same pattern; each
        // differs only in the alias key read from AppVariantConfig, the tag and the view handler.
        requestChannels(AppVariantConfig.getUserHeaderKey(), "requestHeaderData", view::handleHeaderData);
    }

    @Override
    public void requestDailyTask() {
        requestChannels(AppVariantConfig.getUserDailyTaskKey(), "requestDailyTask", view::handleDailyTask);
    }

    @Override
    public void requestCommonData() {
        requestChannels(AppVariantConfig.getUserCommonKey(), "requestCommonData", view::handleCommonData);
    }

    @Override
    public void requestServiceData() {
        requestChannels(AppVariantConfig.getUserMoreKey(), "requestServiceData", view::handleServiceData);
    }

    /** A list of the page: the channels of the site's alias for it (none when the site names no alias). */
    private void requestChannels(String alias, String tag, io.reactivex.functions.Consumer<ChannelListResult> onResult) {
        // TextUtils.isEmpty is true for both null and "", so a site with no alias sends no request
        // and its handler is never called.
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        ChannelListParams params = new ChannelListParams();
        params.setCode(alias);
        // The alias becomes the channel code of the list request; the tag is the public method's
        // name, so handleError can tell the four lists apart.
        request(ChannelListRequester.load(context, params), tag, onResult);
    }

    @Override
    public void requestUserPermission(ChannelListResult result, boolean openLive, boolean rbacUser) {
        // the live and assistant entries are the signed-in user's by the user info the server gives
        Map<String, Boolean> permissions = new java.util.HashMap<>();
        // Both flags start false, so a logged-out user, or an answer without them, gets false for
        // live and assistant.
        permissions.put("liveUser", false);
        permissions.put("rbacUser", false);
        if (!UserManager.getInstance().isLogin()) {
            // A logged-out user is answered at once, without a request.
            view.handleUserPermission(result, permissions);
            return;
        }
        UserInfoParams params = new UserInfoParams(UserManager.getInstance().getUserId());
        // This is the same endpoint as getUserInfoDetail, tagged "requestUserPermission" so its
        // failures stay apart from the profile's.
        request(api().getUserInfoDetail(params.getMap()), "requestUserPermission", answer -> {
            // A missing or non-object "data" becomes an empty object, so the view is still called,
            // with both flags false.
            JsonObject user = answer.has("data") && answer.get("data").isJsonObject()
                    ? answer.getAsJsonObject("data") : new JsonObject();
            // Example: data {"liveUser": true} gives liveUser true and rbacUser false; the channel
            // result passes through unchanged.
            permissions.put("liveUser", user.has("liveUser") && user.get("liveUser").getAsBoolean());
            permissions.put("rbacUser", user.has("rbacUser") && user.get("rbacUser").getAsBoolean());
            view.handleUserPermission(result, permissions);
        });
    }

    @Override
    public void requestFindByVerifyPhone() {
    }

    @Override
    public void requestDraftLib() {
    }

    @Override
    public void getUnAuditNum() {
    }

    @Override
    public void getSignInActivity(String token, String scene) {
        // the published sign-in activity of the page's scene, with its info for the cloud token's holder
        SignInHelper.loadRuleList(context, token, scene, (response, rule) -> {
            // The sign-in answer is handed on only while view is non-null.
            if (view != null) {
                view.handleSignInActivity(response, rule);
            }
        });
    }

    @Override
    public void getO2oToken(O2OBaseParams params) {
        Map<String, String> map = params.getMap();
        map.put("userId", UserManager.getInstance().getUserId());
        map.put("token", UserManager.getInstance().getToken());
        // An answer whose isSuccess() is false reaches handleO2oToken as null, so the view sees
        // null for both a refused token and a token it must not use.
        request(api().getO2oToken(map), O2oTokenLogic.class.getName(),
                response -> view.handleO2oToken(response.isSuccess() ? response : null));
    }

    @Override
    public void getO2oUserInfo(O2oTokenResponse token) {
        // the O2O user's account (its balances), by the user token and lessee code of the O2O token
        Map<String, String> map = new java.util.HashMap<>();
        // Null fields of the token are sent as empty strings, so both keys are always posted;
        // token itself must be non-null, so the null that handleO2oToken may receive must not be
        // passed here.
        map.put("utoken", token.utoken == null ? "" : token.utoken);
        map.put("lesseeCode", token.lesseeCode == null ? "" : token.lesseeCode);
        // Failures are tagged with O2oUserInfoLogic's class name.
        request(api().getO2oUserInfo(map), O2oUserInfoLogic.class.getName(), view::handleO2oUserInfo);
    }

    @Override
    public void uploadReporterLocation(String latitude, String longitude, String address) {
    }

    @Override
    public void gyUploadReporterByIdentity() {
    }
}
