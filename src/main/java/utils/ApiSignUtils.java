package utils;

import android.text.TextUtils;

import com.dravator.basic.dao.appConifg.AppThemeInstance;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The sign of API parameters: the entries sorted by name, written "name=value" and joined with
 * "&", the site's api sign key (from the app config) appended, hashed with MD5 as lower-case hex.
 * Entries with an empty name are left out.
 */
public final class ApiSignUtils {

    private ApiSignUtils() {
    }

    public static String getSign(Map<String, String> params) {
        List<String> keys = new ArrayList<>();
        if (params != null) {
            for (String key : params.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    keys.add(key);
                }
            }
        }
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            String value = params.get(key);
            builder.append(key).append('=').append(value == null ? "" : value);
        }
        builder.append(apiSignKey());
        return md5(builder.toString());
    }

    private static String apiSignKey() {
        try {
            String key = AppThemeInstance.getInstance().getConfig().getApiSign();
            return key == null ? "" : key;
        } catch (RuntimeException e) {
            // The app config is not loaded yet.
            return "";
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
