/*
 * Requests the daily integral task data as an IntegralDaysTaskResponse, using a service call that
 * takes no arguments. Unlike its siblings it keeps no params field and adds a third constructor
 * that takes a ResultCallback. Every constructor forwards straight to HttpLogic, and invokeLogic
 * submits one LoginNavigator task.
 */
package com.dravator.basic.dao.logic.integral;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import com.dravator.basic.common.http.logic.RemoteCallbackList;

import com.dravator.basic.common.http.logic.HttpLogic;
import com.dravator.basic.dao.model.response.integral.IntegralDaysTaskResponse;

import data.CardListAdapter;

public class RequestIntegralDaysTaskLogic extends HttpLogic {
    public RequestIntegralDaysTaskLogic(Context context, Messenger activityMessenger, Bundle params) {
        super(context, activityMessenger, params);
    }

    public RequestIntegralDaysTaskLogic(Context context,
            RemoteCallbackList<Messenger> remoteCallbackList, Bundle params) {
        super(context, remoteCallbackList, params);
    }

    /**
     * This variant passes a ResultCallback rather than a Messenger to the matching HttpLogic
     * constructor.
     */
    public RequestIntegralDaysTaskLogic(Context context, ResultCallback ilsCallBack, Bundle params) {
        super(context, ilsCallBack, params);
    }

    @Override
    public void invokeLogic() {
        // The Bundle given at construction is never read in this class, because
        // getIntegralDaysTask is called without parameters.
        fireConcurrenceTask(new LoginNavigator<IntegralDaysTaskResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return CardListAdapter.getInstance(context).service().getIntegralDaysTask();
            }
        });
    }
}
