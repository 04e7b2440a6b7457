/*
 * Places an advance through CardListAdapter.doAdvance, the counterpart of CancelAdvanceLogic, with
 * the same parameter and result types. The constructors forward to HttpLogic, and invokeLogic
 * submits one LoginNavigator task.
 */
package com.dravator.basic.dao.logic.live;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import com.dravator.basic.common.http.logic.RemoteCallbackList;

import com.dravator.basic.common.http.logic.HttpLogic;
import com.dravator.basic.dao.model.params.live.DoAdvanceParams;
import com.dravator.basic.dao.model.response.live.DoAdvanceResult;

import data.CardListAdapter;

public class DoAdvanceLogic extends HttpLogic {
    /**
     * This field is package-private and assigned after the super constructor. A wrong params type
     * fails with ClassCastException when the object is created.
     */
    DoAdvanceParams params = (DoAdvanceParams) getCommonParams();

    public DoAdvanceLogic(Context context, Messenger activityMessenger, Bundle param) {
        super(context, activityMessenger, param);
    }

    public DoAdvanceLogic(Context context, RemoteCallbackList<Messenger> remoteCallbackList,
            Bundle args) {
        super(context, remoteCallbackList, args);
    }

    @Override
    public void invokeLogic() {
        // params is read through the outer instance when the task's call() executes.
        fireConcurrenceTask(new LoginNavigator<DoAdvanceResult>(defaultCallBack) {
            @Override
            public Object call() {
                return CardListAdapter.getInstance(context).doAdvance(params);
            }
        });
    }
}
