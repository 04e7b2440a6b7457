package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import app.data.LocalDataManager;

import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.main.MainNewsFragmentWrapper;

import request.ChannelListRequester;

/**
 * Channel bar of the home news tab.
 */
public class MainNewsFragmentPresenter extends RxPresenter<MainNewsFragmentWrapper.View> implements MainNewsFragmentWrapper.Presenter {

    public MainNewsFragmentPresenter(Context context, MainNewsFragmentWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestChannelResult(ChannelListParams params) {
        request(ChannelListRequester.load(context, params), "requestChannelResult",
                result -> view.handleChannelResult(result));
    }

    @Override
    public void cacheChannelResult(ChannelListParams params, ChannelListResult result) {
        if (params == null || result == null) {
            return;
        }
        new LocalDataManager(context).saveChannelList(params, result);
    }
}
