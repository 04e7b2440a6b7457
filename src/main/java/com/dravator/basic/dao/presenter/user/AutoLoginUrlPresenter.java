/*
 * Builds the O2O login exchange parameters from the caller's inputs and sends them to
 * O2OApiService. The answer goes to the callback the caller passes in, not to a view method, so
 * each caller decides what to do with the exchange result.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;

import api.O2OApiService;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.others.O2OLoginExchangeResponse;
import com.dravator.basic.dao.model.others.O2OLoginParams;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.user.AutoLoginUrlWrapper;

import io.reactivex.functions.Consumer;

/**
 * Logs the app user in to partner web pages through the O2O login exchange.
 */
public class AutoLoginUrlPresenter extends RxPresenter<AutoLoginUrlWrapper.View> implements AutoLoginUrlWrapper.Presenter {

    public AutoLoginUrlPresenter(Context context, AutoLoginUrlWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestO2OLogin(String appKey, String application, String redirect,
                                Consumer<O2OLoginExchangeResponse> callback) {
        // The app key is set by the constructor, and the application and redirect by setters, all
        // before the map is read.
        O2OLoginParams params = new O2OLoginParams(appKey);
        params.setApplication(application);
        params.setRyredirect(redirect);
        // The tag is O2OLoginParams' class name, and the callback is handed to request unchanged.
        request(RetrofitManager.getInstance().create(O2OApiService.class).exchangeO2OLogin(params.getMap()),
                O2OLoginParams.class.getName(), callback);
    }
}
