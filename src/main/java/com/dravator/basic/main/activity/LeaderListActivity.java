/*
 * Opens the leaders' pages. It fetches the leader channel list once on an IO thread and, back on
 * the main thread, puts a first-level LeaderParentFragment holding those channels into fl_content.
 * A failed request only shows the error text in a toast and leaves the container empty.
 */
package com.dravator.basic.main.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseViewBindingActivity;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.dao.presenter.main.LeaderListPresenter;
import com.dravator.basic.main.R;
import com.dravator.basic.main.fragment.LeaderParentFragment;
import com.dravator.xinhuasdk.databinding.XinhuaActivityFragmentContainerBinding;

import java.util.ArrayList;

import app.common.ToastUtils2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The leaders' pages (opened by a channel of alias lj_leader): the leader channels from the server
 * in LeaderParentFragment's pager at first level (a leaf channel lists its leaders).
 */
@Route(path = "/main/LeaderListActivity")
public class LeaderListActivity extends BaseViewBindingActivity<XinhuaActivityFragmentContainerBinding> {
    /**
     * Kept so onDestroy can cancel a request that is still in flight.
     */
    private Disposable request;

    @Override
    public void initData(Bundle savedInstanceState) {
        request = RetrofitManager.getInstance().create(LeaderListPresenter.LeaderApi.class)
                .getLeaderChannelList(new BaseParam().getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A null list still produces a fragment, with no channels.
                    ArrayList<LeaderChannelBean> channels = new ArrayList<>();
                    if (result.getList() != null) {
                        channels.addAll(result.getList());
                    }
                    LeaderParentFragment fragment = LeaderParentFragment.getInstance(channels);
                    fragment.setFirstLevel(true);
                    // The response can arrive after the activity's state is saved, and a plain
                    // commit would then throw IllegalStateException.
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
                }, e -> ToastUtils2.show(e.getMessage()));
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            // Disposing stops the callback from touching the fragment manager of a destroyed
            // activity.
            request.dispose();
        }
        super.onDestroy();
    }
}
