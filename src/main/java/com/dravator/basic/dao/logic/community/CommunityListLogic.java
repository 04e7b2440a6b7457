/*
 * Requests a community list. CommunityListParams are cast from the common parameters when the
 * object is built, and invokeLogic fires a task that calls getCommunityList on the community API
 * and delivers the CommunityListBean through defaultCallBack.
 */
package com.dravator.basic.dao.logic.community;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.community.CommunityListParams;
import com.dravator.basic.dao.model.response.community.CommunityListBean;

import data.CardListAdapter;

/**
 * <p>社区列表逻辑</p>
 */
public class CommunityListLogic extends BaseLogic {

    /**
     * Read by the anonymous task when call() executes, not captured when the task is created, so
     * it holds whatever the constructor stored.
     */
    private CommunityListParams params;

    /**
     * @param appContext        上下文
     * @param responseMessenger 返回数据
     * @param params            参数
     */
    public CommunityListLogic(Context appContext, Messenger responseMessenger, Bundle params) {
        super(appContext, responseMessenger, params);
        this.params = (CommunityListParams) getCommonParams();
    }

    public CommunityListLogic(Context appContext, RemoteCallbackList callbackList, Bundle params) {
        super(appContext, callbackList, params);
        // Same as the Messenger constructor except that the reply target is a RemoteCallbackList.
        this.params = (CommunityListParams) getCommonParams();
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LoginNavigator<CommunityListBean>(defaultCallBack) {
            @Override
            public CommunityListBean call() {
                return CardListAdapter.getInstance(context).getCommunityApi().getCommunityList(params);
            }
        });
    }
}
