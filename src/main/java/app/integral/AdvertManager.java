package app.integral;

import android.util.Log;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.main.RequestSplashADParam;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.main.SplashADBean;
import com.dravator.basic.dao.model.response.main.SplashADResult;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ReportApi;
import app.common.AppUtils;
import app.common.FileDownloader;
import app.common.FileUtils;
import app.data.LocalDataManager;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's own adverts: counts shows and clicks per advert, refreshes the stored start-screen
 * adverts, keeps the start-screen ad result of this run in memory, and holds the ad content that H5
 * channel pages ask for by channel id.
 */
public final class AdvertManager {

    private static final AdvertManager INSTANCE = new AdvertManager();

    private final Map<String, Integer> shows = new HashMap<>();
    private final Map<String, Integer> clicks = new HashMap<>();
    private final Map<String, String> adContents = new HashMap<>();
    private SplashADResult cachedSplash;

    public static AdvertManager getInstance() {
        return INSTANCE;
    }

    private AdvertManager() {
    }

    private static String key(AdvertBean bean) {
        return bean == null || bean.getId() == null ? "" : bean.getId();
    }

    public synchronized void recordShow(AdvertBean bean) {
        if (bean == null) {
            return;
        }
        shows.put(key(bean), getShowCount(bean) + 1);
        Log.d("AdvertManager", "show " + key(bean));
    }

    public synchronized void recordClick(AdvertBean bean) {
        if (bean == null) {
            return;
        }
        clicks.put(key(bean), getClickCount(bean) + 1);
        Log.d("AdvertManager", "click " + key(bean));
    }

    /** A tap on an advert outside the start screen: counted like any click. */
    public void onAdvertClick(AdvertBean bean) {
        recordClick(bean);
    }

    public synchronized int getShowCount(AdvertBean bean) {
        Integer n = shows.get(key(bean));
        return n == null ? 0 : n;
    }

    public synchronized int getClickCount(AdvertBean bean) {
        Integer n = clicks.get(key(bean));
        return n == null ? 0 : n;
    }

    /** The start-screen ads kept for this run, or null (then the stored copy is read). */
    public synchronized SplashADResult getCachedSplash() {
        return cachedSplash;
    }

    public synchronized void setCachedSplash(SplashADResult result) {
        this.cachedSplash = result;
    }

    /**
     * Drops the kept start-screen ads and refreshes the stored copy the next start reads: fetches
     * the site's start-screen adverts (the static JSON beside the site info), stores them under the
     * site id and starts the downloads of their pictures and videos into the ad folder.
     */
    public synchronized void refreshCache() {
        cachedSplash = null;
        RetrofitManager.getInstance().getRetrofit().create(ReportApi.class)
                .getSiteJson("https://app-new.news.example/json/advert/splash.json")
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    SplashADResult result = new Gson().fromJson(response.body().string(), SplashADResult.class);
                    new LocalDataManager(AppUtils.getAppContext()).saveSplashAd(new RequestSplashADParam().getSiteId(), result);
                    for (List<SplashADBean> ads : Arrays.asList(result.getPicList(), result.getVideoList())) {
                        for (SplashADBean ad : ads) {
                            FileDownloader.getInstance().download(ad.getPath(), FileUtils.getAdDir(), null);
                        }
                    }
                }, Throwable::printStackTrace);
    }

    public synchronized void putAdContent(String channelId, String content) {
        adContents.put(channelId, content);
    }

    /** The ad content for an H5 channel, "" when there is none. */
    public synchronized String getAdContent(String channelId) {
        String content = adContents.get(channelId);
        return content == null ? "" : content;
    }
}
