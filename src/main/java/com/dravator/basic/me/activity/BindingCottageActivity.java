/*
 * Lets the user pick one cottage from a searchable list and binds it to the current rank record
 * through ConfigApi, then returns the choice to the caller. The RankModilarData comes from the
 * bundle given to initBundle. initData turns its cottages into TreeNodes, kept in order in
 * cottageNodes and by id in nodeById, and TreeNodeAdapter shows and filters them. A tap stores
 * selectedNode and opens a confirm dialog whose listener calls requestBindRankModilar, and a
 * successful response ends in bindSuc, which sets RESULT_OK with the chosen id.
 */
package com.dravator.basic.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;

import app.address.StatusBarUtils;
import app.api.ConfigApi;
import dialog.ConfirmDialog;
import app.integral.ConfigResponseTransformer;
import app.tree.TreeNodeAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.dao.model.params.user.BindRankModilarParam;
import com.dravator.basic.dao.model.response.user.RankModilarData;
import com.dravator.basic.me.R;
import com.dravator.basic.me.databinding.ActivityBindingStreetBinding;
import com.dravator.basic.me.widget.tree.TreeNode;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

@Route(path = "/me/activity/BindingCottageActivity")
public class BindingCottageActivity extends BaseTitleActivity<ActivityBindingStreetBinding> {
    /**
     * Both collections are handed to cottageAdapter in initWidget, so changes made here reach the
     * adapter; nodeById is filled only by updateNodeMap.
     */
    public final List<TreeNode> cottageNodes = new ArrayList<>();
    public final HashMap<Long, TreeNode> nodeById = new HashMap<>();
    public TreeNodeAdapter cottageAdapter;
    /**
     * Read under KEY_DATA in initBundle. Its id becomes the first id of the bind request, and its
     * display name appears in the confirm message.
     */
    public RankModilarData cottageData;
    public TreeNode selectedNode;

    @Override
    public boolean initBundle(Bundle savedInstanceState) {
        // When the bundle is null, cottageData stays null and initData builds no list.
        if (savedInstanceState != null) {
            cottageData = savedInstanceState.getParcelable("KEY_DATA");
        }
        return super.initBundle(savedInstanceState);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        StatusBarUtils.setStatusBarColorAlpha(this, Color.WHITE);
        StatusBarUtils.setDarkStatusIcons(this);

        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle(getString(R.string.select_cottage));
        titleBar.setLeftBtn(getString(R.string.cancel), 0, this::onCancelClick);
        titleBar.setLeftBtnTextColor(ContextCompat.getColor(this, R.color.tab_text_normal));

        cottageAdapter = new TreeNodeAdapter(this, cottageNodes, nodeById);
        cottageAdapter.setMode(0);

        viewBinding.listView.setAdapter(cottageAdapter);
        viewBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters the adapter again using the full current text.
                getCottageAdapter().filter(s.toString());
            }
        });

        viewBinding.listView.setOnItemClickListener(this::onCottageItemClick);

    }

    private void onCancelClick(View v) {
        finish();
    }

    public void bindSuc() {
        Intent intent = new Intent();
        // The result carries the node id as a String under KEY_ID and a fixed template code under
        // KEY_TEMPLATE. onCottageItemClick sets selectedNode before the dialog that leads here can
        // be confirmed.
        intent.putExtra("KEY_ID", String.valueOf(selectedNode.getId()));
        intent.putExtra("KEY_TEMPLATE", "TCOM018");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public final void requestBindRankModilar(int id1, int id2) {
        BindRankModilarParam param = new BindRankModilarParam(id1, id2);
        // The request runs on the io scheduler and delivers on the main thread, so bindSuc can
        // finish the activity; the response passes through ConfigResponseTransformer first.
        RetrofitManager.getInstance().create(ConfigApi.class)
                .bindRankModilar(param.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ConfigResponseTransformer.create(activity))
                .subscribe(new Observer<BaseResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only a non-null successful response finishes the screen; this observer
                        // does nothing with any other response or error, so the list stays open.
                        if (baseResponse != null && baseResponse.isSuccess()) {
                            bindSuc();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        if (cottageData != null) {
            List<RankModilarData.CottagesBean> cottageVos = cottageData.getModilarrankCottageVos();
            // A null or empty cottage list shows the empty layout; when cottageData itself is
            // null, neither state is shown.
            if (cottageVos != null && cottageVos.size() > 0) {
                cottageNodes.clear();
                for (int i = 0; i < cottageVos.size(); ++i) {
                    RankModilarData.CottagesBean cot = cottageVos.get(i);
                    // Each node gets the cottage id, its title and its index i in the server list.
                    TreeNode node = new TreeNode(cot.getId(), false, cot.getTitle(), 0L, false, true, i);
                    cottageNodes.add(node);
                }
                if (cottageNodes.size() > 0) {
                    // show list
                    emptyLayout.showContent();
                } else {
                    emptyLayout.showEmpty();
                }
                // Runs after the list is built so that the map and the adapter see every node.
                updateNodeMap();
            } else {
                emptyLayout.showEmpty();
            }
        }
    }

    public final void onCottageItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored before the dialog opens, because ConfirmCottageBindListener reads it through
        // getSelectedNode only when the user confirms.
        selectedNode = (TreeNode) cottageAdapter.getItem(position);
        new ConfirmDialog.ConfirmDialogBuilder(this)
                .setTextSize(14)
                .setPadding(40, 100, 40, 80)
                .setMessage(getString(R.string.bind_cottage_confirm, cottageData.getDisplayName(), selectedNode.getName()))
                .setButtonTextColor(R.color.tab_text_normal)
                .setListener(new ConfirmCottageBindListener(this))
                .build()
                .show();
    }

    /**
     * Adds every node under its id. Entries are never removed here, and a repeated id keeps the
     * last node, after which the adapter is told to redraw.
     */
    public final void updateNodeMap() {
        for (TreeNode node : cottageNodes) {
            nodeById.put(node.getId(), node);
        }
        cottageAdapter.notifyDataSetChanged();
    }

    public TreeNodeAdapter getCottageAdapter() {
        return cottageAdapter;
    }

    public RankModilarData getCottageData() {
        return cottageData;
    }

    public TreeNode getSelectedNode() {
        return selectedNode;
    }

    @Override
    public void onPause() {
        // 软键盘消失
        DeviceUtils.hideSoftInput(this, viewBinding.etSearch);
        super.onPause();
    }
}
