/*
 * Searches communities. The constructors pull CommunitySearchParams straight out of the bundle,
 * and invokeLogic submits a task that calls searchCommunity and returns a CommunityListBean to
 * defaultCallBack, the same result type CommunityListLogic uses.
 */
package com.dravator.basic.dao.logic.community;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.community.CommunitySearchParams;
import com.dravator.basic.dao.model.response.community.CommunityListBean;

import data.CardListAdapter;

/**
 * <p>社区搜索逻辑</p>
 */
public class CommunitySearchLogic extends BaseLogic{

    private CommunitySearchParams params;

    /**
     * @param appContext 上下文
     * @param responseMessenger 返回数据
     * @param params 参数
     */
    public CommunitySearchLogic(Context appContext, Messenger responseMessenger, Bundle params){
        super(appContext, responseMessenger, params);
        // Unlike the sibling logics, this reads the bundle entry under "logic_param_key" directly
        // instead of using getCommonParams. Bundle.getParcelable returns null when the key is
        // absent, and a value of another type fails the assignment with ClassCastException.
        this.params = params.getParcelable("logic_param_key");
    }

    public CommunitySearchLogic(Context appContext, RemoteCallbackList callbackList, Bundle params){
        super(appContext, callbackList, params);
        this.params = params.getParcelable("logic_param_key");
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LoginNavigator<CommunityListBean>(defaultCallBack) {
            @Override
            public CommunityListBean call() {
                return CardListAdapter.getInstance(context).getCommunityApi().searchCommunity(params);
            }
        });
    }
}
