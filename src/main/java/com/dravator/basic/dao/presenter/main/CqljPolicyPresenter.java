package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.base.BaseResponse3;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.others.InstitutionBean;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.news.CqljPolicyBean;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.main.CqljPolicyWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Policy library page: loads the institutions whose policies it lists, and the policies of one
 * institution a page at a time.
 */
public class CqljPolicyPresenter extends RxPresenter<CqljPolicyWrapper.View> implements CqljPolicyWrapper.Presenter {

    /** The policy library of the site. */
    public interface PolicyApi {
        /** The institutions (labels) of the site's policies, in data. */
        @GET("policyapi/api/policy/getInstitutionList")
        Observable<BaseResponse3<List<InstitutionBean>>> getInstitutionList(@QueryMap Map<String, String> params);

        /** A page (pageNum, pageSize) of the policies of one institution (label), in data. */
        @GET("policyapi/api/policy/getPolicyList")
        Observable<BaseResponse3<List<CqljPolicyBean>>> getPolicyList(@QueryMap Map<String, String> params);
    }

    /** Policies per page. */
    public static final int PAGE_SIZE = 20;

    public CqljPolicyPresenter(Context context, CqljPolicyWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestLabel() {
        request(RetrofitManager.getInstance().create(PolicyApi.class).getInstitutionList(new BaseParam().getMap())
                        .map(response -> response.data != null ? response.data : new ArrayList<InstitutionBean>()),
                "requestLabel", institutions -> view.handleLabel(institutions));
    }

    @Override
    public void requestList(int pageNum, String label) {
        Map<String, String> params = new BaseParam().getMap();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("label", label == null ? "" : label);
        request(RetrofitManager.getInstance().create(PolicyApi.class).getPolicyList(params)
                        .map(response -> response.data != null ? response.data : new ArrayList<CqljPolicyBean>()),
                "requestList", policies -> view.handleList(policies));
    }
}
