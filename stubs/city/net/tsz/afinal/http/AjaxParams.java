/* Stand-in for afinal (net.tsz.afinal, not served): a small working replacement, called members only. */
package net.tsz.afinal.http;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
    final Map<String, String> values = new LinkedHashMap<>();
    public void put(String key, String value) { values.put(key, value); }
    public void put(String key, java.io.File file) throws java.io.FileNotFoundException { values.put(key, file.getPath()); }
    /** The form-encoded query: a=1&b=2. */
    public String getParamString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            try {
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException ignored) {
            }
        }
        return sb.toString();
    }
}
