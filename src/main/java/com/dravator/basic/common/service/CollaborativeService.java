package com.dravator.basic.common.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Collaborative office (video conference) module. init(Context) from IProvider is called at
 * application start.
 */
public interface CollaborativeService extends IProvider {

    /**
     * Handles a conference invitation push (push type 302).
     */
    void handlePush(Activity activity, String message);

    /**
     * Tells the module the conference state changed (push type 301 passes 3).
     */
    void notifyState(int state);

    /**
     * Joins the meeting with the given id, opened from an app link.
     */
    void joinMeeting(Context context, String meetingId);
}
