/*
 * Removes a praise from a comment and is the counterpart of NeighborAddCommentPraiseLogic. The
 * same CommentPraiseParams are cast from the common parameters, and invokeLogic fires a task
 * calling deleteCommentPraise that returns a NeighborDetailedBean to defaultCallBack.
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
 * <p>删除评论赞</p>
 */
public class NeighborDelCommentPraiseLogic extends BaseLogic {

    private CommentPraiseParams params;

    public NeighborDelCommentPraiseLogic(Context appContext, Messenger responseMessenger, Bundle params){
        super(appContext, responseMessenger, params);
        this.params = (CommentPraiseParams) getCommonParams();
    }

    /**
     * Differs from the Messenger constructor only in passing a RemoteCallbackList to BaseLogic.
     */
    public NeighborDelCommentPraiseLogic(Context appContext, RemoteCallbackList callbackList, Bundle params){
        super(appContext, callbackList, params);
        this.params = (CommentPraiseParams) getCommonParams();
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LoginNavigator<NeighborDetailedBean>(defaultCallBack) {
            @Override
            public NeighborDetailedBean call() {
                // This API method is the only thing that sets the delete logic apart from the add
                // logic; the params and result types are the same.
                return CardListAdapter.getInstance(context).getCommunityApi().deleteCommentPraise(params);
            }
        });
    }

}
