package app.integral;

import com.dravator.basic.dao.model.response.news.PopDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pop-up and floating adverts of each channel (by channel id), kept for this run. A page whose
 * FloatEvent or PopEvent came without a bean falls back to what is kept here for its channel.
 */
public final class PopDataStore {

    private static final PopDataStore INSTANCE = new PopDataStore();

    private final Map<String, List<PopDataBean>> popData = new HashMap<>();
    private final Map<String, List<PopDataBean>> floatData = new HashMap<>();

    public static PopDataStore getInstance() {
        return INSTANCE;
    }

    private PopDataStore() {
    }

    /** Keeps the channel's pop data (null or empty forgets it). */
    public synchronized void putPopDataList(String channelId, List<PopDataBean> list) {
        put(popData, channelId, list);
    }

    /** Keeps the channel's floating adverts (null or empty forgets them). */
    public synchronized void putFloatList(String channelId, List<PopDataBean> list) {
        put(floatData, channelId, list);
    }

    /** The channel's pop data, or null. */
    public synchronized List<PopDataBean> getPopDataList(String channelId) {
        List<PopDataBean> list = channelId == null ? null : popData.get(channelId);
        return list == null ? null : new ArrayList<>(list);
    }

    /** The first of the channel's pop data, or null. */
    public synchronized PopDataBean getFirstPopData(String channelId) {
        List<PopDataBean> list = getPopDataList(channelId);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public synchronized PopDataBean getPopData(String channelId) {
        return getFirstPopData(channelId);
    }

    /** The channel's floating adverts, falling back to its pop data; null when none. */
    public synchronized List<PopDataBean> getFloatList(String channelId) {
        List<PopDataBean> list = channelId == null ? null : floatData.get(channelId);
        return list != null ? new ArrayList<>(list) : getPopDataList(channelId);
    }

    public synchronized void clear() {
        popData.clear();
        floatData.clear();
    }

    private static void put(Map<String, List<PopDataBean>> map, String channelId, List<PopDataBean> list) {
        if (channelId == null) {
            return;
        }
        if (list == null || list.isEmpty()) {
            map.remove(channelId);
        } else {
            map.put(channelId, new ArrayList<>(list));
        }
    }
}
