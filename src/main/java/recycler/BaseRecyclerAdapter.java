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
}
