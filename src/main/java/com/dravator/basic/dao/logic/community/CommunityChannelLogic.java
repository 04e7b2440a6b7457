/*
 * Fetches community channel data with CommunityChannelParams read from the common parameters.
 * invokeLogic submits a task whose call() asks the CardListAdapter community API for
 * getCommunityChannel and hands the CommunityChannelBean to defaultCallBack.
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
 * Built like ChildPlateLogic, with the same params and result types but a different API call.
 */
public class CommunityChannelLogic extends BaseLogic {

    private CommunityChannelParams params;

    /**
     * @param appContext        上下文
     * @param responseMessenger 返回数据
     * @param params            参数
     */
    public CommunityChannelLogic(Context appContext, Messenger responseMessenger, Bundle params) {
        super(appContext, responseMessenger, params);
        // The field is written with this.params because the Bundle argument of the same name
        // shadows it. A wrong params type fails here with ClassCastException.
        this.params = (CommunityChannelParams) getCommonParams();
    }

    public CommunityChannelLogic(Context appContext, RemoteCallbackList callbackList, Bundle params) {
        super(appContext, callbackList, params);
        this.params = (CommunityChannelParams) getCommonParams();
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LoginNavigator<CommunityChannelBean>(defaultCallBack) {
            @Override
            public CommunityChannelBean call() {
                return CardListAdapter.getInstance(context).getCommunityApi().getCommunityChannel(params);
            }
        });
    }
}
