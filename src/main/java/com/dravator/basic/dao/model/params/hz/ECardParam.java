package com.dravator.basic.dao.model.params.hz;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Body of the card service's GetUserEcardInfo call (app.ecard.ECardApi): the app user whose
 * electronic card is asked for (the same id isBind takes as appUserId). The service's source id
 * and the user's token travel as headers (session.ECardInfoRequest).
 */
public class ECardParam extends BaseParam {
    private String appUserId;

    public ECardParam() {
    }

    public ECardParam(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }
}
