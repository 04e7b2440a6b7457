/*
 * Uploads burst information. The constructors cast the common parameters to UploadBurstInfoParams,
 * and invokeLogic submits a task that sends them through CardListAdapter.uploadBurstInfo and
 * returns a CommonResponse to defaultCallBack.
 */
package com.dravator.basic.dao.logic.burst;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.burst.UploadBurstInfoParams;

import data.CardListAdapter;

public class UploadBurstInfoLogic extends BaseLogic {

    private UploadBurstInfoParams mParams;

    public UploadBurstInfoLogic(Context appContext, Messenger responseMessenger, Bundle params) {
        super(appContext, responseMessenger, params);
        mParams = (UploadBurstInfoParams) getCommonParams();
    }

    public UploadBurstInfoLogic(Context appContext, RemoteCallbackList callbackList, Bundle params) {
        super(appContext, callbackList, params);
        mParams = (UploadBurstInfoParams) getCommonParams();
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LoginNavigator<CommonResponse>(defaultCallBack) {
            @Override
            public CommonResponse call() {
                // Unlike the plain request logics, this call passes the inherited
                // uploadProcessCallback along with mParams, so the adapter receives the base
                // class's upload callback as well as the parameters.
                return CardListAdapter.getInstance(context).uploadBurstInfo(mParams,
                        uploadProcessCallback);
            }
        });
    }
}
