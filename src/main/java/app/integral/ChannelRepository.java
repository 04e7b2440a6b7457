package app.integral;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.HashMap;
import java.util.Map;

import app.api.ReportApi;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import request.ChannelListRequester;

/**
 * Channels looked up on the server.
 */
public final class ChannelRepository {

    private ChannelRepository() {
    }

    /** One channel by its code (alias), from contentapi/api/channel/getChannelByCode. */
    public static Observable<ChannelBean> getChannelByCode(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        String siteId = AppThemeInstance.getInstance().getSiteId2();
        if (siteId != null) {
            params.put("siteId", siteId);
        }
        return RetrofitManager.getInstance().create(ReportApi.class).getChannelList(params);
    }

    /**
     * The channel list for the params (cache first when they ask for it), answered on the main
     * thread; null when neither the server nor the cache has one.
     */
    public static Disposable requestChannelList(Context context, ChannelListParams params,
                                                ChannelListRequester.ChannelListCallback callback) {
        return ChannelListRequester.fetch(context, params, callback);
    }

    /**
     * Same as {@link #requestChannelList}, but the callback hears only of a list that came (from
     * the server or the cache): nothing is called when there is none.
     */
    public static Disposable loadChannelList(Context context, ChannelListParams params,
                                             ChannelListRequester.ChannelListCallback callback) {
        return requestChannelList(context, params, result -> {
            if (result != null && callback != null) {
                callback.onResult(result);
            }
        });
    }
}
