/*
 * Loads the live ad list as an ADListResponse from liveService().getAdList. It shares the
 * LiveAdListParams type with AdDetailLogic, which asks for a single ad instead. Both constructors
 * forward to HttpLogic, and invokeLogic submits one LoginNavigator task.
 */
package com.dravator.basic.dao.logic.live;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import com.dravator.basic.common.http.logic.RemoteCallbackList;

import com.dravator.basic.common.http.logic.HttpLogic;
import com.dravator.basic.dao.model.params.live.LiveAdListParams;
import com.dravator.basic.dao.model.response.live.ADListResponse;

import data.CardListAdapter;

public class LiveAdListLogic extends HttpLogic {
    /**
     * The cast happens after HttpLogic's constructor has run. A mismatched params object stops
     * construction with ClassCastException.
     */
    private LiveAdListParams params = (LiveAdListParams) getCommonParams();

    public LiveAdListLogic(Context context, Messenger activityMessenger, Bundle param) {
        super(context, activityMessenger, param);
    }

    public LiveAdListLogic(Context context, RemoteCallbackList<Messenger> remoteCallbackList,
            Bundle args) {
        super(context, remoteCallbackList, args);
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LoginNavigator<ADListResponse>(defaultCallBack) {
            // call() declares ADListResponse as its return type, so the compiler checks the
            // service method's result against it.
            @Override
            public ADListResponse call() {
                return CardListAdapter.getInstance(context).liveService().getAdList(params);
            }
        });
    }
}
