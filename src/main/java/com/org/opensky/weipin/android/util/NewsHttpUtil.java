package com.org.opensky.weipin.android.util;

import com.org.opensky.weipin.android.bean.NewsBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the server's answers, {"error":"0","data":[...]} (a list page may also carry "hd", its focus
 * pictures, and "ad", its adverts), into the beans and row maps the pages show. error_net tells
 * the pages whether the last read failed (no answer or not the envelope) rather than came back empty.
 */
public class NewsHttpUtil {
    public static boolean error_net = false;

    private static JSONObject envelope(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            error_net = !"0".equals(jo.optString("error"));
            return error_net ? null : jo;
        } catch (Exception e) {
            error_net = true;
            return null;
        }
    }

    private static JSONArray array(String json, String name) {
        JSONObject jo = envelope(json);
        JSONArray a = jo == null ? null : jo.optJSONArray(name);
        return a == null ? new JSONArray() : a;
    }

    /** A post as a bean: id, title, excerpt, picture, date, its page's address, kind, album (post_tuji) and topic. */
    static NewsBean bean(JSONObject o) {
        NewsBean b = new NewsBean();
        b.setId(o.optString("ID", o.optString("id")));
        b.setTitle(o.optString("post_title", o.optString("title")));
        b.setDescTitle(o.optString("post_excerpt"));
        b.setNews_excerpt(o.optString("post_excerpt"));
        b.setImage(o.optString("news_image", o.optString("picurl")));
        b.setDate(o.optString("post_date"));
        b.setNewsPathUrl(o.optString("post_link"));
        b.setNews_cart(o.optString("news_cart", "0"));
        b.setNewsPic(o.optString("post_tuji"));
        b.setNewsTopic(o.optString("post_topic"));
        return b;
    }

    private static List<NewsBean> beans(JSONArray a) {
        List<NewsBean> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(bean(a.optJSONObject(i)));
        return out;
    }

    /** An item's fields as they come, plus the list rows' own keys (news_title, news_desc, ...). */
    private static HashMap<String, Object> row(JSONObject o) {
        HashMap<String, Object> m = new HashMap<>();
        for (Iterator<String> k = o.keys(); k.hasNext(); ) {
            String key = k.next();
            m.put(key, o.opt(key).toString());
        }
        m.put("id", o.optString("ID", o.optString("id")));
        m.put("news_title", o.optString("post_title", o.optString("title")));
        m.put("news_desc", o.optString("post_excerpt"));
        m.put("news_image", o.optString("news_image", o.optString("picurl")));
        m.put("news_url", o.optString("post_link"));
        m.put("news_cart", o.optString("news_cart", "0"));
        m.put("type_flag", o.optString("type_flag", "0"));
        m.put("alumb_pic", o.optString("alumb_pic"));
        return m;
    }

    private static ArrayList<HashMap<String, Object>> rows(String json, boolean withFocus) {
        JSONObject jo = envelope(json);
        if (jo == null) return null;
        ArrayList<HashMap<String, Object>> out = new ArrayList<>();
        JSONArray hd = jo.optJSONArray("hd");
        if (withFocus && hd != null && hd.length() > 0) {
            HashMap<String, Object> m = new HashMap<>();
            m.put("news_cart", "");
            m.put("type_flag", "hd");
            m.put("news_hd", beans(hd));
            out.add(m);
        }
        JSONArray data = jo.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) out.add(row(data.optJSONObject(i)));
        return out;
    }

    /** A page of a news channel (posts.ashx list) as list rows, the focus pictures first. */
    public static ArrayList<HashMap<String, Object>> getNewsData(String json, String type) {
        return rows(json, true);
    }

    /** A page of a life channel (life.ashx list) as list rows. */
    public static ArrayList<HashMap<String, Object>> getLifeNewsData(String json, String type) {
        return rows(json, true);
    }

    public static ArrayList<HashMap<String, Object>> getBianMinData(String json) {
        return rows(json, false);
    }

    /** The live reports (zhibo.ashx list) as rows. */
    public static ArrayList<HashMap<String, Object>> getLiveNewsData(String json) {
        return rows(json, false);
    }

    /** The messages of one live report as rows. */
    public static ArrayList<HashMap<String, Object>> getLiveNewsContentData(String json) {
        return rows(json, false);
    }

    public static List<NewsBean> getData(String json) {
        return beans(array(json, "data"));
    }

    public static List<NewsBean> getSubjectData(String json) {
        return beans(array(json, "data"));
    }

    public static List<NewsBean> getFocusData(String json) {
        return beans(array(json, "hd"));
    }

    public static List<NewsBean> getExFocusData(String json) {
        return beans(array(json, "hd"));
    }

    public static List<NewsBean> getAdData(String json) {
        return beans(array(json, "ad"));
    }
}
