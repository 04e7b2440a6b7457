/*
 * Appends and strips URL query parameters by plain text edits, with no encoding of keys or values.
 */
package app.address;

import java.util.Map;

public class UrlParams {
    public static String appendParams(String apiUrl, Map<String, Object> querys) {
        StringBuffer buffer = new StringBuffer();
        for (String key : querys.keySet()) {
            buffer.append(key);
            buffer.append("=");
            buffer.append(querys.get(key).toString());
            buffer.append("&");
        }
        String queryParams = buffer.toString();
        // Drops the trailing "&" added after the last pair.
        queryParams = queryParams.substring(0, queryParams.length() - 1);
        if (apiUrl.indexOf("?") >= 0) {
            apiUrl += "&" + queryParams;
        } else {
            apiUrl += "?" + queryParams;
        }
        return apiUrl;
    }

    public static String removeQueryParams(String url, String... queryParams) {
        for (final String queryParam : queryParams) {
            // The prefix eats a leading "&" or matches right after "?" or at the start. Example:
            // removing y from "a?x=1&y=2" gives "a?x=1"; removing x gives "a?&y=2".
            url = url.replaceAll("(&|(?<![^?&]))" + queryParam + "=[^&]*", "");
        }
        return url;
    }
}
