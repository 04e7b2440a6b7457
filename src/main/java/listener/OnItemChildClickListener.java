package listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import recycler.BaseRecyclerAdapter;

/**
 * A child-view click listener of the app's list adapters ({@link BaseRecyclerAdapter}) that
 * receives the adapter as a BaseRecyclerAdapter. It is a BRVAH OnItemChildClickListener, so it is
 * set with the adapter's ordinary setOnItemChildClickListener (the views registered with
 * addChildClickViewIds).
 */
public interface OnItemChildClickListener extends com.chad.library.adapter.base.listener.OnItemChildClickListener {

    void onItemChildClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position);

    /** Hands the BRVAH callback on; the adapter is one of the app's BaseRecyclerAdapters. */
    @Override
    default void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        onItemChildClick((BaseRecyclerAdapter<?, ?>) adapter, view, position);
    }
}
