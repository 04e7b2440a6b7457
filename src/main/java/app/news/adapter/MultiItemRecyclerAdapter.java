package app.news.adapter;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.LayoutRes;

import app.common.AppLogger;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each view type maps to a layout and a BaseItemHolder class. One holder instance is kept per type
 * and item id and is reused across binds. Subclasses decide each item's id and type.
 */
public abstract class MultiItemRecyclerAdapter<T, K extends XYBaseViewHolder> extends MultiTypeBaseAdapter<T, K> {

    public Map<Integer, Map<String, BaseItemHolder>> holderCache; //缓存holder,按条目id从缓存中获取
    public SparseArray<Integer> layoutIds;
    public SparseArray<Class<? extends BaseItemHolder>> holderClasses;

    public MultiItemRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * registerItemType must run before any bind. Until then the maps are null and binding throws
     * NullPointerException.
     */
    @Override
    public void convertItem(K helper, int position, T item) {
        bindItem(helper, position, item);
    }

    /** Binds the item through the cached holder of its view type (created on first use). */
    public void bindItem(K helper, int position, T item) {
        String id = getItemId(item);
        int viewType = helper.getItemViewsType();
        // Items with the same id, including a null id, share one cached holder within a view type.
        BaseItemHolder holder = holderCache.get(viewType).get(id);
        if (holder == null) {
            try {
                AppLogger.debug("holderClasses name is " + holderClasses.get(viewType).getName());
                Class<?> cls = holderClasses.get(viewType);
                // The first declared constructor is called with this adapter as its only argument.
                // If a holder class's first constructor takes other arguments, creation fails.
                Constructor<?> constructor = cls.getDeclaredConstructors()[0];
                constructor.setAccessible(true);
                holder = (BaseItemHolder) constructor.newInstance(this);
                holderCache.get(viewType).put(id, holder);
            } catch (Exception e) {
                AppLogger.error("MultiItemRecyclerAdapter bindData error " + e.getMessage());
                e.printStackTrace();
            }
        }
        if (holder != null) {
            holder.bindData(helper, item, position);
        }
    }

    @Override
    public void convertPayloads(K holder, final int position, T item, List<Object> payloads) {
        // The base payload handling runs before the holder's own payload bind.
        super.convertPayloads(holder, position, item, payloads);
        String id = getItemId(item);
        int viewType = holder.getItemViewsType();
        BaseItemHolder holderItem = holderCache.get(viewType).get(id);
        if (holderItem == null) {
            try {
                AppLogger.debug("holderClasses name is " + holderClasses.get(viewType).getName());
                Class<?> cls = holderClasses.get(viewType);
                Constructor<?> constructor = cls.getDeclaredConstructors()[0];
                constructor.setAccessible(true);
                holderItem = (BaseItemHolder) constructor.newInstance(this);
                holderCache.get(viewType).put(id, holderItem);
            } catch (Exception e) {
                AppLogger.error("MultiItemRecyclerAdapter bindData error " + e.getMessage());
                e.printStackTrace();
            }
        }
        if (holderItem != null) {
            holderItem.bindDataPayloads(holder, item, position, payloads);
        }
    }

    /** The index of item in the list's data, -1 when it is not there. */
    public int indexOfItem(T item) {
        return getData().indexOf(item);
    }

    /** The cached holder of the item at index for viewType, null when none was made yet. */
    public BaseItemHolder findHolder(int viewType, int index) {
        Map<String, BaseItemHolder> holders = holderCache == null ? null : holderCache.get(viewType);
        if (holders == null || index < 0 || index >= getData().size()) {
            return null;
        }
        return holders.get(getItemId(getData().get(index)));
    }

    @Override
    public void removeItem(int position) {
        T item = getItem(position);
        super.removeItem(position);
        holderCache.get(getItemType(item)).remove(getItemId(item));
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        // An unregistered view type gets layout 0.
        if (layoutIds.indexOfKey(viewType) >= 0) {
            return layoutIds.get(viewType);
        } else {
            return 0;
        }
    }

    @Override
    public int resolveItemViewType(int position) {
        // Positions out of range fall back to type 0.
        if (position >= 0 && position < getItemCount()) {
            T item = getItem(position);
            return getItemType(item);
        }
        return 0;
    }

    /** The key of the item's cached holder; {@link #getItemKey} unless overridden. */
    public String getItemId(T item) {
        return getItemKey(item);
    }

    /** Another name for the holder-cache key, as adapters of the other version override it. */
    public String getItemKey(T item) {
        return getGroupName(item);
    }

    /** The holder-cache key in the spelling of the other version's adapters (LeaderStyle2Adapter ...). */
    public String getGroupName(T item) {
        return null;
    }

    /** The item's view type; {@link #getItemViewType(Object)} unless overridden. */
    public int getItemType(T item) {
        return getItemViewType(item);
    }

    /** The item's view type in the spelling of the other version's adapters; {@link #getCardStyle} unless overridden. */
    public int getItemViewType(T item) {
        return getCardStyle(item);
    }

    /** The card style (a registered view type) the item is drawn in; 0 by default. */
    public int getCardStyle(T item) {
        return 0;
    }

    /**
     * Registering a type again replaces its layout and holder class and empties that type's holder
     * cache.
     */
    public void registerItemType(int type, @LayoutRes int layoutResId, Class<? extends BaseItemHolder> hClass) {
        if (layoutIds == null) {
            layoutIds = new SparseArray<>();
        }
        layoutIds.put(type, layoutResId);

        if (holderClasses == null) {
            holderClasses = new SparseArray<>();
        }
        holderClasses.put(type, hClass);

        if (holderCache == null) {
            holderCache = new HashMap<>();
        }
        holderCache.put(type, new HashMap<String, BaseItemHolder>());
    }

    /**
     * Returns null for an unregistered type or an id with no holder yet.
     */
    public BaseItemHolder getHolder(int type, String id) {
        if (holderCache.containsKey(type)) {
            return holderCache.get(type).get(id);
        } else {
            return null;
        }
    }
}
