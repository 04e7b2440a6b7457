/*
 * Fetches the newest newspaper issues with one GET through the nested PaperApi, sending only
 * BaseParam's common parameters, and passes the PaperLastPeriodResult to handlePaperLastPeriod.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.paper.PaperLastPeriodResult;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.main.ReadNewsPaperWrapper;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Newspaper page: the latest issue of each of the site's papers.
 */
public class ReadNewsPaperPresenter extends RxPresenter<ReadNewsPaperWrapper.View> implements ReadNewsPaperWrapper.Presenter {

    /**
     * The Retrofit interface is asked of RetrofitManager on each request.
     */
    public interface PaperApi {
        @GET("paperapi/api/paper/getLastPeriod")
        Observable<PaperLastPeriodResult> getLastPeriod(@QueryMap Map<String, String> params);
    }

    public ReadNewsPaperPresenter(Context context, ReadNewsPaperWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestPaperLastPeriod() {
        // Takes no arguments, so each call repeats the same query under the tag
        // requestPaperLastPeriod.
        request(RetrofitManager.getInstance().create(PaperApi.class).getLastPeriod(new BaseParam().getMap()),
                "requestPaperLastPeriod", result -> view.handlePaperLastPeriod(result));
    }
}
