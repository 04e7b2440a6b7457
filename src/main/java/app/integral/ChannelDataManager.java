package app.integral;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;

import java.util.HashMap;
import java.util.Map;

import app.common.AppUtils;
import app.data.LocalDataManager;
import request.ChannelListRequester;

/**
 * Channel lists of the home tab: the lists loaded in this run by parent id, and the params of the
 * last load, whose stored copy (local store) can be read back without the network.
 */
public final class ChannelDataManager {

    /** Told on the main thread; the result is null when neither server nor store had a list. */
    public interface ChannelListCallback {
        void onChannelsLoaded(ChannelListResult result);
    }

    private static final Map<String, ChannelListResult> loaded = new HashMap<>();
    private static String cachedPid;
    private static ChannelListParams lastParams;

    private ChannelDataManager() {
    }

    public static synchronized boolean hasCachedChannels(String pid) {
        return !TextUtils.isEmpty(pid) && loaded.get(pid) != null;
    }

    public static synchronized ChannelListResult getCachedChannels(String pid) {
        return pid == null ? null : loaded.get(pid);
    }

    /** Parent id of the last load, or null. */
    public static synchronized String getCachedPid() {
        return cachedPid;
    }

    /** The stored list of the last load's params. */
    public static void loadCachedChannels(final ChannelListCallback callback) {
        final ChannelListParams params;
        synchronized (ChannelDataManager.class) {
            params = lastParams;
        }
        Context context = AppUtils.getAppContext();
        final ChannelListResult result = params == null || context == null ? null
                : new LocalDataManager(context).getChannelList(params);
        if (result != null && !TextUtils.isEmpty(params.getPid())) {
            synchronized (ChannelDataManager.class) {
                loaded.put(params.getPid(), result);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onChannelsLoaded(result);
            }
        });
    }

    /** Loads the list (cache first when the params ask for it) and keeps it for this run. */
    public static void loadChannels(Context context, final ChannelListParams params, final ChannelListCallback callback) {
        synchronized (ChannelDataManager.class) {
            lastParams = params;
            cachedPid = params.getPid();
        }
        ChannelListRequester.fetch(context, params, new ChannelListRequester.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult result) {
                if (result != null && !TextUtils.isEmpty(params.getPid())) {
                    synchronized (ChannelDataManager.class) {
                        loaded.put(params.getPid(), result);
                    }
                }
                callback.onChannelsLoaded(result);
            }
        });
    }
}
