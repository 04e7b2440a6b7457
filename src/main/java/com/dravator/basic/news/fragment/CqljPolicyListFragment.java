/*
 * Shows a paged, pull-to-refresh list of policy items for one label and opens an item's web page
 * on tap. The label arrives through the arguments bundle set by `getInstance`. `initView` reads
 * the label and starts the first refresh. Refresh and load-more both ask the presenter for page
 * `pageNum` of that label, using the paging state kept by the base fragment. `handleList` either
 * replaces the adapter's items or appends to them, depending on `isRefresh`.
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.address.UrlParams;
import app.address.RouteNavigator;

import com.blankj.utilcode.util.TimeUtils;
import com.dravator.basic.core.base.BaseSmartRefreshFragment;
import com.dravator.basic.dao.model.response.news.CqljPolicyBean;
import com.dravator.basic.dao.presenter.main.CqljPolicyPresenter;
import com.dravator.basic.dao.wrapper.main.CqljPolicyWrapper;
import com.dravator.basic.news.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.ToastUtils2;

import app.news.adapter.PolicyListAdapter;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory;

import recycler.BaseRecyclerAdapter;

public class CqljPolicyListFragment extends BaseSmartRefreshFragment<CqljPolicyPresenter> implements CqljPolicyWrapper.View {

    public String label = "";

    /**
     * Puts the label in the arguments bundle so it is restored if the system recreates the
     * fragment.
     */
    public static CqljPolicyListFragment getInstance(String label) {
        CqljPolicyListFragment fragment = new CqljPolicyListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("label", label);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // Creating the fragment without `getInstance` leaves no arguments, so this line would
        // throw.
        label = getArguments().getString("label");
        onRefresh();
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new ItemDividerFactory.Builder(getContext()).marginResId(R.dimen.dimen20).colorResId(R.color.theme_small_bg_color).sizeResId(R.dimen.dimen0_5).build();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new PolicyListAdapter();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // `super` runs first, and the request then uses whatever `pageNum` holds afterwards.
        presenter.requestList(pageNum, label);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position) {
        // Assumes the adapter holds only `CqljPolicyBean` items, as produced by `handleList`.
        CqljPolicyBean cqljPolicyBean = (CqljPolicyBean) adapter.getData().get(position);
        // Parses `createTime` with the library's default pattern and reformats it as
        // year/month/day for the page.
        String time = TimeUtils.millis2String(TimeUtils.string2Millis(cqljPolicyBean.getCreateTime()), "yyyy/MM/dd");
        Map<String, Object> params = new HashMap<>();
        params.put("id", cqljPolicyBean.getId());
        params.put("time", time);
        // The item id and formatted time are appended as query parameters to a fixed H5 page
        // address.
        String url = UrlParams.appendParams("https://h5.example/statics/h5-lemma/index.html#/pages/policy/policy", params);
        RouteNavigator.openWebPage(requireContext(), url);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.requestList(pageNum, label);
    }

    @Override
    public void setPresenter(CqljPolicyWrapper.Presenter presenter) {
        this.presenter = (CqljPolicyPresenter) presenter;
    }

    @Override
    public void handleList(List<CqljPolicyBean> cqljPolicyBeans) {
        // Both are finished because the same callback answers either a refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        hideEmptyLayout();
        // An empty or null refresh result clears the list and shows the no-content state. An empty
        // load-more page leaves the existing items untouched.
        if (cqljPolicyBeans == null || cqljPolicyBeans.isEmpty()) {
            if (isRefresh) {
                adapter.setList(new ArrayList<>());
                if (adapter.getItemCount() == 0) {
                    showNoContent();
                }
            }
        } else {
            if (isRefresh) {
                adapter.setList(cqljPolicyBeans);
            } else {
                adapter.addData(cqljPolicyBeans);
            }
        }
    }

    @Override
    public void handleError(boolean isRefresh, String tag, int code, String message) {
        // The list is left as it was; only the spinners stop and the message is toasted.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils2.show(message);
    }
}
