/*
 * Reads the gift reward configuration for a live session as a LiveGiftRewardConfigResponse. Its
 * parameter object is a LiveIdParam taken from getCommonParams. invokeLogic passes one
 * LoginNavigator task, built on defaultCallBack, to fireConcurrenceTask.
 */
package com.dravator.basic.dao.logic.live;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import com.dravator.basic.common.http.logic.RemoteCallbackList;

import com.dravator.basic.common.http.logic.HttpLogic;
import com.dravator.basic.dao.model.params.live.LiveIdParam;
import com.dravator.basic.dao.model.response.live.LiveGiftRewardConfigResponse;

import data.CardListAdapter;

public class LiveGiftRewardConfigLogic extends HttpLogic {

    /**
     * Set by an initializer that runs after the super constructor. If the superclass holds a
     * different params type, construction throws ClassCastException.
     */
    private LiveIdParam params = (LiveIdParam) getCommonParams();

    public LiveGiftRewardConfigLogic(Context context, Messenger activityMessenger, Bundle params) {
        super(context, activityMessenger, params);
    }

    public LiveGiftRewardConfigLogic(Context context,
            RemoteCallbackList<Messenger> remoteCallbackList, Bundle args) {
        super(context, remoteCallbackList, args);
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LoginNavigator<LiveGiftRewardConfigResponse>(defaultCallBack) {
            // call() narrows its return type to LiveGiftRewardConfigResponse, so the service
            // result must be of that type to compile.
            @Override
            public LiveGiftRewardConfigResponse call() {
                return CardListAdapter.getInstance(context).liveService()
                        .getGiftRewardConfig(params);
            }
        });
    }
}
