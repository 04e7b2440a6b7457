package com.dravator.basic.common.http.logic;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.IInterface;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import com.dravator.basic.common.http.RetrofitManager;

import java.io.Serializable;

import task.LoginNavigator;

/**
 * A data logic: one request of the app, built with the caller's parameters in a Bundle (the bean
 * under {@link #PARAM_KEY}) and with where the answer goes: a Messenger, a list of registered
 * Messengers, or a {@link ResultCallback}. {@link #invokeLogic()} queues its task on the logic
 * workers ({@link ALogicService#execute}); the task's result, or its failure, is handed back by
 * {@link #defaultCallBack} as a {@link Message}: what {@link #MSG_RESULT} / {@link #MSG_ERROR},
 * arg1 the request code from the Bundle ({@link #REQUEST_CODE_KEY}), the result under
 * {@link #RESULT_KEY} of its data, the error text under {@link #ERROR_KEY}. Upload logics report
 * their progress through {@link #uploadProcessCallback} as {@link #MSG_PROGRESS} messages (arg1
 * the request code, arg2 the percent).
 */
public abstract class BaseLogic {

    public static final String PARAM_KEY = "logic_param_key";
    public static final String REQUEST_CODE_KEY = "logic_request_code";
    public static final String RESULT_KEY = "logic_result_key";
    public static final String ERROR_KEY = "logic_error_key";

    public static final int MSG_RESULT = 1;
    public static final int MSG_ERROR = 2;
    public static final int MSG_PROGRESS = 3;

    /** An in-process receiver of a logic's outcome. */
    public interface ResultCallback {
        void onResult(Object result);

        void onError(Throwable error);
    }

    protected Context context;
    protected Bundle params;
    private Messenger responseMessenger;
    private android.os.RemoteCallbackList<?> platformList;
    private RemoteCallbackList<Messenger> messengerList;
    private ResultCallback resultCallback;

    /** Hands a task's outcome to where this logic answers. */
    protected final LoginNavigator.Callback defaultCallBack = new LoginNavigator.Callback() {
        @Override
        public void onResult(Object result) {
            if (resultCallback != null) {
                resultCallback.onResult(result);
                return;
            }
            Message msg = Message.obtain(null, MSG_RESULT, getRequestCode(), 0);
            Bundle data = new Bundle();
            if (result instanceof Parcelable) {
                data.putParcelable(RESULT_KEY, (Parcelable) result);
            } else if (result instanceof Serializable) {
                data.putSerializable(RESULT_KEY, (Serializable) result);
            }
            msg.setData(data);
            send(msg);
        }

        @Override
        public void onError(Throwable error) {
            if (resultCallback != null) {
                resultCallback.onError(error);
                return;
            }
            Message msg = Message.obtain(null, MSG_ERROR, getRequestCode(), 0);
            Bundle data = new Bundle();
            data.putString(ERROR_KEY, String.valueOf(error.getMessage()));
            msg.setData(data);
            send(msg);
        }
    };

    /** Upload progress of this logic's request, sent on as {@link #MSG_PROGRESS}. */
    protected RetrofitManager.VideoProgressListener uploadProcessCallback = (written, total) -> {
        if (resultCallback != null || total <= 0) {
            return;
        }
        send(Message.obtain(null, MSG_PROGRESS, getRequestCode(), (int) (written * 100 / total)));
    };

    protected BaseLogic(Context appContext, Messenger responseMessenger, Bundle params) {
        this(appContext, params, responseMessenger, null);
    }

    /**
     * Answers every binder registered in the platform list, each through a Messenger over its
     * binder.
     */
    protected BaseLogic(Context appContext, android.os.RemoteCallbackList callbackList, Bundle params) {
        this(appContext, params, null, null);
        this.platformList = callbackList;
    }

    /** Answers every Messenger registered in the list. */
    protected BaseLogic(Context appContext, RemoteCallbackList<Messenger> callbackList, Bundle params) {
        this(appContext, params, null, null);
        this.messengerList = callbackList;
    }

    protected BaseLogic(Context appContext, ResultCallback resultCallback, Bundle params) {
        this(appContext, params, null, resultCallback);
    }

    private BaseLogic(Context appContext, Bundle params, Messenger messenger,
            ResultCallback resultCallback) {
        this.context = appContext;
        this.params = params;
        this.responseMessenger = messenger;
        this.resultCallback = resultCallback;
    }


    /** Queues this logic's request. */
    public abstract void invokeLogic();

    /** The parameter bean the caller put in the Bundle under {@link #PARAM_KEY}; null if none. */
    public Parcelable getCommonParams() {
        return params == null ? null : params.getParcelable(PARAM_KEY);
    }

    public int getRequestCode() {
        return params == null ? 0 : params.getInt(REQUEST_CODE_KEY);
    }

    /** Runs the task on the logic workers. */
    protected void fireConcurrenceTask(LoginNavigator<?> task) {
        ALogicService.execute(task);
    }

    private void send(Message msg) {
        if (responseMessenger != null) {
            try {
                responseMessenger.send(msg);
            } catch (RemoteException e) {
                // The asking side is gone: nobody to answer.
            }
        } else if (messengerList != null) {
            synchronized (messengerList) {
                int n = messengerList.beginBroadcast();
                try {
                    for (int i = 0; i < n; i++) {
                        try {
                            messengerList.getBroadcastItem(i).send(Message.obtain(msg));
                        } catch (RemoteException e) {
                            // That listener is gone; the list drops it.
                        }
                    }
                } finally {
                    messengerList.finishBroadcast();
                }
            }
        } else if (platformList != null) {
            synchronized (platformList) {
                int n = platformList.beginBroadcast();
                try {
                    for (int i = 0; i < n; i++) {
                        try {
                            IInterface item = platformList.getBroadcastItem(i);
                            new Messenger(item.asBinder()).send(Message.obtain(msg));
                        } catch (RemoteException e) {
                            // That listener is gone; RemoteCallbackList drops it.
                        }
                    }
                } finally {
                    platformList.finishBroadcast();
                }
            }
        }
    }
}
