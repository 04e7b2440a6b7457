package com.dravator.basic.core.holder;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;

import java.util.List;

/**
 * Binds one view type of a {@code MultiItemRecyclerAdapter}: the adapter registers a holder class
 * per view type (registerItemType) and creates one instance per item id through the holder's
 * constructor taking the adapter, then calls {@link #bindData} (and {@link #bindDataPayloads} for
 * partial updates) with the row's view holder.
 *
 * @param <A>  the adapter that owns the holder (its settings and listeners are read through
 *             {@link #getAdapter()})
 * @param <VH> the row's view holder
 * @param <T>  the item type
 */
public abstract class BaseItemHolder<A, VH extends XYBaseViewHolder, T> {

    public A adapter;

    public BaseItemHolder(A adapter) {
        this.adapter = adapter;
    }

    public A getAdapter() {
        return adapter;
    }

    /** Binds the item at position into the row. */
    public abstract void bindData(VH holder, T item, int position);

    /** A partial update of an already bound row; nothing by default. */
    public void bindDataPayloads(VH holder, T item, int position, List<Object> payloads) {
    }

    /**
     * Places the play button (iv_play) of a video cell in its picture box (cl_container_image) where
     * the theme says (AppTheme playBtPosition: 1 or 3 top right, 4 top, 5 right; otherwise as laid
     * out). Rows without both views are left alone.
     */
    public void setVideoPlayBtnPosition(XYBaseViewHolder holder) {
        View play = holder.getViewOrNull(R.id.iv_play);
        View box = holder.getViewOrNull(R.id.cl_container_image);
        if (play == null || !(box instanceof ConstraintLayout) || AppThemeInstance.getInstance().getAppTheme() == null) {
            return;
        }
        ConstraintSet set = new ConstraintSet();
        set.clone((ConstraintLayout) box);
        int position = AppThemeInstance.getInstance().getAppTheme().getPlayBtPosition();
        if (position == 3) {
            set.clear(R.id.iv_play);
        } else if (position == 4) {
            set.clear(R.id.iv_play, ConstraintSet.BOTTOM);
        } else if (position == 5) {
            set.clear(R.id.iv_play, ConstraintSet.LEFT);
        }
        if (position == 1 || position == 3 || position == 4) {
            set.connect(R.id.iv_play, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        }
        if (position == 1 || position == 3 || position == 5) {
            set.connect(R.id.iv_play, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        }
        set.applyTo((ConstraintLayout) box);
    }
}
