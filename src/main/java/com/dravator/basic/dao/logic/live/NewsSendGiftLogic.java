/*
 * Sends a gift with NewsLiveSendGiftParams and expects a SendGiftResponse, both taken from the
 * allive model packages. The call goes straight to CardListAdapter.sendNewsGift rather than
 * through a service accessor. The constructors forward to HttpLogic, and invokeLogic submits one
 * LoginNavigator task.
 */
package com.dravator.basic.dao.logic.live;

import task.LoginNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import com.dravator.basic.common.http.logic.RemoteCallbackList;

import com.dravator.basic.common.http.logic.HttpLogic;
import com.dravator.basic.dao.model.params.allive.NewsLiveSendGiftParams;
import com.dravator.basic.dao.model.response.allive.SendGiftResponse;

import data.CardListAdapter;

public class NewsSendGiftLogic extends HttpLogic {
    /**
     * The params are cast after the superclass constructor returns, so a wrong type fails at
     * construction, not at send time.
     */
    private NewsLiveSendGiftParams params = (NewsLiveSendGiftParams) getCommonParams();

    public NewsSendGiftLogic(Context context, Messenger activityMessenger, Bundle param) {
        super(context, activityMessenger, param);
    }

    public NewsSendGiftLogic(Context context, RemoteCallbackList<Messenger> remoteCallbackList,
            Bundle args) {
        super(context, remoteCallbackList, args);
    }

    @Override
    public void invokeLogic() {
        // params is read when call() executes, through the outer instance.
        fireConcurrenceTask(new LoginNavigator<SendGiftResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return CardListAdapter.getInstance(context).sendNewsGift(params);
            }
        });
    }
}
