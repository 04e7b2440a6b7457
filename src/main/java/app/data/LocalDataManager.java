/*
 * Keeps app data on disk in a key-value DiskCache that the constructor opens once and every method
 * shares through the public cache field. Values are written either as strings with putString or as
 * objects with putObject, and read back with getString, getObject, or Gson run over the stored
 * string. Keys are built from a prefix plus identifiers, often the site id from AppThemeInstance
 * or a user id from UserManager or the cached user info, so entries for different sites or users
 * stay apart. Depending on the method, a missing entry reads as null, zero, an empty string, an
 * empty map or a fresh object.
 */
package app.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.BaseResponse3;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.main.RequestSplashADParam;
import com.dravator.basic.dao.model.params.news.CarouseListParams;
import com.dravator.basic.dao.model.params.news.NewsStyleCardParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.alireview.AliTokenResponse;
import com.dravator.basic.dao.model.response.config.AppConfigBean;
import com.dravator.basic.dao.model.response.main.ChannelJson;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.main.SplashADResult;
import com.dravator.basic.dao.model.response.news.AddIntegralHZResponse;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.user.BindRankModularData;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import user.UserManager;
import app.integral.AppVariantConfig;
import app.address.DateUtils2;
import storage.DiskCache;

public class LocalDataManager extends BaseRepository {

    /**
     * Public so callers can reach the DiskCache directly; it stays null when both open attempts in
     * the constructor fail.
     */
    public DiskCache cache;

    public LocalDataManager(Context context) {
        super(context);
        // The directory depends on AppVariantConfig.isFirstLaunchFunction: the internal files dir
        // when it returns true, otherwise the app-specific external dir "xy_cache". If opening
        // throws, the failure is printed and the internal files dir is tried instead; if that
        // also fails, cache stays null.
        try {
            cache = DiskCache.open(AppVariantConfig.isFirstLaunchFunction(context) ? context.getFilesDir() : context.getExternalFilesDir("xy_cache"));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                cache = DiskCache.open(context.getFilesDir());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

    }

    public void clearCache() {
        cache.clear();
    }

    /**
     * Same effect as deleteKey; both just remove the entry under the given key.
     */
    public void deleteCache(String key) {
        cache.remove(key);
    }

    public AppConfigBean getAppConfig() {
        return null;
    }

    public void saveAppConfig(AppConfigBean response) {
    }

    public RequestSiteInfoResult getSiteInfo() {
        // Reads one fixed key, while saveSiteInfo writes under "Site-" plus the response id, so a
        // saved value comes back here only when that id matches this key's suffix.
        return cache.getObject("Site-2237f37acd3f4612afaca18e6809cbf2", RequestSiteInfoResult.class);
    }

    public void saveSiteInfo(RequestSiteInfoResult response) {
        // A null response is ignored and leaves any earlier entry in place.
        if (response == null) {
            return;
        }
        String key = "Site-" + response.getId();
        cache.putObject(key, response);
    }

    public String getSiteString() {
        return cache.getString("SiteString-2237f37acd3f4612afaca18e6809cbf2");
    }

    public void saveSiteString(String site) {
        // Null is ignored here, unlike saveClipboardText, which passes any value straight to the
        // cache.
        if (site == null) {
            return;
        }
        cache.putString("SiteString-2237f37acd3f4612afaca18e6809cbf2", site);
    }

    public String getClipboardText() {
        return cache.getString("ClipboardText");
    }

    public void saveClipboardText(String string) {
        cache.putString("ClipboardText", string);
    }

    public String getSnapMediaId() {
        String id = cache.getString("SNAP_MEDIA_ID");
        // A missing or empty stored id is normalised to "", so callers never receive null.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        return "";
    }

    public void saveSnapMediaId(String id) {
        cache.putString("SNAP_MEDIA_ID", id);
    }

    public void deleteKey(String key) {
        cache.remove(key);
    }

    public String getBbsCode() {
        return cache.getObject("bbsCode", String.class);
    }

    public void saveBbsCode(String code) {
        cache.putString("bbsCode", code);
    }

    public AliTokenResponse getAliToken() {
        // Gson parses the stored JSON; the token is returned only while the current time is before
        // its credentials' expiration as converted by DateUtils2.toMillis, so an expired token
        // reads as null although it stays stored.
        AliTokenResponse aliTokenResponse = new Gson().fromJson(cache.getString("ali_token"), AliTokenResponse.class);
        if (aliTokenResponse != null && System.currentTimeMillis() < DateUtils2.toMillis(aliTokenResponse.getCredentials().getExpiration())) {
            return aliTokenResponse;
        }
        return null;
    }

    public void saveAliToken(AliTokenResponse response) {
        // Tokens without credentials or already expired are not written, and the previously stored
        // token is kept.
        if (response != null && response.getCredentials() != null && System.currentTimeMillis() < DateUtils2.toMillis(response.getCredentials().getExpiration())) {
            cache.putString("ali_token", new Gson().toJson(response));
        }
    }

    /**
     * getLocalChannelInfoKey is built from this string, so changing it moves the local channel
     * entry as well.
     */
    public final String getUserInfoKey() {
        return "UserInfo_verUp1";
    }

    public void saveUserInfo(UserInfoBean userInfo) {
        String key = getUserInfoKey();
        // A null user removes the entry instead of storing null, so getUserInfo then finds
        // nothing.
        if (userInfo == null) {
            cache.remove(key);
        } else {
            cache.putObject(key, userInfo);
        }
    }

    public UserInfoBean getUserInfo() {
        String key = getUserInfoKey();
        return cache.getObject(key, UserInfoBean.class);
    }

    public void saveFlagTrue(String key) {
        // Flags are stored as the strings "1" and "0", which getIntValue parses back as 1 and 0.
        cache.putString(key, String.valueOf(1));
    }

    public void saveFlagFalse(String key) {
        cache.putString(key, String.valueOf(0));
    }

    public void saveStringList(String key, List<String> list) {
        // A null or empty list is stored as "", which getStringList reads back as null; items
        // containing commas come back split, e.g. ["a,b","c"] returns ["a","b","c"].
        String value = "";
        if (list != null && list.size() > 0) {
            value = TextUtils.join(",", list);
        }
        cache.putString(key, value);
    }

    public List<String> getStringList(String key) {
        String value = cache.getString(key);
        if (!TextUtils.isEmpty(value)) {
            List<String> list = new ArrayList<>();
            // Copies into an ArrayList because Arrays.asList alone is fixed-size; String.split
            // drops trailing empty items, so "a,," yields ["a"].
            list.addAll(Arrays.asList(value.split(",")));
            return list;
        }
        return null;
    }

    public void saveStringLongMap(Map<String, Long> map, String key) {
        // A null map is ignored and leaves any stored map untouched.
        if (map != null) {
            cache.putObject(key, map);
        }
    }

    public Map<String, Long> getStringLongMap(String key) {

        Map<String, Long> map = new HashMap<>();
        String jsonStr = cache.getString(key);
        // The stored string is parsed with Gson into a HashMap; a missing or empty entry returns
        // an empty LinkedHashMap, never null.
        if (!TextUtils.isEmpty(jsonStr)) {
            Type type = new TypeToken<HashMap<String, Long>>() {
            }.getType();
            return new Gson().fromJson(jsonStr, type);
        } else {
            return new LinkedHashMap<>();
        }
    }

    public boolean hasKey(String key) {
        // A non-null entry from openEntry counts as present; FileNotFoundException is logged and
        // gives false, and any other Throwable, including one raised when cache is null, also
        // gives false.
        try {
            try {
                return cache.openEntry(key) != null;
            } catch (FileNotFoundException e) {
                Log.e("LocalDataManager", "hasKey: " + key);
                return false;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public void markCached(String key) {
        cache.putString(key, "cached");
    }

    public void saveChannelList(ChannelListParams params, ChannelListResult response) {
        if (SPUtils.getBoolean(BaseApplication.instance(), "KEY_IS_OPEN_SAFE_MODE")
                && !params.isUseCache()) {//安全模式下不缓存数据
            return;
        }
        // A non-empty pid takes precedence over code, and the sort flag becomes 1 or 0, e.g. site
        // "s1", empty pid, code "home", local sort on gives the key "ChannelListResults1home1".
        String code = TextUtils.isEmpty(params.getPid()) ? params.getCode() : params.getPid();
        int useLocalSort = params.isUseLocalSort() ? 1 : 0;
        String key = "ChannelListResult" + AppThemeInstance.getInstance().getSiteId2() + code+ useLocalSort;
        cache.putObject(key, response);
    }

    public ChannelListResult getChannelList(ChannelListParams params) {
        if (SPUtils.getBoolean(BaseApplication.instance(), "KEY_IS_OPEN_SAFE_MODE")
                && !params.isUseCache()) {//安全模式下不缓存数据
            return null;
        }
        String code = TextUtils.isEmpty(params.getPid()) ? params.getCode() : params.getPid();
        int useLocalSort = params.isUseLocalSort() ? 1 : 0;
        // Must be built exactly as in saveChannelList, otherwise saved lists are never found.
        String key = "ChannelListResult" + AppThemeInstance.getInstance().getSiteId2() + code+ useLocalSort;
        return cache.getObject(key, ChannelListResult.class);
    }

    public void saveLastRtfChannelId(String id) {
        // Stored as an object and read back with getObject as String.class, so the two calls must
        // stay paired.
        cache.putObject("LastRtfChannelId", id);
    }

    public String getLastRtfChannelId() {
        return cache.getObject("LastRtfChannelId", String.class);
    }

    public void saveNewsContent(String newsId, NewsContentResult response) {
        String key = "NewsContentResult" + newsId;
        cache.putObject(key, response);
    }

    public NewsContentResult getNewsContent(String newsId) {
        String key = "NewsContentResult" + newsId;
        NewsContentResult newsContentResult = cache.getObject(key, NewsContentResult.class);
        // Never returns null: a missing entry yields an empty NewsContentResult, so null checks
        // cannot tell an empty cache from an empty result.
        if (newsContentResult == null) {
            newsContentResult = new NewsContentResult();
        }
        return newsContentResult;
    }

    public void saveCarouselList(CarouseListParams params, NewsContentResult response) {
        // A non-empty channel id is preferred over the channel code, e.g. empty id, code "top",
        // site "s1" gives "CarouseLists1top".
        String code = TextUtils.isEmpty(params.getChannelId()) ? params.getChannelCode() : params.getChannelId();
        String key = "CarouseList" + AppThemeInstance.getInstance().getSiteId2() + code;
        cache.putObject(key, response);
    }

    public NewsContentResult getCarouselList(CarouseListParams params) {
        String code = TextUtils.isEmpty(params.getChannelId()) ? params.getChannelCode() : params.getChannelId();
        String key = "CarouseList" + AppThemeInstance.getInstance().getSiteId2() + code;
        return cache.getObject(key, NewsContentResult.class);
    }

    public void saveStickyNews(NewsContentResult response) {
        // One sticky-news entry per site id.
        String key = "StickyNews" + AppThemeInstance.getInstance().getSiteId2();
        cache.putObject(key, response);
    }

    public NewsContentResult getStickyNews() {
        String key = "StickyNews" + AppThemeInstance.getInstance().getSiteId2();
        return cache.getObject(key, NewsContentResult.class);
    }

    public void saveStyleCards(NewsStyleCardParams params, NewsContentResult response) {
        // Uses the same id-or-code choice as the carousel keys, but the "StyleCards" prefix keeps
        // the two kinds of entry apart.
        String code = TextUtils.isEmpty(params.getChannelId()) ? params.getChannelCode() : params.getChannelId();
        String key = "StyleCards" + AppThemeInstance.getInstance().getSiteId2() + code;
        cache.putObject(key, response);
    }

    public NewsContentResult getStyleCards(NewsStyleCardParams params) {
        String code = TextUtils.isEmpty(params.getChannelId()) ? params.getChannelCode() : params.getChannelId();
        String key = "StyleCards" + AppThemeInstance.getInstance().getSiteId2() + code;
        return cache.getObject(key, NewsContentResult.class);
    }

    public List<ChannelJson> getCachedChannels() {
        String key = "Channels" + AppThemeInstance.getInstance().getSiteId2();
        String json = cache.getString(key);
        Type type = new TypeToken<ArrayList<ChannelJson>>() {
        }.getType();
        // When nothing is stored the string is null, and Gson returns null for null input, so
        // callers receive null rather than an empty list.
        return new Gson().fromJson(json, type);
    }

    public void saveChannels(List<ChannelJson> channels) {
        String key = "Channels" + AppThemeInstance.getInstance().getSiteId2();
        cache.putObject(key, channels);
    }

    public final String getLocalChannelInfoKey() {
        // Appends "_localChannelInfo" to the user info key, giving
        // "UserInfo_verUp1_localChannelInfo".
        return getUserInfoKey() + "_localChannelInfo";
    }

    public void saveLocalChannelInfo(ChannelBean channelInfoBean) {
        String key = getLocalChannelInfoKey();
        // Null removes the entry, matching the way saveUserInfo treats null.
        if (channelInfoBean == null) {
            cache.remove(key);
        } else {
            cache.putObject(key, channelInfoBean);
        }
    }

    public BindRankModularData getUserBoundStreet() {
        return cache.getObject("UserBoundStreet", BindRankModularData.class);
    }

    public void saveUserBoundStreet(BindRankModularData data) {
        // Null removes the entry so getUserBoundStreet then finds nothing.
        if (data == null) {
            cache.remove("UserBoundStreet");
        } else {
            cache.putObject("UserBoundStreet", data);
        }
    }

    public long getTimestamp(String key) {
        // The "time:" prefix keeps timestamps apart from other entries that use the same bare key;
        // saveTimestamp adds the same prefix.
        key = "time:" + key;
        String value = cache.getString(key);
        if (!TextUtils.isEmpty(value)) {
            // Throws NumberFormatException if the stored text is not a whole number; a missing
            // value gives 0.
            return Long.parseLong(value);
        } else {
            return 0;
        }
    }

    public void saveTimestamp(String key, long timestamp) {
        key = "time:" + key;
        cache.putString(key, String.valueOf(timestamp));
    }


    public void saveSplashAd(String siteId, SplashADResult params) {
        // Written under the site id string given here but read under params.getSiteId(), so both
        // must supply the same id for the ad to be found.
        String key = "SplashADResult" + siteId;
        cache.putObject(key, params);
    }

    public SplashADResult getSplashAd(RequestSplashADParam params) {
        String key = "SplashADResult" + params.getSiteId();
        return cache.getObject(key, SplashADResult.class);
    }

    public AddIntegralResponse getAddIntegralResponse(String date) {
        // Saving keys by response code plus user id, so a lookup by date succeeds only when the
        // date string equals the saved response's code.
        String key = date + getUserInfo().getId();
        return cache.getObject(key, AddIntegralResponse.class);
    }

    public void saveAddIntegral(AddIntegralResponse response) {
        if (response != null) {
            String key = response.getCode() + getUserInfo().getId();
            cache.putObject(key, response);
        }
    }


    public BaseResponse3<AddIntegralHZResponse> getAddIntegralHz(int type) {
        // Key is "hz-integral-" plus type plus user id, e.g. type 2 and user id "u9" give
        // "hz-integral-2u9"; a TypeToken keeps the generic data type while Gson parses.
        String key = "hz-integral-" + type + getUserInfo().getId();
        Type beanType = new TypeToken<BaseResponse3<AddIntegralHZResponse>>() {
        }.getType();
        return new Gson().fromJson(cache.getString(key), beanType);
    }

    public void saveAddIntegralHz(int type, BaseResponse3<AddIntegralHZResponse> response) {
        if (response != null) {
            String key = "hz-integral-" + type + getUserInfo().getId();
            AddIntegralHZResponse body = response.getData();
            // A missing body is replaced by an empty one so the current time from DateUtils2 can
            // always be stamped on it before the whole response is stored as JSON.
            if (body == null) {
                body = new AddIntegralHZResponse();
            }
            body.setTime(DateUtils2.currentTime());
            response.setData(body);
            cache.putString(key, new Gson().toJson(response));
        }
    }

    public void saveAppointment(String newsId) {
        if (!TextUtils.isEmpty(newsId)) {
            // The key combines user id and news id, and the stored value is the news id itself,
            // which isAppointed compares against.
            String key = "appointment_" + UserManager.getInstance().getUserId() + newsId;
            cache.putString(key, newsId);
        }
    }

    public boolean isAppointed(String newsId) {
        String key = "appointment_" + UserManager.getInstance().getUserId() + newsId;
        String appointNewsId = cache.getString(key);
        // TextUtils.equals also handles a null stored value without throwing.
        return TextUtils.equals(appointNewsId, newsId);
    }

    public void removeAppointment(String newsId) {
        // Empty or null ids are ignored, as in saveAppointment.
        if (!TextUtils.isEmpty(newsId)) {
            String key = "appointment_" + UserManager.getInstance().getUserId() + newsId;
            cache.remove(key);
        }
    }

    public int getIntValue(String key) {
        String intTxt = cache.getString(key);
        if (!TextUtils.isEmpty(intTxt)) {
            // Throws NumberFormatException for non-numeric text; a missing or empty entry gives 0.
            return Integer.parseInt(intTxt);
        }
        return 0;
    }
}
