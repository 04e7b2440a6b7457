/*
 * Ends the stored user's session on the server. requestLoginOut posts UserManager's current user
 * id and token as form fields to the login-out endpoint. It hands the CommonResponse to the view's
 * handleLoginOutResult, and failures go to handleError under LoginOutLogic's class name.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.user.LoginOutLogic;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.user.ModifyUserInfoWrapper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import user.UserManager;

/**
 * The account pages' requests: log out (the user's session ends on the server; the page then
 * forgets the user, whatever the answer).
 */
public class ModifyUserInfoPresenter extends RxPresenter<ModifyUserInfoWrapper.View> implements ModifyUserInfoWrapper.Presenter {

    interface Api {
        @FormUrlEncoded
        @POST("memberapi/api/login/loginOut")
        Observable<CommonResponse> loginOut(@FieldMap Map<String, String> params);
    }

    public ModifyUserInfoPresenter(Context context, ModifyUserInfoWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestLoginOut() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserManager.getInstance().getUserId());
        map.put("token", UserManager.getInstance().getToken());
        // The Retrofit proxy is created for this one call; the id and token are read at call time,
        // so they must still be stored when logout is requested.
        request(RetrofitManager.getInstance().create(Api.class).loginOut(map), LoginOutLogic.class.getName(),
                view::handleLoginOutResult);
    }
}
