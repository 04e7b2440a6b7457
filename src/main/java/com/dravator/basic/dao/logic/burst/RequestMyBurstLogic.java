/*
 * Requests the user's burst list. MyBurstParams are taken from the common parameters at
 * construction, and invokeLogic wraps the CardListAdapter getMyBurst call in a LoginNavigator tied
 * to defaultCallBack and passes it to fireConcurrenceTask.
 */
package com.dravator.basic.dao.logic.burst;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.burst.MyBurstParams;
import com.dravator.basic.dao.model.response.burst.MyBurstResult;

import data.CardListAdapter;

/**
 * <p>请求我的爆料逻辑</p>
 */
public class RequestMyBurstLogic extends BaseLogic {

    /**
     * Set once in each constructor and read inside call() when the task runs, not captured when
     * the anonymous task is created.
     */
    private MyBurstParams             params;

    public RequestMyBurstLogic(Context appContext, Messenger responseMessenger, Bundle params) {
        super(appContext, responseMessenger, params);
        this.params = (MyBurstParams) getCommonParams();
    }

    public RequestMyBurstLogic(Context appContext, RemoteCallbackList callbackList, Bundle params) {
        super(appContext, callbackList, params);
        this.params = (MyBurstParams) getCommonParams();
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LoginNavigator<MyBurstResult>(defaultCallBack) {
            @Override
            public MyBurstResult call() {
                return CardListAdapter.getInstance(context).getMyBurst(params);
            }
        });
    }
}
