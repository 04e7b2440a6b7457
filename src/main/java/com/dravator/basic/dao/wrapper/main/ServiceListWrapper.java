package com.dravator.basic.dao.wrapper.main;

import com.dravator.basic.dao.model.params.main.ServiceNoChildParams;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceNoChildResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.BaseView;

/**
 * Contract of a service page: a service group's sub-groups with their services, or the flat
 * service list of a group without sub-groups.
 */
public interface ServiceListWrapper {

    interface View extends BaseView<Presenter> {
        void handleServiceListResult(AppServiceResult result);

        /** The groups as read from the site's static service file. */
        void handleServiceListResultJson(AppServiceResult result);

        void handleServiceNoChildResult(ServiceNoChildResult result);
    }

    interface Presenter extends BasePresenter {
        /** The sub-groups (with services) of the group params.pid. */
        void requestServiceListResult(ServiceParams params);

        /** The services of the group params.groupId, which has no sub-groups. */
        void requestServiceNoChildResult(ServiceNoChildParams params);

        /** The groups from a static service file (absolute URL). */
        void requestServiceListResultJson(String jsonUrl);
    }
}
