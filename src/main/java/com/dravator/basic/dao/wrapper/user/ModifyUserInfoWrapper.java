package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.user.ModifyUserInfoParams;
import com.dravator.basic.dao.model.response.user.UploadHeadImgResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of the user's account pages (settings): log out, and the answers of the profile
 * requests. Each request's answer goes to the view's handler of the same name; a failure to
 * handleError.
 */
public interface ModifyUserInfoWrapper {

    interface View extends BaseView<Presenter> {
        void handleSendCodeResult(CommonResponse response);

        void handleLoginOutResult(CommonResponse response);

        void handleModifyUserInfoResult(CommonResponse response, ModifyUserInfoParams params);

        void handleUploadHeadImgResult(UploadHeadImgResult response);
    }

    interface Presenter extends BasePresenter {
        /** Ends the signed-in user's session on the server. */
        void requestLoginOut();
    }
}
