/*
 * Fetches one burst detail record. Each constructor casts the shared parameters to
 * BurstDetailParams. invokeLogic then hands fireConcurrenceTask a LoginNavigator built on the base
 * class's defaultCallBack, whose call() asks the CardListAdapter singleton for the detail and
 * returns a BurstDetailResult.
 */
package com.dravator.basic.dao.logic.burst;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.burst.BurstDetailParams;
import com.dravator.basic.dao.model.response.burst.BurstDetailResult;

import data.CardListAdapter;

/**
 * <p>请求爆料详情逻辑</p>
 */
public class RequestBurstDetailLogic extends BaseLogic {

    private BurstDetailParams params;

    public RequestBurstDetailLogic(Context appContext, Messenger responseMessenger, Bundle params) {
        super(appContext, responseMessenger, params);
        // The cast throws ClassCastException if the bundle carried another params type.
        // this.params is needed because the Bundle argument of the same name shadows the field.
        this.params = (BurstDetailParams) getCommonParams();
    }

    public RequestBurstDetailLogic(Context appContext, RemoteCallbackList callbackList, Bundle params) {
        super(appContext, callbackList, params);
        this.params = (BurstDetailParams) getCommonParams();
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LoginNavigator<BurstDetailResult>(defaultCallBack) {
            @Override
            public BurstDetailResult call() {
                return CardListAdapter.getInstance(context).getBurstDetail(params);
            }
        });
    }
}
