package app.news.adapter;

import com.dravator.basic.core.holder.XYBaseViewHolder;

import java.util.List;

import recycler.BaseRecyclerAdapter;

/**
 * Base of the news lists whose first rows are header views; the dividers of the list skip those
 * rows by {@link #getHeaderCount()}.
 */
public abstract class HeaderNewsAdapter<T> extends BaseRecyclerAdapter<T, XYBaseViewHolder> {

    public HeaderNewsAdapter(int layoutResId) {
        super(layoutResId);
    }

    public HeaderNewsAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
