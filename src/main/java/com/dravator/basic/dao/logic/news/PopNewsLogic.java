package com.dravator.basic.dao.logic.news;

import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.main.PopNewsParams;
import com.dravator.basic.dao.model.response.news.PopDataBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * <p>弹窗新闻逻辑</p>
 * Loads the pop-up (or float window) config: a static JSON file whose URL the site config names
 * (its "eject" or "float" JSON path). Its class name tags the failures of this request.
 */
public class PopNewsLogic {

    interface PopApi {
        @GET
        Observable<PopDataBean> getPopData(@Url String url);
    }

    private final PopNewsParams params;

    public PopNewsLogic(PopNewsParams params) {
        this.params = params;
    }

    /**
     * The config at the params' JSON URL; fails at once when there is no URL.
     */
    public Observable<PopDataBean> request() {
        String url = params == null ? null : params.getJsonUrl();
        if (TextUtils.isEmpty(url)) {
            return Observable.error(new IllegalArgumentException("no pop-up config url"));
        }
        return RetrofitManager.getInstance().create(PopApi.class).getPopData(url);
    }
}
