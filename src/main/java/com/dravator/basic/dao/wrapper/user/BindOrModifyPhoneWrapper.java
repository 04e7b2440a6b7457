package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.user.BindPhoneParams;
import com.dravator.basic.dao.model.params.user.ChangePhoneParams;
import com.dravator.basic.dao.model.params.user.IsNeedMergeParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.model.response.user.BindPhoneResult;
import com.dravator.basic.dao.model.response.user.IsNeedMergeResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of the bind / change phone page (/me/bindPhone): SMS codes, whether a phone is
 * registered, binding and changing the signed-in user's phone. Each answer goes to the view's
 * handler of the same name; a failure to handleError.
 */
public interface BindOrModifyPhoneWrapper {

    interface View extends BaseView<Presenter> {
        void handleSendCodeResult(CommonResponse content);

        void handleModifyPhoneResult(CommonResponse content);

        void handleBindPhoneResult(BindPhoneResult result);

        void handleIsNeedMergeResult(IsNeedMergeResult result);
    }

    interface Presenter extends BasePresenter {
        void sendCode(SendCodeParams params);

        void sendChangePhoneCode(SendCodeParams params);

        void isNeedMerge(IsNeedMergeParams params);

        void bindPhone(BindPhoneParams params);

        void modifyPhone(ChangePhoneParams params);
    }
}
