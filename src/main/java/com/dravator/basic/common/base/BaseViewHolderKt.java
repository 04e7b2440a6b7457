package com.dravator.basic.common.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The app's list view holder: BRVAH's BaseViewHolder plus the item's position in the adapter's
 * data and shorter view lookups.
 */
public class BaseViewHolderKt extends BaseViewHolder {

    public BaseViewHolderKt(View view) {
        super(view);
    }

    /**
     * The index of the bound item in the adapter's data (header rows not counted);
     * RecyclerView.NO_POSITION when the holder is not bound.
     */
    public int getItemPosition() {
        int position = getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        RecyclerView.Adapter<?> adapter = getBindingAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            position -= ((BaseQuickAdapter<?, ?>) adapter).getHeaderLayoutCount();
        }
        return position;
    }

    /**
     * The item's root view.
     */
    public View getItemView() {
        return itemView;
    }

    /**
     * The view with the id, or null when the item has none.
     */
    public <T extends View> T findView(int viewId) {
        return getViewOrNull(viewId);
    }
}
