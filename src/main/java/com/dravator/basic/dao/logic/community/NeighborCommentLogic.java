/*
 * Adds a comment. The constructors cast the common parameters to CommentParams, and invokeLogic
 * submits a task that calls addComment on the community API and passes the resulting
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
import com.dravator.basic.dao.model.params.community.CommentParams;

import data.CardListAdapter;

/**
 * <p>增加评论逻辑</p>
 */
public class NeighborCommentLogic extends BaseLogic {

    private CommentParams params;

    public NeighborCommentLogic(Context appContext, Messenger responseMessenger, Bundle params){
        super(appContext, responseMessenger, params);
        // Runs after the super call that receives the bundle; the field is named through
        // this.params because the Bundle argument shadows it.
        this.params = (CommentParams) getCommonParams();
    }

    public NeighborCommentLogic(Context appContext, RemoteCallbackList callbackList, Bundle params){
        super(appContext, callbackList, params);
        this.params = (CommentParams) getCommonParams();
    }

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LoginNavigator<CommonResponse>(defaultCallBack) {
            @Override
            public CommonResponse call() {
                // The adapter is fetched with getInstance on the inherited context each time
                // call() runs, not stored in a field.
                return CardListAdapter.getInstance(context).getCommunityApi().addComment(params);
            }
        });
    }

}
