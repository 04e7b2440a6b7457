/*
 * Shows service groups in a recycler list, choosing the data source in getData(). If a group bean
 * was passed and has no children, it asks the presenter for a flat service list and wraps it in
 * one group. If the group has children, it asks for the grouped list. If no group bean was passed,
 * it shows the group list from the arguments directly. Every result path filters O2O services
 * through removeO2OServices() before handing groups to the adapter. At rootLevel 1, refresh and
 * error taps post a ServiceRefreshEvent instead of reloading here. loadData() must run first,
 * because it creates the presenter and reads the arguments that getData() depends on.
 */
package com.dravator.basic.main.fragment;

import com.dravator.basic.common.widget.EmptyLayout;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.events.ServiceRefreshEvent;
import com.dravator.basic.dao.model.params.main.ServiceNoChildParams;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.dao.model.response.user.ServiceNoChildResult;
import com.dravator.basic.dao.presenter.main.ServiceListPresenter;
import com.dravator.basic.dao.wrapper.main.ServiceListWrapper;
import com.dravator.basic.main.R;
import com.dravator.client.ClientUtils;
import divider.SectionDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.common.ToastUtils2;

import app.news.adapter.MultiTypeBaseAdapter;

import org.greenrobot.eventbus.EventBus;

import app.home.ServiceListAdapter;

/**
 * 服务列表中所有内容
 */
@Route(path = "/main/ServiceContentFragment")
public class ServiceContentFragment extends BaseLRecyclerViewFragment
        implements ServiceListWrapper.View {

    /**
     * Created lazily in getData() and reused across requests; only the parent id is overwritten
     * each time.
     */
    public ServiceParams serviceParams;
    /**
     * Reused like serviceParams; only the group id is rewritten before each flat-list request.
     */
    public ServiceNoChildParams noChildParams;
    public ServiceListWrapper.Presenter presenter;
    /**
     * Replaced in loadData() by the "serviceList" argument and shown as-is when no group bean was
     * passed.
     */
    public List<ServiceGroupBean> serviceGroups = new ArrayList<>();

    public ServiceGroupBean serviceGroupBean;
    /**
     * Read with a default of 1. A value of 1 makes refresh and retry post ServiceRefreshEvent
     * instead of calling getData().
     */
    public int rootLevel;
    /**
     * Reusable holder for the single synthetic group built from a flat result; it is cleared
     * before each refill.
     */
    public List<ServiceGroupBean> noChildGroups = new ArrayList<>();

    /**
     * The adapter's manage mode is false only for the flat, ungrouped list and true in both other
     * branches. It is set right after the request is issued, so it takes effect before the result
     * arrives.
     */
    private void getData() {
        if (serviceGroupBean != null) {
            if (serviceGroupBean.getIsHaveChild() == 0) {
                //服务列表(无分组)
                if (noChildParams == null) {
                    noChildParams = new ServiceNoChildParams();
                }
                noChildParams.setGroupId(serviceGroupBean.getId());
                presenter.requestServiceNoChildResult(noChildParams);
                ((ServiceListAdapter) adapter).setManageMode(false);
            } else {
                //服务列表(有分组)
                if (serviceParams == null) {
                    serviceParams = new ServiceParams();
                }
                serviceParams.setPid(serviceGroupBean.getId());
                presenter.requestServiceListResult(serviceParams);
                ((ServiceListAdapter) adapter).setManageMode(true);
            }
        } else {//未传入分组时，直接展示传入的分组列表
            ((ServiceListAdapter) adapter).setManageMode(true);
            showServiceGroups(serviceGroups);
        }
    }

    /**
     * The extra keys here must match the ones loadData() reads back from getArguments().
     */
    public static BaseFragment newInstance(ServiceGroupBean serviceGroupBean, ArrayList<ServiceGroupBean> serviceGroups, int rootLevel) {
        return (BaseFragment) ARouter.getInstance().build("/main/ServiceContentFragment")
                .withParcelable("serviceGroupBean", serviceGroupBean)
                .withParcelableArrayList("serviceList", serviceGroups)
                .withInt("rootLevel", rootLevel)
                .navigation();
    }

    @Override
    public MultiTypeBaseAdapter createAdapter() {
        // Built once and reused; the casts to ServiceListAdapter in getData() rely on this being
        // the only adapter type.
        if (adapter == null) {
            adapter = new ServiceListAdapter(activity);
        }
        return adapter;
    }

    @Override
    public void initHeaderView() {

    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void itemClick(int position, Object item, View view) {
    }

    /**
     * 初始化分割线
     */
    public final void setupDivider() {
        // Replaces the decoration at index 0 rather than stacking a second one, so the list shows
        // only the 4dp section divider.
        recyclerView.removeItemDecorationAt(0);
        recyclerView.addItemDecoration(
                new SectionDecoration.Builder(mContext)
                        .size(R.dimen.dp_4)
                        .color(R.color.color_bg_f2_141415)
                        .build()
        );
    }

    public final void removeO2OServices(List<ServiceBean> serviceBeans) {
        // Filters in place and only when the list is non-empty and the theme says to hide O2O
        // channels, so callers must pass a modifiable list.
        if (serviceBeans != null && !serviceBeans.isEmpty() && AppThemeInstance.getInstance().shouldHideO2OChannels(activity)) {
            Iterator<ServiceBean> iterator = serviceBeans.iterator();
            while (iterator.hasNext()) {
                ServiceBean serviceBean = iterator.next();
                // A service is dropped only when its type is 1 and ClientUtils recognises its URL;
                // other types pass even with a matching URL.
                if (serviceBean.getType() == 1 && ClientUtils.isClientO2OUrl(serviceBean.getUrl())) {
                    // Removal goes through the iterator so the list can shrink during the walk
                    // without a ConcurrentModificationException.
                    iterator.remove();
                }
            }
        }
    }

    public final void showServiceGroups(List<ServiceGroupBean> serviceGroups) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // The whole list arrives at once with no paging, so loading stops immediately and
        // setNoMore(true) follows setItems().
        recyclerView.refreshComplete(pageSize);
        for (ServiceGroupBean serviceGroupBean : serviceGroups) {
            removeO2OServices(serviceGroupBean.getServiceList());
        }
        adapter.setItems(true, serviceGroups);
        recyclerView.setNoMore(true);
        // The empty view is chosen after setItems(), so it reflects the filtered content rather
        // than the raw input.
        if (adapter.getItemCount() == 0) {
            emptyLayout.setErrorType(EmptyLayout.NO_CONTENT);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public final void onErrorViewClick(View v) {
        // Root-level fragments let the listener of ServiceRefreshEvent reload; nested ones fetch
        // their own group again.
        if (1 == rootLevel) {
            EventBus.getDefault().post(new ServiceRefreshEvent());
        } else {
            getData();
        }
    }

    @Override
    public void handleError(boolean isRefresh, String from, int errorCode, String msg) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        recyclerView.refreshComplete(pageSize);
        // Items already on screen stay visible on error; the empty view appears only if nothing
        // was ever loaded.
        if (adapter.getItemCount() == 0) {
            emptyLayout.setErrorType(EmptyLayout.NO_CONTENT);
        }
        ToastUtils2.show(msg);
    }

    @Override
    public void handleServiceListResult(AppServiceResult appServiceResult) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        recyclerView.refreshComplete(pageSize);
        List<ServiceGroupBean> data = new ArrayList<>();
        if (appServiceResult != null) {
            data = appServiceResult.getList();
            if (data != null && data.size() > 0) {
                Iterator<ServiceGroupBean> iterator = data.iterator();
                while (iterator.hasNext()) {
                    ServiceGroupBean next = iterator.next();
                    removeO2OServices(next.getServiceList());
                    List<ServiceBean> serviceList = next.getServiceList();
                    // Emptiness is checked after O2O filtering. For example, a group whose two
                    // services are both O2O links is dropped entirely when hiding is on.
                    if(serviceList == null || serviceList.size() == 0){
                        iterator.remove();
                    }
                }
            }
        }
        adapter.setItems(true, data);
        recyclerView.setNoMore(true);
        if (adapter.getItemCount() == 0) {
            emptyLayout.setErrorType(EmptyLayout.NO_CONTENT);
        }
    }

    @Override
    public void handleServiceListResultJson(AppServiceResult appServiceResult) {

    }

    @Override
    public void handleServiceNoChildResult(ServiceNoChildResult serviceNoChildResult) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        recyclerView.refreshComplete(pageSize);
        // The size check runs before filtering, so a list whose services are all O2O links still
        // yields one group with an empty service list.
        if (serviceNoChildResult.getList().size() > 0) {
            noChildGroups.clear();
            removeO2OServices(serviceNoChildResult.getList());
            ServiceGroupBean serviceGroupBean = new ServiceGroupBean();
            // Wrapping the flat list in one synthetic group gives the adapter the same shape as
            // grouped results.
            serviceGroupBean.setServiceList(serviceNoChildResult.getList());
            noChildGroups.add(serviceGroupBean);
            adapter.setItems(true, noChildGroups);
            recyclerView.setNoMore(true);
        } else {
            if (adapter.getItemCount() == 0) {
                emptyLayout.setErrorType(EmptyLayout.NO_CONTENT);
            } else {
                // An empty response leaves earlier items in place and only stops loading more when
                // on the first page.
                if (page == 1) {
                    recyclerView.setNoMore(true);
                }
            }
        }
    }

    @Override
    public void loadData() {
        // A presenter is created only if none was supplied earlier through setPresenter().
        if (presenter == null) {
            presenter = new ServiceListPresenter(getContext(), this);
        }

        if (getArguments() != null) {
            serviceGroupBean = getArguments().getParcelable("serviceGroupBean");
            serviceGroups = getArguments().getParcelableArrayList("serviceList");
            rootLevel = getArguments().getInt("rootLevel", 1);
        }

        // Tapping the empty or error layout routes through onErrorViewClick(), so root-level
        // retries also refresh through the event.
        emptyLayout.setOnClickListener(v -> onErrorViewClick(v));

        // The divider is installed before getData(), because the no-group branch fills the list
        // synchronously.
        setupDivider();

        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            // Nulling the reference makes a later loadData() build a fresh presenter instead of
            // reusing a destroyed one.
            presenter = null;
        }
    }

    @Override
    public void setPresenter(ServiceListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh() {
        if (1 == rootLevel) {
            EventBus.getDefault().post(new ServiceRefreshEvent());
        } else {
            // Resetting page to 1 and re-enabling load-more lets the empty-result branch of
            // handleServiceNoChildResult stop loading again.
            page = 1;
            recyclerView.setNoMore(false);
            getData();
        }
    }
}
