package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.PopNewsParams;
import com.dravator.basic.dao.model.params.news.AddIntegralParam;
import com.dravator.basic.dao.model.params.news.AddReadCountParams;
import com.dravator.basic.dao.model.params.news.AddShareCountParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract between the main screen and its presenter.
 */
public interface MainActivityWrapper {

    interface View extends BaseView<Presenter> {
        void handleAddIntegral(AddIntegralResponse response);

        /** The pop-up / float config; its float fields tell which of the two it is. */
        void handlePopNews(PopDataBean popDataBean);

        void handleSiteInfoResult(RequestSiteInfoResult result);

        /** The user's follow list may have changed. */
        void handleUserFollowList();

        void handleUserInfo(UserInfoBean userInfoBean);

        void handleWebStyle(boolean isWebStyle);
    }

    interface Presenter extends BasePresenter {
        /**
         * Loads the pop-up config at params' JSON URL. A failure reaches handleError with
         * PopNewsLogic's class name as tag and code 1 when forceRefresh (the float config), else 0.
         */
        void requestPopupsNews(PopNewsParams params, boolean forceRefresh);

        /** Fetches the app template; it takes effect at the next start. */
        void requestAppConfig();

        /** Reports that the app was opened. */
        void setOpenApp();

        /** Hands the locally stored user to the view (and refreshes follow-dependent lists). */
        void userLocalData(boolean refresh);

        void userInfo(UserInfoParams params);

        void addIntegral(AddIntegralParam params);

        /** Reports the app's opening again (the app came back to the front). */
        void openStatistic();

        /** Counts one read of a content item. */
        void addReadCount(AddReadCountParams params);

        /** Counts one share of a content item. */
        void addShareCount(AddShareCountParams params);
    }
}
