package utils;

import android.text.TextUtils;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads news items that H5 pages hand to the JS bridge (the same JSON the news API returns for an
 * item) into {@link NewsItemBean}s.
 */
public final class NewsParser {

    private static final Gson GSON = new Gson();

    private NewsParser() {
    }

    /**
     * The items of the array under {@code key} of the JSON object {@code json}; an empty list when
     * the text is no object, the key is missing, or holds no array. Entries that are not objects
     * are skipped.
     */
    public static ArrayList<NewsItemBean> parseNewsArray(String json, String key) {
        ArrayList<NewsItemBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONObject(json).optJSONArray(key);
            if (array == null) {
                return list;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                NewsItemBean bean = parseNews(item);
                if (bean != null) {
                    list.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** One item; null for a null object or one that does not read as an item. */
    public static NewsItemBean parseNews(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json.toString(), NewsItemBean.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Same as {@link #parseNews}. */
    public static NewsItemBean parseNewsItem(JSONObject json) {
        return parseNews(json);
    }
}
