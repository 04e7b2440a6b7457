/*
 * Loads the child plates of a community channel. The constructors cast the shared parameters to
 * CommunityChannelParams, and invokeLogic fires a LoginNavigator task that calls getChildPlate and
 * returns a CommunityChannelBean to defaultCallBack.
 */
package com.dravator.basic.dao.logic.community;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.community.CommunityChannelParams;
import com.dravator.basic.dao.model.response.community.CommunityChannelBean;

import data.CardListAdapter;

/**
 * <p>子板块逻辑</p>
 */
public class ChildPlateLogic extends BaseLogic {

    /**
     * Shares its params type with CommunityChannelLogic; only the API method called in invokeLogic
     * differs between the two.
     */
    private CommunityChannelParams params;

    /**
     * @param appContext        上下文
     * @param responseMessenger 返回数据
     * @param params            参数
     */
    public ChildPlateLogic(Context appContext, Messenger responseMessenger, Bundle params) {
        super(appContext, responseMessenger, params);
        // If getCommonParams returns null, the cast keeps null, and that null is passed unchanged
        // to getChildPlate.
        this.params = (CommunityChannelParams) getCommonParams();
    }

    public ChildPlateLogic(Context appContext, RemoteCallbackList callbackList, Bundle params) {
        super(appContext, callbackList, params);
        this.params = (CommunityChannelParams) getCommonParams();
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LoginNavigator<CommunityChannelBean>(defaultCallBack) {
            @Override
            public CommunityChannelBean call() {
                return CardListAdapter.getInstance(context).getCommunityApi().getChildPlate(params);
            }
        });
    }
}
