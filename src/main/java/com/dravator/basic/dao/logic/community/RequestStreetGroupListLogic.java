/*
 * Requests the list of community groups. Unlike its siblings it keeps no params field, and
 * invokeLogic fires a task calling the argument-free getStreetGroupList, which returns a
 * StreetGroupListResponse to defaultCallBack.
 */
package com.dravator.basic.dao.logic.community;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.response.community.StreetGroupListResponse;

import data.CardListAdapter;

/**
 * <p>请求社区组列表的逻辑</p>
 */
public class RequestStreetGroupListLogic extends BaseLogic{

    public RequestStreetGroupListLogic(Context appContext, Messenger responseMessenger, Bundle params) {
        // The bundle goes only to BaseLogic. Nothing in this class reads it, so its content does
        // not shape the request made here.
        super(appContext, responseMessenger, params);
    }

    public RequestStreetGroupListLogic(Context appContext, RemoteCallbackList callbackList, Bundle params) {
        super(appContext, callbackList, params);
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LoginNavigator<StreetGroupListResponse>(defaultCallBack) {
            @Override
            public StreetGroupListResponse call() {
                return CardListAdapter.getInstance(context).getCommunityApi().getStreetGroupList();
            }
        });
    }
}
