/*
 * Cancels an advance by calling cancelAdvance directly on the CardListAdapter instance, not
 * through a service accessor. It uses DoAdvanceParams and DoAdvanceResult, the same types as
 * DoAdvanceLogic. Only the method called differs.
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

public class CancelAdvanceLogic extends HttpLogic {
    /**
     * This is filled after construction through the superclass. It must be a DoAdvanceParams, or
     * the cast throws.
     */
    DoAdvanceParams params = (DoAdvanceParams) getCommonParams();

    public CancelAdvanceLogic(Context context, Messenger activityMessenger, Bundle param) {
        super(context, activityMessenger, param);
    }

    public CancelAdvanceLogic(Context context,
            RemoteCallbackList<Messenger> remoteCallbackList, Bundle args) {
        super(context, remoteCallbackList, args);
    }

    @Override
    public void invokeLogic() {
        // The result is typed as DoAdvanceResult even for a cancel, matching DoAdvanceLogic.
        fireConcurrenceTask(new LoginNavigator<DoAdvanceResult>(defaultCallBack) {
            @Override
            public Object call() {
                return CardListAdapter.getInstance(context).cancelAdvance(params);
            }
        });
    }
}
