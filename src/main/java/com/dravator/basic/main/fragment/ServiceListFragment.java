/*
 * Loads the site's service groups through ServiceListPresenter and shows them in a
 * ServiceContentFragment placed in fl_content. Loading starts once in onViewCreated and again on
 * each ServiceRefreshEvent from EventBus. Results arrive in handleServiceListResult, which updates
 * the content page already shown or puts a new one in at level 1. The EventBus registration and
 * the presenter live from onViewCreated to onDestroyView.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.dao.model.events.ServiceRefreshEvent;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.dao.model.response.user.ServiceNoChildResult;
import com.dravator.basic.dao.presenter.main.ServiceListPresenter;
import com.dravator.basic.dao.wrapper.main.ServiceListWrapper;
import com.dravator.basic.main.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import app.common.ToastUtils2;

/**
 * The service tab's page (tool type serve, "tabName" its name): the site's service groups (those
 * without a parent), shown by ServiceContentFragment at root level, whose refresh posts a
 * ServiceRefreshEvent for this page to load them again.
 */
@Route(path = "/main/serviceListFragment")
public class ServiceListFragment extends Fragment implements ServiceListWrapper.View {
    public ServiceListWrapper.Presenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xinhua_activity_fragment_container, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the first load, so any refresh posted from then on reaches this page;
        // unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        // Must be set before the onServiceRefresh call below, which dereferences it.
        presenter = new ServiceListPresenter(getContext(), this);
        // The first load reuses the refresh handler; the event argument is never read, so null is
        // fine.
        onServiceRefresh(null);
    }

    @Subscribe
    public void onServiceRefresh(ServiceRefreshEvent event) {
        // A new, empty ServiceParams each time, so every refresh asks for the same list.
        presenter.requestServiceListResult(new ServiceParams());
    }

    @Override
    public void handleServiceListResult(AppServiceResult result) {
        ArrayList<ServiceGroupBean> groups = new ArrayList<>();
        // A null result or null list gives an empty list, so the content page is still shown,
        // empty.
        if (result != null && result.getList() != null) {
            groups.addAll(result.getList());
        }
        // On a refresh the content page already sits in fl_content and is updated in place,
        // keeping its state; only the first result creates it.
        Fragment shown = getChildFragmentManager().findFragmentById(R.id.fl_content);
        if (shown instanceof ServiceContentFragment) {
            ((ServiceContentFragment) shown).showServiceGroups(groups);
        } else {
            // commitAllowingStateLoss lets a result that arrives after state was saved still be
            // committed.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, ServiceContentFragment.newInstance(null, groups, 1))
                    .commitAllowingStateLoss();
        }
    }

    /**
     * This page leaves this callback and the next one empty.
     */
    @Override
    public void handleServiceListResultJson(AppServiceResult result) {
    }

    @Override
    public void handleServiceNoChildResult(ServiceNoChildResult result) {
    }

    @Override
    public void handleError(boolean showError, String tag, int code, String msg) {
        // Every error is shown as a toast of its message, whatever showError says.
        ToastUtils2.show(msg);
    }

    @Override
    public void setPresenter(ServiceListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the presenter is destroyed, so no refresh event reaches a destroyed
        // presenter.
        EventBus.getDefault().unregister(this);
        presenter.destroy();
        super.onDestroyView();
    }
}
