/* Stand-in for afinal (net.tsz.afinal, not served): a small working replacement, called members only. */
package net.tsz.afinal.http;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
    final Map<String, String> values = new LinkedHashMap<>();
    /** Files, sent as parts of a multipart/form-data body (FinalHttp.post). */
    public final Map<String, java.io.File> files = new LinkedHashMap<>();
    public void put(String key, String value) { values.put(key, value); }
    /** As afinal: a file that cannot be read throws FileNotFoundException. */
    public void put(String key, java.io.File file) throws java.io.FileNotFoundException {
        if (!file.isFile() || !file.canRead()) throw new java.io.FileNotFoundException(file.getPath());
        files.put(key, file);
    }

    /** The multipart/form-data body of the values and files, parts separated by boundary. */
    public byte[] getMultipart(String boundary, String charset) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (Map.Entry<String, String> e : values.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                    + e.getValue() + "\r\n").getBytes(charset));
        }
        for (Map.Entry<String, java.io.File> e : files.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                    + e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(charset));
            out.write(java.nio.file.Files.readAllBytes(e.getValue().toPath()));
            out.write("\r\n".getBytes(charset));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(charset));
        return out.toByteArray();
    }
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
