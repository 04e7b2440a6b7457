/*
 * Retrieves the live activity list as a LiveActivityBaseResult. It is the only class here that
 * goes through activityService() rather than service() or liveService(). The parameters set up by
 * HttpLogic are cast once at construction, then read when the submitted LoginNavigator task runs.
 */
package com.dravator.basic.dao.logic.live;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import com.dravator.basic.common.http.logic.RemoteCallbackList;

import com.dravator.basic.common.http.logic.HttpLogic;
import com.dravator.basic.dao.model.params.live.LiveActivityParams;
import com.dravator.basic.dao.model.response.live.LiveActivityBaseResult;

import data.CardListAdapter;

public class LiveActivityListLogic extends HttpLogic {

    /**
     * Initialized after the superclass constructor completes. Another params type throws
     * ClassCastException during construction.
     */
    private LiveActivityParams liveActivityParams = (LiveActivityParams) getCommonParams();

    public LiveActivityListLogic(Context context, Messenger activityMessenger, Bundle param) {
        super(context, activityMessenger, param);
    }

    public LiveActivityListLogic(Context context,
            RemoteCallbackList<Messenger> remoteCallbackList, Bundle args) {
        super(context, remoteCallbackList, args);
    }

    @Override
    public void invokeLogic() {
        // The type argument LiveActivityBaseResult names the expected response, while call()
        // itself returns Object.
        fireConcurrenceTask(new LoginNavigator<LiveActivityBaseResult>(defaultCallBack) {
            @Override
            public Object call() {
                return CardListAdapter.getInstance(context).activityService()
                        .getLiveActivityList(liveActivityParams);
            }
        });

    }
}
