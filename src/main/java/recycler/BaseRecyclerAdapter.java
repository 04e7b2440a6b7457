package recycler;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collection;
import java.util.List;

/**
 * The app's base list adapter, over BRVAH's BaseQuickAdapter: adds the shorter names the app's
 * adapters use (addAllData, getHeaderCount) and a hook item views call when their content changed.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public BaseRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseRecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /** Appends datas to the list (a null collection is ignored). */
    public void addAllData(Collection<? extends T> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        addData(datas);
    }

    /**
     * Sets an item click listener that receives this adapter as a BaseRecyclerAdapter (it is a
     * BRVAH OnItemClickListener, so this is the same listener slot).
     */
    public void setOnItemClickListener(listener.OnItemClickListener2 listener) {
        super.setOnItemClickListener(listener);
    }

    /** Replaces the whole list (null clears it) and redraws. */
    public void setData(List<T> datas) {
        setList(datas);
    }

    /**
     * Replaces the data with collection: a List (or null) is used as it is, as setNewData(List)
     * does; another collection is copied in. Subclasses that keep a view of the data override
     * this one; setNewData(List) comes here too.
     */
    @SuppressWarnings("unchecked")
    public void setNewData(Collection<? extends T> collection) {
        if (collection == null || collection instanceof List) {
            super.setNewData((List<T>) collection);
        } else {
            setList(collection);
        }
    }

    /** Goes through {@link #setNewData(Collection)}, so a subclass that overrides it sees every new list. */
    @Override
    public void setNewData(List<T> list) {
        setNewData((Collection<? extends T>) list);
    }

    /** A partial change (payloads from notifyItemChanged) goes to {@link #convertPayloads}. */
    @Override
    protected void convert(VH holder, T item, List<? extends Object> payloads) {
        convertPayloads(holder, item, payloads);
    }

    /** Binds a partial change of the item's row (the payloads it was notified with); by default nothing. */
    public void convertPayloads(VH holder, T item, List<?> payloads) {
    }

    /** The number of header rows before the data rows (0 or 1). */
    public int getHeaderCount() {
        return getHeaderLayoutCount();
    }

    /**
     * Called when the view of the item at data index position changed its own content. The base
     * adapter needs no redraw for it; subclasses that must redraw the row override this.
     */
    public void onItemViewChanged(View viewRoot, int position) {
    }

    /** Another name for {@link #getHeaderLayoutCount()}. */
    public int getHeaderViewCount() {
        return getHeaderLayoutCount();
    }

    /** Another name for {@link #getData()}. */
    public java.util.List<T> getDataList() {
        return getData();
    }
}
