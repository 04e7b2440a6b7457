/*
 * Lists the communities the user follows. RequestMyStreetParams are cast from the common
 * parameters, and invokeLogic fires a task whose call() invokes getMyStreetList on the community
 * API from the CardListAdapter singleton, with the result going to defaultCallBack.
 */
package com.dravator.basic.dao.logic.community;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.community.RequestMyStreetParams;
import com.dravator.basic.dao.model.response.community.StreetListResponse;

import data.CardListAdapter;

/**
 * <p>请求我的关注社区列表逻辑</p>
 */
public class RequestMyStreetListLogic extends BaseLogic {

    /**
     * Both constructors assign it through this.params because the Bundle argument shares the name.
     * invokeLogic reads it only when the task's call() executes.
     */
    private RequestMyStreetParams params;

    public RequestMyStreetListLogic(Context appContext, Messenger responseMessenger, Bundle params) {
        super(appContext, responseMessenger, params);
        this.params = (RequestMyStreetParams) getCommonParams();
    }

    public RequestMyStreetListLogic(Context appContext, RemoteCallbackList callbackList, Bundle params) {
        super(appContext, callbackList, params);
        this.params = (RequestMyStreetParams) getCommonParams();
    }

    @Override
    public void invokeLogic() {
        // The result is the street list of the reply, as in RequestGroupStreetListLogic.
        fireConcurrenceTask(new LoginNavigator<StreetListResponse>(defaultCallBack) {
            @Override
            public StreetListResponse call() {
                return CardListAdapter.getInstance(context).getCommunityApi().getMyStreetList(params);
            }
        });
    }
}
