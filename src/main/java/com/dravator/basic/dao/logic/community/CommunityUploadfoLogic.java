/*
 * Publishes community information. NeighborPublicParams come from the common parameters, and
 * invokeLogic fires a task that calls uploadCommunityInfo on the community API and returns its
 * CommonResponse to defaultCallBack.
 */
package com.dravator.basic.dao.logic.community;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.community.NeighborPublicParams;

import data.CardListAdapter;

/**
 * <p>发布社区信息逻辑</p>
 */
public class CommunityUploadfoLogic extends BaseLogic {

    private NeighborPublicParams params;

    public CommunityUploadfoLogic(Context appContext, Messenger responseMessenger, Bundle params) {
        super(appContext, responseMessenger, params);
        // A params object of another type makes this cast throw ClassCastException.
        this.params = (NeighborPublicParams) getCommonParams();
    }

    public CommunityUploadfoLogic(Context appContext, RemoteCallbackList callbackList, Bundle params) {
        super(appContext, callbackList, params);
        this.params = (NeighborPublicParams) getCommonParams();
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LoginNavigator<CommonResponse>(defaultCallBack) {
            @Override
            public CommonResponse call() {
                // Like UploadBurstInfoLogic, this call hands the inherited uploadProcessCallback
                // to the adapter together with the parameters; the other community logics pass
                // parameters only.
                return CardListAdapter.getInstance(context).getCommunityApi().uploadCommunityInfo(
                        params, uploadProcessCallback);
            }
        });
    }
}
