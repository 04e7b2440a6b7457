/*
 * Requests neighbour detail data. NeighborDetailedParams are cast from the common parameters, and
 * invokeLogic fires a task calling getNeighborDetailed that returns a CommunityListBean to
 * defaultCallBack.
 */
package com.dravator.basic.dao.logic.community;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.community.NeighborDetailedParams;
import com.dravator.basic.dao.model.response.community.CommunityListBean;

import data.CardListAdapter;

/**
 * <p>社区详情列表逻辑</p>
 */
public class NeighborDetailedLogic extends BaseLogic {

    /**
     * Although the class is about details, its result type is CommunityListBean, the same as in
     * CommunityListLogic and CommunitySearchLogic.
     */
    private NeighborDetailedParams params;

    public NeighborDetailedLogic(Context appContext, Messenger responseMessenger, Bundle params) {
        super(appContext, responseMessenger, params);
        this.params = (NeighborDetailedParams) getCommonParams();
    }

    public NeighborDetailedLogic(Context appContext, RemoteCallbackList callbackList, Bundle params) {
        super(appContext, callbackList, params);
        // The RemoteCallbackList variant sets the field the same way, so invokeLogic behaves the
        // same whichever constructor built the object.
        this.params = (NeighborDetailedParams) getCommonParams();
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LoginNavigator<CommunityListBean>(defaultCallBack) {
            @Override
            public CommunityListBean call() {
                return CardListAdapter.getInstance(context).getCommunityApi().getNeighborDetailed(params);
            }
        });
    }

}
