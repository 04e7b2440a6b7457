/*
 * Loads one ad's detail from the live service as an ADDetailResponse. The request parameters are a
 * LiveAdListParams, the same type LiveAdListLogic sends for the list. invokeLogic submits a single
 * LoginNavigator task through fireConcurrenceTask.
 */
package com.dravator.basic.dao.logic.live;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import com.dravator.basic.common.http.logic.RemoteCallbackList;

import com.dravator.basic.common.http.logic.HttpLogic;
import com.dravator.basic.dao.model.params.live.LiveAdListParams;
import com.dravator.basic.dao.model.response.live.ADDetailResponse;

import data.CardListAdapter;

public class AdDetailLogic extends HttpLogic {
    /**
     * The cast runs once per instance, after the superclass constructor. A params object of any
     * other type fails construction.
     */
    private LiveAdListParams params = (LiveAdListParams) getCommonParams();

    public AdDetailLogic(Context context, Messenger activityMessenger, Bundle param) {
        super(context, activityMessenger, param);
    }

    public AdDetailLogic(Context context,
            RemoteCallbackList<Messenger> remoteCallbackList, Bundle args) {
        super(context, remoteCallbackList, args);
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LoginNavigator<ADDetailResponse>(defaultCallBack) {
            // Here call() narrows its return type to ADDetailResponse, which Java allows for an
            // overriding method.
            @Override
            public ADDetailResponse call() {
                return CardListAdapter.getInstance(context).liveService().getAdDetail(params);
            }
        });
    }
}
