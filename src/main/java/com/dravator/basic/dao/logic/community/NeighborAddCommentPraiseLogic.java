/*
 * Adds a praise to a comment. CommentPraiseParams are cast from the common parameters, and
 * invokeLogic fires a task calling addCommentPraise on the community API, which returns a
 * NeighborDetailedBean, not a CommonResponse, to defaultCallBack.
 */
package com.dravator.basic.dao.logic.community;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.community.CommentPraiseParams;
import com.dravator.basic.dao.model.response.community.NeighborDetailedBean;

import data.CardListAdapter;

/**
 * <p>添加评论赞逻辑</p>
 */
public class NeighborAddCommentPraiseLogic extends BaseLogic {

    /**
     * Same params type as NeighborDelCommentPraiseLogic, so one params object can drive either the
     * add or the delete request.
     */
    private CommentPraiseParams params;

    public NeighborAddCommentPraiseLogic(Context appContext, Messenger responseMessenger, Bundle params){
        super(appContext, responseMessenger, params);
        this.params = (CommentPraiseParams) getCommonParams();
    }

    public NeighborAddCommentPraiseLogic(Context appContext, RemoteCallbackList callbackList, Bundle params){
        super(appContext, callbackList, params);
        this.params = (CommentPraiseParams) getCommonParams();
    }

    @Override
    public void invokeLogic() {
        // The type argument of LoginNavigator has to match what call() returns, here the
        // NeighborDetailedBean from the API.
        fireConcurrenceTask(new LoginNavigator<NeighborDetailedBean>(defaultCallBack) {
            @Override
            public NeighborDetailedBean call() {
                return CardListAdapter.getInstance(context).getCommunityApi().addCommentPraise(params);
            }
        });
    }

}
