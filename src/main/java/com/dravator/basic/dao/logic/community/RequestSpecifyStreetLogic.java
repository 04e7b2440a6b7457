/*
 * Fetches information on one specified community. RequestSpecifyStreetParams are cast from the
 * common parameters, and invokeLogic fires a task calling getSpecifyStreet that hands a
 * SpecifyStreetResponse to defaultCallBack.
 */
package com.dravator.basic.dao.logic.community;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.community.RequestSpecifyStreetParams;
import com.dravator.basic.dao.model.response.community.SpecifyStreetResponse;

import data.CardListAdapter;

/**
 * <p>获取指定社区信息</p>
 */
public class RequestSpecifyStreetLogic extends BaseLogic{

    /**
     * Set in each constructor. A null from getCommonParams stays null after the cast and is passed
     * as is to getSpecifyStreet.
     */
    private RequestSpecifyStreetParams params;

    public RequestSpecifyStreetLogic(Context appContext, Messenger responseMessenger, Bundle params) {
        super(appContext, responseMessenger, params);
        this.params = (RequestSpecifyStreetParams) getCommonParams();
    }

    public RequestSpecifyStreetLogic(Context appContext, RemoteCallbackList callbackList, Bundle params) {
        // Same as the Messenger constructor apart from the RemoteCallbackList reply target.
        super(appContext, callbackList, params);
        this.params = (RequestSpecifyStreetParams) getCommonParams();
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LoginNavigator<SpecifyStreetResponse>(defaultCallBack) {
            @Override
            public SpecifyStreetResponse call() {
                return CardListAdapter.getInstance(context).getCommunityApi().getSpecifyStreet(params);
            }
        });
    }
}
