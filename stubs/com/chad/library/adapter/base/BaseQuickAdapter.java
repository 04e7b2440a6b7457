// Small working replacement of BaseRecyclerViewAdapterHelper 3.x (com.github.CymChad:BaseRecyclerViewAdapterHelper),
// which no registry serves (only the different 4.x API is).
// A RecyclerView.Adapter over a list: optional header and footer rows (each a vertical
// LinearLayout), an empty view, item / child click listeners, and convert() to bind an item.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    public static final int HEADER_VIEW = 0x10000111;
    public static final int LOAD_MORE_VIEW = 0x10000222;
    public static final int FOOTER_VIEW = 0x10000333;
    public static final int EMPTY_VIEW = 0x10000555;

    private final int layoutResId;
    private List<T> data;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private boolean isUseEmpty = true;
    /** Whether the header row stays above the empty view (this stand-in has always shown it). */
    private boolean headerWithEmptyEnable = true;

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();

    private RecyclerView recyclerViewOrNull;
    private Context context;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds item to holder. */
    protected abstract void convert(VH holder, T item);

    /**
     * Binds a partial change (payloads from notifyItemChanged); by default hands on to
     * {@link #convertWithPayloads}, the name some of the app's adapters override.
     */
    @SuppressWarnings("unchecked")
    protected void convert(VH holder, T item, List<? extends Object> payloads) {
        convertWithPayloads(holder, item, (List<Object>) payloads);
    }

    /** Another name of {@link #convert(VH, Object, List)} for a partial change; by default nothing. */
    protected void convertWithPayloads(VH holder, T item, List<Object> payloads) {
    }

    // ---- data

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public T getItemOrNull(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public int getItemPosition(T item) {
        return item != null && !data.isEmpty() ? data.indexOf(item) : -1;
    }

    /** Uses list itself as the data (no copy). */
    public void setNewInstance(List<T> list) {
        if (list == data) {
            return;
        }
        data = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /** Replaces the data with the items of list. */
    public void setList(Collection<? extends T> list) {
        if (list != data) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
        } else if (list != null) {
            List<T> copy = new ArrayList<>(list);
            data.clear();
            data.addAll(copy);
        }
        notifyDataSetChanged();
    }

    /** Older name of setNewInstance (BRVAH 3.0 keeps it, deprecated). */
    @Deprecated
    public void setNewData(List<T> list) {
        setNewInstance(list);
    }

    /** Older name of setList (BRVAH 3.0 keeps it, deprecated). */
    @Deprecated
    public void replaceData(Collection<? extends T> newData) {
        setList(newData);
    }

    public void setData(int index, T item) {
        if (index >= data.size()) {
            return;
        }
        data.set(index, item);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public void addData(int position, T item) {
        data.add(position, item);
        notifyItemInserted(position + getHeaderLayoutCount());
        compatibilityDataSizeChanged(1);
    }

    public void addData(T item) {
        data.add(item);
        notifyItemInserted(data.size() + getHeaderLayoutCount());
        compatibilityDataSizeChanged(1);
    }

    public void addData(int position, Collection<? extends T> newData) {
        data.addAll(position, newData);
        notifyItemRangeInserted(position + getHeaderLayoutCount(), newData.size());
        compatibilityDataSizeChanged(newData.size());
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyItemRangeInserted(data.size() - newData.size() + getHeaderLayoutCount(), newData.size());
        compatibilityDataSizeChanged(newData.size());
    }

    public void removeAt(int position) {
        if (position >= data.size()) {
            return;
        }
        data.remove(position);
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(internalPosition);
        compatibilityDataSizeChanged(0);
        notifyItemRangeChanged(internalPosition, data.size() - internalPosition);
    }

    public void remove(T item) {
        int index = data.indexOf(item);
        if (index != -1) {
            removeAt(index);
        }
    }

    private void compatibilityDataSizeChanged(int size) {
        if (data.size() == size) {
            notifyDataSetChanged();
        }
    }

    // ---- header / footer / empty

    public int getHeaderLayoutCount() {
        return hasHeaderLayout() ? 1 : 0;
    }

    public int getFooterLayoutCount() {
        return hasFooterLayout() ? 1 : 0;
    }

    public boolean hasHeaderLayout() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0;
    }

    public boolean hasFooterLayout() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0;
    }

    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public LinearLayout getFooterLayout() {
        return mFooterLayout;
    }

    public int addHeaderView(View view) {
        return addHeaderView(view, -1);
    }

    public int addHeaderView(View view, int index) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(view.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int childCount = mHeaderLayout.getChildCount();
        int mIndex = index < 0 || index > childCount ? childCount : index;
        mHeaderLayout.addView(view, mIndex);
        if (mHeaderLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        return mIndex;
    }

    public void removeHeaderView(View header) {
        if (!hasHeaderLayout()) {
            return;
        }
        mHeaderLayout.removeView(header);
        if (mHeaderLayout.getChildCount() == 0) {
            notifyItemRemoved(0);
        }
    }

    public void removeAllHeaderView() {
        if (!hasHeaderLayout()) {
            return;
        }
        mHeaderLayout.removeAllViews();
        notifyItemRemoved(0);
    }

    public int addFooterView(View view) {
        return addFooterView(view, -1);
    }

    public int addFooterView(View view, int index) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(view.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int childCount = mFooterLayout.getChildCount();
        int mIndex = index < 0 || index > childCount ? childCount : index;
        mFooterLayout.addView(view, mIndex);
        if (mFooterLayout.getChildCount() == 1) {
            notifyItemInserted(getHeaderLayoutCount() + data.size());
        }
        return mIndex;
    }

    public void removeFooterView(View footer) {
        if (!hasFooterLayout()) {
            return;
        }
        mFooterLayout.removeView(footer);
        if (mFooterLayout.getChildCount() == 0) {
            notifyItemRemoved(getHeaderLayoutCount() + data.size());
        }
    }

    public void removeAllFooterView() {
        if (!hasFooterLayout()) {
            return;
        }
        mFooterLayout.removeAllViews();
        notifyItemRemoved(getHeaderLayoutCount() + data.size());
    }

    /** Shown instead of the rows while the data is empty. */
    public void setEmptyView(View emptyView) {
        int oldItemCount = getItemCount();
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Only the first empty view's width and height size this layout here; BRVAH 3.x also
        // copies them from each later empty view onto the layout.
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        isUseEmpty = true;
        if (hasEmptyView() && oldItemCount != getItemCount()) {
            notifyDataSetChanged();
        }
    }

    /** Takes the empty view out (the empty layout stays, empty). */
    public void removeEmptyView() {
        if (mEmptyLayout != null) {
            mEmptyLayout.removeAllViews();
        }
    }

    public void setEmptyView(int layoutResId) {
        if (recyclerViewOrNull == null) {
            return;
        }
        View view = LayoutInflater.from(recyclerViewOrNull.getContext()).inflate(layoutResId, recyclerViewOrNull, false);
        setEmptyView(view);
    }

    /** Keeps (true) or hides (false) the header row while the empty view is shown. */
    public void setHeaderWithEmptyEnable(boolean enable) {
        int oldItemCount = getItemCount();
        headerWithEmptyEnable = enable;
        if (oldItemCount != getItemCount()) {
            notifyDataSetChanged();
        }
    }

    public boolean getHeaderWithEmptyEnable() {
        return headerWithEmptyEnable;
    }

    public void setUseEmpty(boolean useEmpty) {
        isUseEmpty = useEmpty;
        notifyDataSetChanged();
    }

    public boolean hasEmptyView() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && isUseEmpty && data.isEmpty();
    }

    // ---- listeners

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /** Ids of views inside the rows whose clicks go to the child click listener. */
    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            childClickViewIds.add(id);
        }
    }

    public LinkedHashSet<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    protected void setOnItemClick(View v, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, v, position);
        }
    }

    protected boolean setOnItemLongClick(View v, int position) {
        return mOnItemLongClickListener != null && mOnItemLongClickListener.onItemLongClick(this, v, position);
    }

    protected void setOnItemChildClick(View v, int position) {
        if (mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(this, v, position);
        }
    }

    // ---- RecyclerView.Adapter

    public Context getContext() {
        if (context != null) {
            return context;
        }
        if (recyclerViewOrNull != null) {
            return recyclerViewOrNull.getContext();
        }
        throw new IllegalStateException(getClass().getSimpleName() + " is not attached to a RecyclerView");
    }

    public RecyclerView getRecyclerViewOrNull() {
        return recyclerViewOrNull;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // No span-size lookup is set here, so in a GridLayoutManager the header, footer and empty
        // rows take one cell each; BRVAH 3.x gives these fixed types the full span.
        recyclerViewOrNull = recyclerView;
        context = recyclerView.getContext();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerViewOrNull = null;
    }

    protected int getDefItemCount() {
        return data.size();
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        if (hasEmptyView()) {
            // While the empty view shows, a footer is always counted here and the header is
            // counted by default, because headerWithEmptyEnable starts true; BRVAH 3.x starts
            // headerWithEmptyEnable at false and keeps the footer only when footerWithEmptyEnable
            // is set.
            return (headerWithEmptyEnable ? getHeaderLayoutCount() : 0) + 1 + getFooterLayoutCount();
        }
        return getHeaderLayoutCount() + getDefItemCount() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (hasEmptyView()) {
            boolean header = headerWithEmptyEnable && hasHeaderLayout();
            if (header && position == 0) {
                return HEADER_VIEW;
            }
            if ((header && position == 1) || (!header && position == 0)) {
                return EMPTY_VIEW;
            }
            return FOOTER_VIEW;
        }
        boolean hasHeader = hasHeaderLayout();
        if (hasHeader && position == 0) {
            return HEADER_VIEW;
        }
        int adjPosition = hasHeader ? position - 1 : position;
        int dataSize = data.size();
        if (adjPosition < dataSize) {
            return getDefItemViewType(adjPosition);
        }
        // Here every position past the data is the footer and no load-more row is ever produced;
        // BRVAH 3.x puts a load-more row after the footer when its load-more module is on.
        return FOOTER_VIEW;
    }

    protected boolean isFixedViewType(int type) {
        return type == EMPTY_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW || type == LOAD_MORE_VIEW;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View fixed = null;
        switch (viewType) {
            case HEADER_VIEW:
                fixed = detach(mHeaderLayout);
                break;
            case FOOTER_VIEW:
                fixed = detach(mFooterLayout);
                break;
            case EMPTY_VIEW:
                fixed = detach(mEmptyLayout);
                break;
            default:
                break;
        }
        if (fixed != null) {
            return createBaseViewHolder(fixed);
        }
        VH viewHolder = onCreateDefViewHolder(parent, viewType);
        bindViewClickListener(viewHolder, viewType);
        onItemViewHolderCreated(viewHolder, viewType);
        return viewHolder;
    }

    private static View detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    protected void onItemViewHolderCreated(VH viewHolder, int viewType) {
    }

    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    protected VH createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /** Builds the VH the subclass names as its second type argument (BaseViewHolder by default). */
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass(getClass());
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                Constructor<?> constructor;
                if (holderClass.isMemberClass() && !java.lang.reflect.Modifier.isStatic(holderClass.getModifiers())) {
                    constructor = holderClass.getDeclaredConstructor(getClass(), View.class);
                    constructor.setAccessible(true);
                    return (VH) constructor.newInstance(this, view);
                }
                constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (VH) constructor.newInstance(view);
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // falls back to the plain holder below
            }
        }
        return (VH) new BaseViewHolder(view);
    }

    private static Class<?> findHolderClass(Class<?> type) {
        Class<?> current = type;
        while (current != null && current != Object.class) {
            Type superType = current.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    Type raw = argument instanceof ParameterizedType ? ((ParameterizedType) argument).getRawType() : argument;
                    if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) {
                        return (Class<?>) raw;
                    }
                }
            }
            current = current.getSuperclass();
        }
        return null;
    }

    protected void bindViewClickListener(final VH viewHolder, int viewType) {
        // The click and long-click handlers are set on every row and look up the listener only at
        // click time, so a listener set later still works; BRVAH 3.x sets them only when the
        // listener already exists as the holder is created.
        viewHolder.itemView.setOnClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            position -= getHeaderLayoutCount();
            if (mOnItemClickListener != null) {
                setOnItemClick(v, position);
            }
        });
        viewHolder.itemView.setOnLongClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            position -= getHeaderLayoutCount();
            return setOnItemLongClick(v, position);
        });
        // as BRVAH: with an item listener and no child listener, the child views are not taken
        // over (a child id that is the row itself keeps the item click)
        for (int id : mOnItemChildClickListener == null && mOnItemClickListener != null ? new LinkedHashSet<Integer>() : childClickViewIds) {
            // Child views are also wired here when neither listener is set, with the child
            // listener looked up at click time; BRVAH 3.x wires them only when a child click
            // listener exists as the holder is created.
            View childView = viewHolder.itemView.findViewById(id);
            if (childView == null) {
                continue;
            }
            if (!childView.isClickable()) {
                childView.setClickable(true);
            }
            childView.setOnClickListener(v -> {
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                position -= getHeaderLayoutCount();
                setOnItemChildClick(v, position);
            });
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int type = holder.getItemViewType();
        if (isFixedViewType(type)) {
            return;
        }
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        int type = holder.getItemViewType();
        if (isFixedViewType(type)) {
            return;
        }
        convert(holder, getItem(position - getHeaderLayoutCount()), payloads);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
