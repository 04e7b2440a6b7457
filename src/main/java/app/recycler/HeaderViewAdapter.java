/*
 * Combines header views with a wrapped adapter in one list. Positions below the header count are
 * headers, each with the view type HEADER_TYPE_BASE plus its index, and later positions go to the
 * wrapped adapter shifted back by the header count. An observer on the wrapped adapter
 * re-announces its changes shifted forward by the same count, and holder callbacks reach the
 * wrapped adapter only for holders whose type is outside the header range.
 */
package app.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and shows header views above its rows. Header rows come first (each its own
 * view type); the wrapped adapter's rows follow with their positions shifted by the header count.
 * Changes the wrapped adapter announces are passed on at the shifted positions.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types of header rows are HEADER_TYPE_BASE + header index. */
    private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE / 2;

    // Raw type, so holders created by this class can be passed back to it without a generic cast.
    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();

    public HeaderViewAdapter(RecyclerView.Adapter<?> adapter) {
        this.innerAdapter = adapter;
        // The shift is read when each change arrives. With two headers, an insert at 0 becomes
        // notifyItemRangeInserted(2, n).
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is announced as a full refresh, not as a shifted move.
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter<?> getInnerAdapter() {
        return innerAdapter;
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    /** Adds a header below the ones already there; the caller refreshes the list. */
    public void addHeaderView(View view) {
        // Null views and views already added are ignored.
        if (view == null || headerViews.contains(view)) {
            return;
        }
        headerViews.add(view);
    }

    public void removeHeaderView(View view) {
        // Sends no notification; later headers move down one index, which also changes their view
        // types, so the caller has to refresh.
        headerViews.remove(view);
    }

    public boolean isHeader(int position) {
        return position < headerViews.size();
    }

    @Override
    public int getItemCount() {
        // With no headers, this equals the wrapped adapter's count, and every position maps
        // through unchanged.
        return headerViews.size() + innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // Integer.MIN_VALUE / 2 is -1073741824, so header 1 gets the type -1073741823; the
            // wrapped adapter's types must stay outside this range.
            return HEADER_TYPE_BASE + position;
        }
        return innerAdapter.getItemViewType(position - headerViews.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A type inside the current header range is a header; any other type is created by the
        // wrapped adapter.
        int index = viewType - HEADER_TYPE_BASE;
        if (index >= 0 && index < headerViews.size()) {
            View header = headerViews.get(index);
            // The same View object is reused for each holder of this header, and a view can only
            // have one parent, so it is detached first.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            // A header without layout params fills the list width and wraps its height.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // ViewHolder is abstract, so an empty anonymous subclass wraps the header view.
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows are not bound; their content is whatever the view already shows.
        if (!isHeader(position)) {
            innerAdapter.onBindViewHolder(holder, position - headerViews.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!isHeader(position)) {
            innerAdapter.onBindViewHolder(holder, position - headerViews.size(), payloads);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        innerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        innerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Same range test as onCreateViewHolder, applied to the holder's type, so header holders
        // never reach the wrapped adapter.
        if (holder.getItemViewType() - HEADER_TYPE_BASE < 0 || holder.getItemViewType() - HEADER_TYPE_BASE >= headerViews.size()) {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() - HEADER_TYPE_BASE < 0 || holder.getItemViewType() - HEADER_TYPE_BASE >= headerViews.size()) {
            innerAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() - HEADER_TYPE_BASE < 0 || holder.getItemViewType() - HEADER_TYPE_BASE >= headerViews.size()) {
            innerAdapter.onViewRecycled(holder);
        }
    }
}
