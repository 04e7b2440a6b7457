/*
 * Undoes a community follow and mirrors AddFollowStreetLogic, using CancelFollowCommunityParams
 * and the community API's cancelFollowStreet. The CommonResponse reaches defaultCallBack through
 * the task that invokeLogic fires.
 */
package com.dravator.basic.dao.logic.community;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.community.CancelFollowCommunityParams;

import data.CardListAdapter;

/**
 * <p>解绑社区</p>
 */
public class CancelFollowStreetLogic extends BaseLogic{

    private CancelFollowCommunityParams params;

    /**
     * @param appContext 上下文
     * @param responseMessenger 返回数据
     * @param params 参数
     */
    public CancelFollowStreetLogic(Context appContext, Messenger responseMessenger, Bundle params){
        super(appContext, responseMessenger, params);
        this.params = (CancelFollowCommunityParams) getCommonParams();
    }

    /**
     * Same setup as the Messenger constructor, but the base class gets a RemoteCallbackList as its
     * reply target.
     */
    public CancelFollowStreetLogic(Context appContext, RemoteCallbackList callbackList, Bundle params){
        super(appContext, callbackList, params);
        this.params = (CancelFollowCommunityParams) getCommonParams();
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LoginNavigator<CommonResponse>(defaultCallBack) {
            @Override
            public CommonResponse call() {
                // The community API is looked up through CardListAdapter each time call() runs,
                // using the context held by the base class.
                return CardListAdapter.getInstance(context).getCommunityApi().cancelFollowStreet(params);
            }
        });
    }
}
