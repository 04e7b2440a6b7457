package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.others.O2OLoginExchangeResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of the web page screen that logs the user in to partner pages.
 */
public interface AutoLoginUrlWrapper {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
        /**
         * Exchanges the app login for a partner application's login params. The reply goes to
         * callback; a failure goes to the view's handleError.
         */
        void requestO2OLogin(String appKey, String application, String redirect,
                             io.reactivex.functions.Consumer<O2OLoginExchangeResponse> callback);
    }
}
