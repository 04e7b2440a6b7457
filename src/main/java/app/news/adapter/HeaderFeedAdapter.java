package app.news.adapter;

import com.dravator.basic.core.holder.XYBaseViewHolder;

import java.util.List;

import recycler.BaseRecyclerAdapter;

/**
 * Base of the feed lists whose first rows are header views (banners, entries); the dividers of
 * the list skip those rows by {@link #getHeaderCount()}.
 */
public abstract class HeaderFeedAdapter<T> extends BaseRecyclerAdapter<T, XYBaseViewHolder> {

    public HeaderFeedAdapter(int layoutResId) {
        super(layoutResId);
    }

    public HeaderFeedAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
