/*
 * Both requests go through the API object from RftApi.get(), with their params maps passed as they
 * are and no fromCall wrapping. The two share no state, so the view may call them in any order,
 * and each answer reaches its own handler.
 */
package com.dravator.basic.dao.presenter.rtf;

import android.content.Context;

import com.dravator.basic.dao.logic.rtf.RftApi;
import com.dravator.basic.dao.model.params.rft.RTFLiveInfoParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.rtf.ProgramVodDetailWrapper;

/**
 * Loads a radio or TV channel's live info and its live-room activities.
 */
public class ProgramVodDetailPresenter extends RxPresenter<ProgramVodDetailWrapper.View> implements ProgramVodDetailWrapper.Presenter {

    public ProgramVodDetailPresenter(Context context, ProgramVodDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestRTFLiveInfo(RTFLiveInfoParams params) {
        // The string tag is the method's own name, as for the activity request below.
        request(RftApi.get().getLiveInfo(params.getMap()), "requestRTFLiveInfo", result -> view.handleRTFLiveInfo(result));
    }

    @Override
    public void requestActivityResult(RftActivityParams params) {
        // The activity list answer goes to handleActivityResult as returned, with no success check
        // in the presenter.
        request(RftApi.get().getActivityList(params.getMap()), "requestActivityResult", result -> view.handleActivityResult(result));
    }
}
