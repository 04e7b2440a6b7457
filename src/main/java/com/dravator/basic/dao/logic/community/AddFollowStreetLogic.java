/*
 * Follows a community. FollowCommunityParams come from the common parameters, and invokeLogic runs
 * a task that calls followStreet on the community API from the CardListAdapter singleton,
 * delivering the CommonResponse through defaultCallBack.
 */
package com.dravator.basic.dao.logic.community;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.community.FollowCommunityParams;

import data.CardListAdapter;

/**
 * <p>关注社区逻辑</p>
 */
public class AddFollowStreetLogic extends BaseLogic{

    private FollowCommunityParams params;

    public AddFollowStreetLogic(Context appContext, Messenger responseMessenger, Bundle params){
        super(appContext, responseMessenger, params);
        // Both constructors set params the same way, so choosing a Messenger or a
        // RemoteCallbackList changes only the reply channel given to BaseLogic.
        this.params = (FollowCommunityParams) getCommonParams();

    }

    public AddFollowStreetLogic(Context appContext, RemoteCallbackList callbackList, Bundle params){
        super(appContext, callbackList, params);
        this.params = (FollowCommunityParams) getCommonParams();
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LoginNavigator<CommonResponse>(defaultCallBack) {
            @Override
            public CommonResponse call() {
                return CardListAdapter.getInstance(context).getCommunityApi().followStreet(params);
            }
        });
    }

}
