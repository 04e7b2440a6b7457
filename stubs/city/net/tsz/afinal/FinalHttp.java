/* Stand-in for afinal (net.tsz.afinal, not served): a small working replacement, called members only. */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;
import com.org.opensky.weipin.android.util.HttpUtils;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/** Requests on HttpURLConnection (opened through the app's HTTP layer, HttpUtils.open), answers on the main thread. */
public class FinalHttp {
    private String charset = "UTF-8";
    private final Handler main = new Handler(Looper.getMainLooper());

    public void configCharset(String charset) { this.charset = charset; }

    public void get(String url, AjaxParams params, AjaxCallBack<String> callBack) {
        run(withQuery(url, params), null, null, callBack);
    }

    public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
        run(url, params == null ? "" : params, null, callBack);
    }

    public Object getSync(String url) {
        try {
            return new String(read(url, null), charset);
        } catch (Exception e) {
            return null;
        }
    }

    public void download(String url, String target, AjaxCallBack<File> callBack) {
        // Nothing is returned here; afinal's download returns an HttpHandler through which the
        // transfer can be stopped.
        run(url, null, new File(target), callBack);
    }

    private static String withQuery(String url, AjaxParams params) {
        if (params == null || params.getParamString().isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + params.getParamString();
    }

    @SuppressWarnings("unchecked")
    private <T> void run(String url, Object body, File file, AjaxCallBack<T> callBack) {
        if (callBack != null) callBack.onStart();
        new Thread(() -> {
            try {
                byte[] data = read(url, body);
                Object result = data;
                if (file != null) {
                    try (OutputStream out = new FileOutputStream(file)) { out.write(data); }
                    result = file;
                } else {
                    result = new String(data, charset);
                }
                final Object r = result;
                // Progress is reported only once here, with the full length, after the whole body
                // has arrived; afinal by default reports it at intervals while the body is being
                // read.
                if (callBack != null) main.post(() -> { callBack.onLoading(data.length, data.length); callBack.onSuccess((T) r); });
            } catch (Exception e) {
                // Here errorNo is always 0; afinal passes the HTTP status code as errorNo for an
                // error response.
                if (callBack != null) main.post(() -> callBack.onFailure(e, 0, String.valueOf(e.getMessage())));
            }
        }).start();
    }

    /** body: a form string, or AjaxParams (form-encoded, or multipart/form-data when it holds files). */
    private byte[] read(String url, Object body) throws Exception {
        HttpURLConnection c = HttpUtils.open(url);
        if (body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            AjaxParams params = body instanceof AjaxParams ? (AjaxParams) body : null;
            if (params != null && !params.files.isEmpty()) {
                String boundary = "afinal" + System.nanoTime();
                c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                c.getOutputStream().write(params.getMultipart(boundary, charset));
            } else {
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
                c.getOutputStream().write((params != null ? params.getParamString() : body.toString()).getBytes(charset));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            c.disconnect();
        }
    }
}
