/*
 * Declares the me page's view and presenter. Each presenter method starts a request, and its
 * answer comes back through a view handler rather than a return value. Some calls depend on
 * earlier answers: getO2oUserInfo takes the token that handleO2oToken delivers, and
 * requestUserPermission takes a ChannelListResult already in hand. Because every view handler has
 * an empty default body, a page can implement only the answers it shows.
 */
package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;
import com.dravator.basic.dao.model.response.user.NumResponse;
import com.dravator.basic.dao.model.response.user.O2OObjResponse;
import com.dravator.basic.dao.model.params.user.O2OBaseParams;
import com.dravator.basic.dao.model.response.user.O2oTokenResponse;
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse;
import com.dravator.basic.dao.model.response.user.SignInActivityResponse;
import com.dravator.basic.dao.model.response.user.UserDeptResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.model.params.user.PersonalIntegralParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

import java.util.Map;

/**
 * Contract of the me page (MeFragment2 and the pages over it): the signed-in user's profile and
 * points, the page's channel lists, the cloud editor, the sign-in activity and the O2O account.
 * Each request's answer goes to the view's handler of the same name; a failure to handleError.
 */
public interface LoginWrapper {

    /**
     * Since every handler defaults to doing nothing, an answer whose handler a page does not
     * override is dropped without any error.
     */
    interface View extends BaseView<Presenter> {
        default void handleUserInfo(UserInfoBean userInfo) {
        }

        default void handlePersonalIntegral(PersonalIntegralResponse response) {
        }

        default void handleSiteInfoResult(RequestSiteInfoResult result) {
        }

        default void handleUnAuditNum(NumResponse unAuditNum) {
        }

        default void handleHeaderData(ChannelListResult result) {
        }

        default void handleDailyTask(ChannelListResult result) {
        }

        default void handleCommonData(ChannelListResult result) {
        }

        default void handleServiceData(ChannelListResult result) {
        }

        /**
         * Receives the channel list given to requestUserPermission, together with a map from names
         * to flags.
         */
        default void handleUserPermission(ChannelListResult result, Map<String, Boolean> permissionMap) {
        }

        default void handleFindByVerifyPhone(Boolean result) {
        }

        default void handleDraftLib(UserDeptResult result) {
        }

        /**
         * The sign-in activity comes with its rule in a separate bean.
         */
        default void handleSignInActivity(SignInActivityResponse response, ActivitySignInRuleBean rule) {
        }

        default void handleO2oToken(O2oTokenResponse response) {
        }

        default void handleO2oUserInfo(O2OObjResponse response) {
        }

        /** The server asks this reporter's position (the page then uploads it). */
        default void uploadReporterLocation() {
        }
    }

    interface Presenter extends BasePresenter {
        void getUserInfoDetail(UserInfoParams params);

        void getPersonalIntegral(PersonalIntegralParams params);

        void requestHeaderData();

        void requestDailyTask();

        void requestCommonData();

        void requestServiceData();

        /**
         * openLive and rbacUser are switches passed with the channel list, and the answer arrives
         * at handleUserPermission.
         */
        void requestUserPermission(ChannelListResult result, boolean openLive, boolean rbacUser);

        void requestFindByVerifyPhone();

        void requestDraftLib();

        void getUnAuditNum();

        /**
         * token and scene are passed as plain strings.
         */
        void getSignInActivity(String token, String scene);

        void getO2oToken(O2OBaseParams params);

        /**
         * Call this only after getO2oToken has answered, because it needs that O2oTokenResponse.
         */
        void getO2oUserInfo(O2oTokenResponse token);

        /**
         * Coordinates and address travel as strings. This differs from the view's no-argument
         * uploadReporterLocation, which is the server asking for the position.
         */
        void uploadReporterLocation(String latitude, String longitude, String address);

        void gyUploadReporterByIdentity();
    }
}
