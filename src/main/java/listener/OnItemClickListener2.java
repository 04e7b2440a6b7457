package listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import recycler.BaseRecyclerAdapter;

/**
 * An item click listener of the app's list adapters ({@link BaseRecyclerAdapter}) that receives
 * the adapter as a BaseRecyclerAdapter. It is a BRVAH OnItemClickListener, so it is set with the
 * adapter's ordinary setOnItemClickListener.
 */
public interface OnItemClickListener2 extends OnItemClickListener {

    void onItemClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position);

    /** Hands the BRVAH callback on; the adapter is one of the app's BaseRecyclerAdapters. */
    @Override
    default void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        onItemClick((BaseRecyclerAdapter<?, ?>) adapter, view, position);
    }
}
