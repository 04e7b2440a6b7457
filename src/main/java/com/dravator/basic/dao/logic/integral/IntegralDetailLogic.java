/*
 * Fetches integral detail data as an IntegralDetailResponse. invokeLogic wraps one service call in
 * a LoginNavigator task, built on the inherited defaultCallBack, and passes it to
 * fireConcurrenceTask. Both constructors hand their arguments unchanged to HttpLogic.
 */
package com.dravator.basic.dao.logic.integral;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import com.dravator.basic.common.http.logic.RemoteCallbackList;

import com.dravator.basic.common.http.logic.HttpLogic;
import com.dravator.basic.dao.model.params.user.IntegralDetailParams;
import com.dravator.basic.dao.model.response.integral.IntegralDetailResponse;

import data.CardListAdapter;

public class IntegralDetailLogic extends HttpLogic {

    /**
     * Field initializers run only after the super constructor returns, so this cast sees the
     * object HttpLogic holds once built from the Bundle. If it is not an IntegralDetailParams,
     * construction fails with ClassCastException.
     */
    private IntegralDetailParams params = (IntegralDetailParams) getCommonParams();

    public IntegralDetailLogic(Context context, Messenger activityMessenger, Bundle params) {
        super(context, activityMessenger, params);
    }

    public IntegralDetailLogic(Context context,
            RemoteCallbackList<Messenger> remoteCallbackList, Bundle args) {
        super(context, remoteCallbackList, args);
    }

    @Override
    public void invokeLogic() {
        // The anonymous task reads params through the outer instance when call() runs, not when
        // the task is created.
        fireConcurrenceTask(new LoginNavigator<IntegralDetailResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return CardListAdapter.getInstance(context).service().getIntegralDetail(params);
            }
        });
    }
}
