/*
 * Sends the five requests of the bind and change phone page through a private Retrofit interface.
 * Each request's fields are built by map, which adds the user's id and token. All five share one
 * tag, BindPhoneLogic's class name, so they are told apart only by their view handlers. The two
 * code-sending requests also share one handler. Answers go to the view without a success check in
 * the presenter.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.user.BindPhoneLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.user.BindPhoneParams;
import com.dravator.basic.dao.model.params.user.ChangePhoneParams;
import com.dravator.basic.dao.model.params.user.IsNeedMergeParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.model.response.user.BindPhoneResult;
import com.dravator.basic.dao.model.response.user.IsNeedMergeResult;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.user.BindOrModifyPhoneWrapper;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import user.UserManager;

/**
 * The bind / change phone page's requests, each sent with the signed-in user's id and session
 * token.
 */
public class BindOrModifyPhonePresenter extends RxPresenter<BindOrModifyPhoneWrapper.View> implements BindOrModifyPhoneWrapper.Presenter {

    /**
     * Every endpoint is a form-encoded POST under memberapi, taking the full field map produced by
     * map.
     */
    interface Api {
        @FormUrlEncoded
        @POST("memberapi/api/login/sendCode")
        Observable<CommonResponse> sendCode(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("memberapi/api/user/sendChangePhoneCode")
        Observable<CommonResponse> sendChangePhoneCode(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("memberapi/api/user/isNeedMerge")
        Observable<IsNeedMergeResult> isNeedMerge(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("memberapi/api/user/bindPhone")
        Observable<BindPhoneResult> bindPhone(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("memberapi/api/user/changePhone")
        Observable<CommonResponse> changePhone(@FieldMap Map<String, String> params);
    }

    public BindOrModifyPhonePresenter(Context context, BindOrModifyPhoneWrapper.View view) {
        super(context, view);
    }

    /**
     * This is static because it needs no presenter state; RetrofitManager.create is called for
     * every request.
     */
    private static Api api() {
        return RetrofitManager.getInstance().create(Api.class);
    }

    private static Map<String, String> map(BaseParam params) {
        // The params' own map is taken, and the user's id and token are put last, so they replace
        // any userId or token keys the params already set.
        Map<String, String> map = params.getMap();
        map.put("userId", UserManager.getInstance().getUserId());
        map.put("token", UserManager.getInstance().getToken());
        return map;
    }

    @Override
    public void sendCode(SendCodeParams params) {
        // Sending a bind code and sending a change-phone code both end in handleSendCodeResult, so
        // the view gets the same callback for either.
        request(api().sendCode(map(params)), BindPhoneLogic.class.getName(), view::handleSendCodeResult);
    }

    @Override
    public void sendChangePhoneCode(SendCodeParams params) {
        request(api().sendChangePhoneCode(map(params)), BindPhoneLogic.class.getName(), view::handleSendCodeResult);
    }

    @Override
    public void isNeedMerge(IsNeedMergeParams params) {
        // The merge check answers with its own IsNeedMergeResult, passed to the view as it is.
        request(api().isNeedMerge(map(params)), BindPhoneLogic.class.getName(), view::handleIsNeedMergeResult);
    }

    @Override
    public void bindPhone(BindPhoneParams params) {
        // Bind phone answers with a BindPhoneResult, whereas change phone below returns a plain
        // CommonResponse.
        request(api().bindPhone(map(params)), BindPhoneLogic.class.getName(), view::handleBindPhoneResult);
    }

    @Override
    public void modifyPhone(ChangePhoneParams params) {
        // Change phone goes to its own endpoint but keeps the shared BindPhoneLogic tag.
        request(api().changePhone(map(params)), BindPhoneLogic.class.getName(), view::handleModifyPhoneResult);
    }
}
