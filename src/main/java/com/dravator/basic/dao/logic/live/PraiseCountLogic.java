/*
 * Requests a praise count as a LivePraiseCountResult through CardListAdapter.praiseCount. The
 * parameters come from the superclass through getCommonParams, and the request runs inside one
 * LoginNavigator task built on the inherited defaultCallBack.
 */
package com.dravator.basic.dao.logic.live;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import com.dravator.basic.common.http.logic.RemoteCallbackList;

import com.dravator.basic.common.http.logic.HttpLogic;
import com.dravator.basic.dao.model.params.live.LivePraiseCountParams;
import com.dravator.basic.dao.model.response.live.LivePraiseCountResult;

import data.CardListAdapter;

public class PraiseCountLogic extends HttpLogic {
    /**
     * This field is package-private and assigned after HttpLogic's constructor. A params object of
     * another type throws ClassCastException when this object is built.
     */
    LivePraiseCountParams params = (LivePraiseCountParams) getCommonParams();

    public PraiseCountLogic(Context context, Messenger activityMessenger, Bundle param) {
        super(context, activityMessenger, param);
    }

    public PraiseCountLogic(Context context, RemoteCallbackList<Messenger> remoteCallbackList,
            Bundle args) {
        super(context, remoteCallbackList, args);
    }

    @Override
    public void invokeLogic() {
        // The type argument carries the expected LivePraiseCountResult, because call() is declared
        // to return Object.
        fireConcurrenceTask(new LoginNavigator<LivePraiseCountResult>(defaultCallBack) {
            @Override
            public Object call() {
                return CardListAdapter.getInstance(context).praiseCount(params);
            }
        });

    }
}
