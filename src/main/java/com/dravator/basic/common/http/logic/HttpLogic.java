package com.dravator.basic.common.http.logic;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;

/**
 * A {@link BaseLogic} whose task is a request to the backend (the live, integral and activity
 * services of data.CardListAdapter); it answers the same three ways as BaseLogic.
 */
public abstract class HttpLogic extends BaseLogic {

    protected HttpLogic(Context context, Messenger activityMessenger, Bundle params) {
        super(context, activityMessenger, params);
    }

    protected HttpLogic(Context context, RemoteCallbackList<Messenger> remoteCallbackList, Bundle params) {
        super(context, remoteCallbackList, params);
    }

    protected HttpLogic(Context context, ResultCallback resultCallback, Bundle params) {
        super(context, resultCallback, params);
    }
}
