/*
 * Loads a channel's sub-channels through ChannelListRequester and hands the result to the view's
 * handleChannelListByCode.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.main.ChildChannelWrapper;

import request.ChannelListRequester;

/**
 * Loads the sub-channels of a channel page.
 */
public class ChildChannelPresenter extends RxPresenter<ChildChannelWrapper.View> implements ChildChannelWrapper.Presenter {

    public ChildChannelPresenter(Context context, ChildChannelWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestChannelListByCode(ChannelListParams params) {
        // Passes the application context kept by RxPresenter. A failure reaches handleError under
        // the tag requestChannelListByCode.
        request(ChannelListRequester.load(context, params), "requestChannelListByCode",
                result -> view.handleChannelListByCode(result));
    }
}
