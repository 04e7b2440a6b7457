/*
 * Loads comment data through getDetailedComment. NeighborDetailedCommentParams are cast from the
 * common parameters, and invokeLogic fires a task whose NeighborDetailedBean result goes to
 * defaultCallBack.
 */
package com.dravator.basic.dao.logic.community;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.community.NeighborDetailedCommentParams;
import com.dravator.basic.dao.model.response.community.NeighborDetailedBean;

import data.CardListAdapter;

/**
 * <p>评论列表逻辑</p>
 */
public class NeighborDetailedCommentLogic extends BaseLogic {

    /**
     * A typed field filled by either constructor. A bundle holding another params type makes the
     * constructor's cast throw ClassCastException.
     */
    private NeighborDetailedCommentParams params;

    public NeighborDetailedCommentLogic(Context appContext, Messenger responseMessenger, Bundle params) {
        super(appContext, responseMessenger, params);
        this.params = (NeighborDetailedCommentParams) getCommonParams();
    }

    public NeighborDetailedCommentLogic(Context appContext, RemoteCallbackList callbackList, Bundle params) {
        super(appContext, callbackList, params);
        this.params = (NeighborDetailedCommentParams) getCommonParams();
    }

    @Override
    public void invokeLogic() {
        // The NeighborDetailedBean result type is shared with the two comment-praise logics.
        fireConcurrenceTask(new LoginNavigator<NeighborDetailedBean>(defaultCallBack) {
            @Override
            public NeighborDetailedBean call() {
                return CardListAdapter.getInstance(context).getCommunityApi().getDetailedComment(params);
            }
        });
    }
}
