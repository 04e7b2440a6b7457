/*
 * Base for list adapters that bind through convertItem, with a position that excludes header rows;
 * convert is left empty. onBindViewHolder skips header positions and the listed special view
 * types, then calls convertItem and onBindItem in that order. It attaches click and long-click
 * handlers only when those listeners are set, and the payload overload routes to convertPayloads.
 * Subclasses supply view type and layout through resolveItemViewType and getItemLayoutRes, and the
 * list helpers wrap the base data operations.
 */
package app.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dravator.basic.core.holder.XYBaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseRecyclerAdapter;

public abstract class MultiTypeBaseAdapter<T, K extends XYBaseViewHolder> extends BaseRecyclerAdapter<T, K> {


    /**
     * Read at bind time, so a listener set after rows are bound takes effect only when they are
     * bound again.
     */
    public OnItemClickListener2 itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    /**
     * This class only stores it and returns it through getItemViewClickListener.
     */
    public OnItemChildClickListener childClickListener;

    public LayoutInflater inflater;

    public final Context context;

    public MultiTypeBaseAdapter( Context context, List<T> data) {
        // Layout id 0 is passed because layouts come from getItemLayoutRes through
        // onCreateDefViewHolder.
        super(0, data);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public MultiTypeBaseAdapter( Context context) {
        super(0);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void convert(K helper, T item) {

    }

    public void addItems(List<T> datas) {
        if (datas != null) {
            addAllData(datas);
        }
    }


    public void addItemToTop(T item) {
        addData(0, item);
    }

    public void addItemAt(int position, T item) {
        addData(position, item);
    }

    public void removeItem(int position) {
        removeAt(position);
    }


    public void clearItems() {
        setList(new ArrayList<>());
    }

    public List<T> getItems() {
        return getData();
    }

    public T getItemAt(int position) {
        // An out-of-range position, including any position on an empty list, gives null instead of
        // an exception.
        if (position < 0 || position>=getData().size()){
            return null;
        }
        return getItem(position);
    }

    public void setItems(boolean refresh, List<T> datas) {
        // Refresh swaps in an empty list first, so the call replaces the contents; without refresh
        // the new data is appended. Null data with refresh leaves the list empty.
        if (refresh) {
            setList(new ArrayList<>());
        }
        if (datas != null) {
            addAllData(datas);
        }
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setItemChildClickListener(OnItemChildClickListener itemClickListener) {
        this.childClickListener = itemClickListener;
    }



    public void setItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // Adapter positions count header rows and data indices don't. For example, with one
        // header, adapter position 3 is data index 2. Position 0 is the header and returns before
        // even the base binding runs.
        int itemPosition = position - getHeaderLayoutCount();
        if (itemPosition < 0) {
            return;
        }
        super.onBindViewHolder(holder, position);
        //多余的布局不做处理。比如说空布局和footerView
        if (holder.getItemViewsType() == 268436002 ||
                holder.getItemViewsType() == 268435729
                || holder.getItemViewsType() == 268436821
                || holder.getItemViewsType() == 268436275
                ) {
            return;
        }
        // convertItem runs before onBindItem, so onBindItem sees the views already filled.
        convertItem(holder, itemPosition, getItem(itemPosition));
        onBindItem(holder, itemPosition, getItem(itemPosition));
        if (itemClickListener != null) {
            // The lambda captures the indices from this bind, so a row moved without rebinding
            // reports its old index.
            holder.getViewRoot().setOnClickListener(view -> dispatchItemClick(itemPosition, holder, position, view));
        }
        if (itemLongClickListener != null) {
            holder.getViewRoot().setOnLongClickListener(view -> dispatchItemLongClick(itemPosition, view));
        }
    }

    public final void dispatchItemClick(int finalPosition, XYBaseViewHolder holder, int position, View v) {
        itemClickListener.itemClick(finalPosition,getItem(finalPosition), holder.itemView);
        // The listener gets the data index, while notifyItemChanged gets the adapter position
        // including headers, which rebinds the clicked row.
        notifyItemChanged(position);
    }

    public final boolean dispatchItemLongClick(int finalPosition, View view) {
        itemLongClickListener.onItemLongClick(finalPosition, getItem(finalPosition));
        // Returning true marks the long click as consumed, so no ordinary click follows it.
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position, @NonNull List<Object> payloads) {
        int itemPosition = position - getHeaderLayoutCount();
        if (itemPosition < 0) {
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
        //多余的布局不做处理。比如说空布局和footerView
        if (holder.getItemViewsType() == 268436002 ||
                holder.getItemViewsType() == 268435729
                || holder.getItemViewsType() == 268436821
                || holder.getItemViewsType() == 268436275
        ) {
            return;
        }
        // Payload binds only reach convertPayloads, never convertItem. The four type codes above
        // must stay the same as in the full bind.
        convertPayloads(holder, itemPosition, getItem(itemPosition), payloads);
    }

    public void convertPayloads(K holder, int position, T item, List<Object> payloads) {
    }

    public abstract void convertItem(K holder, int position, T item);

    public void onBindItem(K holder, int position, T item) {
    }

    public abstract int resolveItemViewType(int position);

    @NotNull
    @Override
    public K onCreateDefViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createBaseViewHolder(viewGroup,getItemLayoutRes(viewType));
    }

    public abstract int getItemLayoutRes(int viewType);

    @Override
    public void onItemViewChanged(View viewRoot, int position) {
        super.onItemViewChanged(viewRoot, position);
        // The given position is treated as a data index and shifted by the header count before
        // notifying.
        notifyItemChanged(position + getHeaderLayoutCount());
    }



    @Override
    public int getDefItemViewType(int position) {
        return resolveItemViewType(position);
    }

    public OnItemChildClickListener getItemViewClickListener() {
        return childClickListener;
    }

    public OnItemClickListener2 getItemClickListener() {
        return itemClickListener;
    }

    public interface OnItemChildClickListener {
        void itemViewClick(MultiTypeBaseAdapter adapter, View view, int position);
    }
    public interface OnItemClickListener2 <T>{
        void  itemClick(int position, T t, View view);
    }
    public interface OnItemLongClickListener <T>{
        void  onItemLongClick(int position, T t);
    }
}
