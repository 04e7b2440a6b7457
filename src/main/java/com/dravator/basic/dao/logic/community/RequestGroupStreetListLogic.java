/*
 * Lists the communities of a community group. RequestGroupStreetListParams are cast from the
 * common parameters, and invokeLogic fires a task that calls getGroupStreetList and returns a
 * StreetListResponse to defaultCallBack.
 */
package com.dravator.basic.dao.logic.community;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.community.RequestGroupStreetListParams;
import com.dravator.basic.dao.model.response.community.StreetListResponse;

import data.CardListAdapter;

/**
 * <p>请求社区组的社区列表逻辑</p>
 */
public class RequestGroupStreetListLogic extends BaseLogic{

    /**
     * Differs from RequestMyStreetListLogic in its params type and API method; both return a
     * StreetListResponse.
     */
    private RequestGroupStreetListParams params;

    public RequestGroupStreetListLogic(Context appContext, Messenger responseMessenger, Bundle params) {
        super(appContext, responseMessenger, params);
        this.params = (RequestGroupStreetListParams) getCommonParams();
    }

    public RequestGroupStreetListLogic(Context appContext, RemoteCallbackList callbackList, Bundle params) {
        super(appContext, callbackList, params);
        // A null from getCommonParams stays null after this cast, while any other wrong type
        // throws ClassCastException.
        this.params = (RequestGroupStreetListParams) getCommonParams();
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LoginNavigator<StreetListResponse>(defaultCallBack) {
            @Override
            public StreetListResponse call() {
                return CardListAdapter.getInstance(context).getCommunityApi().getGroupStreetList(params);
            }
        });
    }
}
