/*
 * Requests the advance count as a GetAdvanceCountResponse through a no-argument CardListAdapter
 * call. It keeps no params field, and the constructors only forward to HttpLogic.
 */
package com.dravator.basic.dao.logic.live;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import com.dravator.basic.common.http.logic.RemoteCallbackList;

import com.dravator.basic.common.http.logic.HttpLogic;
import com.dravator.basic.dao.model.response.live.GetAdvanceCountResponse;

import data.CardListAdapter;

public class RequestAdvanceCountLogic extends HttpLogic {
    public RequestAdvanceCountLogic(Context context, Messenger activityMessenger, Bundle param) {
        super(context, activityMessenger, param);
    }

    public RequestAdvanceCountLogic(Context context,
            RemoteCallbackList<Messenger> remoteCallbackList, Bundle args) {
        super(context, remoteCallbackList, args);
    }

    @Override
    public void invokeLogic() {
        // No request parameters are read, so the Bundle passed to either constructor has no effect
        // on this call in this class.
        fireConcurrenceTask(new LoginNavigator<GetAdvanceCountResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return CardListAdapter.getInstance(context).getAdvanceCount();
            }
        });
    }
}
