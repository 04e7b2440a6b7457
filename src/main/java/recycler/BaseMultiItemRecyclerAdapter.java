package recycler;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The app's base list adapter for items of several kinds: each item picks its layout by its type
 * (addItemType), as BRVAH's BaseMultiItemQuickAdapter does, on the app's BaseRecyclerAdapter that the
 * list pages (BaseFragment.getRecyclerAdapter) take.
 */
public abstract class BaseMultiItemRecyclerAdapter<T extends MultiItemEntity, VH extends BaseViewHolder> extends BaseRecyclerAdapter<T, VH> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemRecyclerAdapter(List<T> data) {
        super(0, data);
    }

    public BaseMultiItemRecyclerAdapter() {
        this(null);
    }

    /** Items whose getItemType() is type use layoutResId. */
    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = layouts.get(viewType, 0);
        if (layoutResId == 0) {
            throw new IllegalArgumentException("ViewType: " + viewType + " has no layout: use addItemType() first");
        }
        return createBaseViewHolder(parent, layoutResId);
    }
}
