package com.dravator.basic.dao.wrapper.subscribe;

import android.app.Activity;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.subscribe.MediaCheckRegisterParams;
import com.dravator.basic.dao.model.params.subscribe.MediaSendAuthCodeParams;
import com.dravator.basic.dao.model.params.subscribe.UploadMissiveParams;
import com.dravator.basic.dao.model.response.subscribe.AreaListBean;
import com.dravator.basic.dao.model.response.subscribe.CheckRegisterResponse;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of the media certification forms (McCompanyFragment, McGovernmentFragment): the location
 * picker's areas, the phone's registration check, the SMS code, the media icon's upload and the
 * picture selector. Each answer goes to the view's handler; a failure to handleError.
 */
public interface CollectMediaInfoWrapper {

    interface View extends BaseView<Presenter> {
        void handleGetArea(AreaListBean areaList);

        void handleCheckRegister(CheckRegisterResponse response);

        void handleSendAuthCode(CommonResponse response);

        /** The uploaded icon's address. */
        void handleUploadMediaIcon(String iconUrl);
    }

    interface Presenter extends BasePresenter {
        void getArea();

        void checkHasRegister(MediaCheckRegisterParams params);

        void requestSendAuthCode(MediaSendAuthCodeParams params);

        void requestUploadMediaIcon(UploadMissiveParams params);

        /** Opens the picture selector for one picture; the choice comes back to onActivityResult with requestCode. */
        void openPictureSelector(Activity activity, int requestCode);
    }
}
