/*
 * Loads the service pages by three routes. The nested ServiceApi gives either a group's sub-groups
 * with their services or a group's flat service list. A JSON file at a given URL is parsed into
 * the same AppServiceResult that getServiceGroupList returns. Each route is one request call with
 * its own tag. The JSON route still reaches a separate handler, handleServiceListResultJson, not
 * handleServiceListResult.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.NewsLogics;
import com.dravator.basic.dao.model.params.main.ServiceNoChildParams;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceNoChildResult;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.main.ServiceListWrapper;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Service pages: a group's sub-groups with their services, or a group's flat service list.
 */
public class ServiceListPresenter extends RxPresenter<ServiceListWrapper.View> implements ServiceListWrapper.Presenter {

    /** The site's services (serviceapi). */
    public interface ServiceApi {
        /** The sub-groups of group pid, each with its services. */
        @GET("serviceapi/api/service/getServiceGroupList")
        Observable<AppServiceResult> getServiceGroupList(@QueryMap Map<String, String> params);

        /** The services of group groupId. */
        @GET("serviceapi/api/service/getServiceList")
        Observable<ServiceNoChildResult> getServiceList(@QueryMap Map<String, String> params);
    }

    public ServiceListPresenter(Context context, ServiceListWrapper.View view) {
        super(context, view);
    }

    /**
     * A ServiceApi proxy is asked of RetrofitManager on each call.
     */
    private static ServiceApi api() {
        return RetrofitManager.getInstance().create(ServiceApi.class);
    }

    @Override
    public void requestServiceListResult(ServiceParams params) {
        // The sub-group route: ServiceParams supplies the query, and the answer goes to
        // handleServiceListResult.
        request(api().getServiceGroupList(params.getMap()), "requestServiceListResult",
                result -> view.handleServiceListResult(result));
    }

    @Override
    public void requestServiceNoChildResult(ServiceNoChildParams params) {
        // The flat route: ServiceNoChildParams supplies the query, and the result reaches its own
        // handler.
        request(api().getServiceList(params.getMap()), "requestServiceNoChildResult",
                result -> view.handleServiceNoChildResult(result));
    }

    @Override
    public void requestServiceListResultJson(String jsonUrl) {
        // jsonUrl is passed as given to fetchBaseUrlBodyRx, and NewsLogics.parse turns the raw
        // body into AppServiceResult.
        request(NewsLogics.newsApi().fetchBaseUrlBodyRx(jsonUrl).map(body -> NewsLogics.parse(body, AppServiceResult.class)),
                "requestServiceListResultJson", result -> view.handleServiceListResultJson(result));
    }
}
