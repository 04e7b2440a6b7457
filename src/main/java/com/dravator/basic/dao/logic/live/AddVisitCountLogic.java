/*
 * Reports a visit to the live service and expects a plain CommonResponse back rather than a
 * dedicated result type. Its parameters come from getCommonParams, and the call runs inside a
 * LoginNavigator task built on defaultCallBack.
 */
package com.dravator.basic.dao.logic.live;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import com.dravator.basic.common.http.logic.RemoteCallbackList;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.logic.HttpLogic;
import com.dravator.basic.dao.model.params.live.AddVisitCountParams;

import data.CardListAdapter;

public class AddVisitCountLogic extends HttpLogic {

    /**
     * This field is package-private, unlike most siblings, so other classes in the package could
     * replace it before call() runs. The anonymous task reads the field at that point.
     */
    AddVisitCountParams params = (AddVisitCountParams) getCommonParams();

    public AddVisitCountLogic(Context context, Messenger activityMessenger,
            Bundle param) {
        super(context, activityMessenger, param);
    }

    public AddVisitCountLogic(Context context, RemoteCallbackList<Messenger> remoteCallbackList,
            Bundle args) {
        super(context, remoteCallbackList, args);
    }

    @Override
    public void invokeLogic() {
        // CommonResponse is the type argument, so no payload beyond the common response fields is
        // expected.
        fireConcurrenceTask(new LoginNavigator<CommonResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return CardListAdapter.getInstance(context).liveService().addVisitCount(params);
            }
        });

    }

}
