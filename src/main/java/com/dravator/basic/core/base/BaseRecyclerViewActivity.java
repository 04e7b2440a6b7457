package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.R;

/**
 * A binding screen built round one list: the RecyclerView R.id.recycler_view of the binding gets
 * {@link #createLayoutManager()}, the divider of {@link #createItemDecoration()} and the adapter
 * of {@link #createAdapter()} (kept in {@link #adapter}); row taps go to {@link #onItemClick}.
 * The list is set up in initWidget, so subclasses fill {@link #adapter} from initData.
 */
public abstract class BaseRecyclerViewActivity<VB extends ViewBinding> extends BaseViewBindingActivity<VB> {

    public RecyclerView recyclerView;
    @SuppressWarnings("rawtypes")
    public BaseQuickAdapter adapter;

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        recyclerView = binding.getRoot().findViewById(R.id.recycler_view);
        adapter = createAdapter();
        if (recyclerView == null) {
            return;
        }
        recyclerView.setLayoutManager(createLayoutManager());
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        if (adapter != null) {
            adapter.setOnItemClickListener(this::onItemClick);
            recyclerView.setAdapter(adapter);
        }
    }

    /** The list's adapter. */
    @SuppressWarnings("rawtypes")
    public abstract BaseQuickAdapter createAdapter();

    /** A vertical LinearLayoutManager unless overridden. */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /** The list's divider; none unless overridden. */
    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /** A tap on the row at position. */
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }
}
