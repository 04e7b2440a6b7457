package app.integral;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;

import java.util.HashMap;
import java.util.Map;

import app.api.ReportApi;
import io.reactivex.Observable;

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
}
