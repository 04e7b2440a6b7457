/*
 * Declares the view and presenter pair of the radio and TV live page, with the view bound to its
 * presenter through BaseView. Each presenter request takes a params object and returns nothing,
 * and results come back later as calls on the view's handle methods.
 */
package com.dravator.basic.dao.wrapper.rtf;

import com.dravator.basic.dao.model.params.rft.RTFLiveInfoParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.rtf.ProgramListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of the radio and TV live page: the channel's live info and its activities.
 */
public interface ProgramVodDetailWrapper {

    /**
     * The page's result handlers; besides live info and activities, they take a user signature
     * bean and a VOD program list.
     */
    interface View extends BaseView<Presenter> {
        void handleRTFLiveInfo(RTFLiveInfoResult infoResult);

        void handleGetUserSig(NewsLiveUserSigBean newsLiveUserSigBean);

        void handleActivityResult(RftBaseActivityResult baseActivityResult);

        void handleVodProgramList(ProgramListResult programListResult);
    }

    /**
     * Neither request returns a value, so callers wait for the matching view handler.
     */
    interface Presenter extends BasePresenter {
        void requestRTFLiveInfo(RTFLiveInfoParams params);

        void requestActivityResult(RftActivityParams params);
    }
}
