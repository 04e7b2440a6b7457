/*
 * Requests integral rule data as an IntegralRuleResponse. It sends ruleParams to the service's
 * getIntegralRule inside a LoginNavigator task that is passed to the inherited
 * fireConcurrenceTask. The constructors only forward a Messenger or a RemoteCallbackList to
 * HttpLogic.
 */
package com.dravator.basic.dao.logic.integral;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import com.dravator.basic.common.http.logic.RemoteCallbackList;

import com.dravator.basic.common.http.logic.HttpLogic;
import com.dravator.basic.dao.model.params.user.IntegralRuleParams;
import com.dravator.basic.dao.model.response.integral.IntegralRuleResponse;

import data.CardListAdapter;

public class IntegralRuleLogic extends HttpLogic {
    /**
     * This is set after HttpLogic's constructor has finished, because instance initializers follow
     * the super call. A params object of another type throws ClassCastException here.
     */
    private IntegralRuleParams ruleParams = (IntegralRuleParams) getCommonParams();

    public IntegralRuleLogic(Context context, Messenger activityMessenger, Bundle params) {
        super(context, activityMessenger, params);
    }

    public IntegralRuleLogic(Context context,
            RemoteCallbackList<Messenger> remoteCallbackList, Bundle params) {
        super(context, remoteCallbackList, params);
    }

    @Override
    public void invokeLogic() {
        // call() is declared to return Object, so the IntegralRuleResponse type argument is the
        // only place the expected response type is named.
        fireConcurrenceTask(new LoginNavigator<IntegralRuleResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return CardListAdapter.getInstance(context).service().getIntegralRule(ruleParams);
            }
        });
    }
}
