package com.org.opensky.weipin.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The city app's HTTP layer. Every request goes out through open(url): the app's address
 * (app_url of assets/config.json, http://city.server/...) is pointed at the backend server set
 * by the system property city.server or the environment variable CITY_SERVER (e.g.
 * http://127.0.0.1:8090); the push server's pages (http://push.bz/..., UserMessage's push list) go
 * there too. Without a setting a URL goes out as written.
 */
public class HttpUtils {
    public static final String SERVER_PROPERTY = "city.server";
    static final String APP_HOST = "http://city.server";
    static final String PUSH_HOST = "http://push.bz";

    public static String server() {
        String s = System.getProperty(SERVER_PROPERTY);
        return s != null ? s : System.getenv("CITY_SERVER");
    }

    public static String resolve(String url) {
        String server = server();
        if (server != null && url != null && url.startsWith(APP_HOST)) return server.replaceAll("/$", "") + url.substring(APP_HOST.length());
        if (server != null && url != null && url.startsWith(PUSH_HOST + "/")) return server.replaceAll("/$", "") + url.substring(PUSH_HOST.length());
        return url;
    }

    /** Spaces and non-ASCII characters of a URL written with them (category=时事) as UTF-8 %XX, as a browser sends them. */
    static String escape(String url) {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            if (b < 0 || b == ' ') sb.append(String.format("%%%02X", b & 0xff));
            else sb.append((char) b);
        }
        return sb.toString();
    }

    public static HttpURLConnection open(String url) throws java.io.IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(escape(resolve(url))).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(15000);
        return c;
    }

    /** The text a GET of url answers (UTF-8); null when the request fails (NewsHttpUtil then sets error_net). */
    public static String getJsonData(String url) {
        HttpURLConnection c = null;
        try {
            c = open(url);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } catch (java.io.IOException e) {
            return null;
        } finally {
            if (c != null) c.disconnect();
        }
    }

    public static boolean checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Tells the user there is no network (the callers' else branch of checkNetwork). */
    public static void checkNet(Context context) {
        Toast.makeText(context, "亲，网络不给力，请稍后再试~", Toast.LENGTH_SHORT).show();
    }
}
