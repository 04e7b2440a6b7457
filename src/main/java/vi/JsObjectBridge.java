package vi;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.service.TtsService;
import com.dravator.basic.core.widget.web.X5WebView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import org.json.JSONObject;

/**
 * The news pages' bridge object: knows the news item and site the page shows (the page reads them
 * with getNewsId/getContentType/getSiteId), and reads text aloud for the page
 * (nativeVoiceBroadcast, through the app's read-aloud module, TtsService). Speech stops when the
 * page pauses and on release.
 */
public class JsObjectBridge {

    public Context context;
    public X5WebView webView;
    public NewsItemBean newsItem;
    public String siteId;

    public JsObjectBridge(Context context, X5WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void setNewsItem(NewsItemBean newsItem) {
        this.newsItem = newsItem;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    @JavascriptInterface
    public String getNewsId() {
        return newsItem == null ? "" : newsItem.getId();
    }

    @JavascriptInterface
    public int getContentType() {
        return newsItem == null ? 0 : newsItem.getContentType();
    }

    @JavascriptInterface
    public String getSiteId() {
        return siteId == null ? "" : siteId;
    }

    /**
     * Reads the text of {text} (or {content}) aloud; {stop:true} or an empty text stops reading.
     */
    @JavascriptInterface
    public void nativeVoiceBroadcast(String json) {
        String text = null;
        boolean stop = false;
        try {
            JSONObject param = new JSONObject(json);
            text = param.has("text") ? param.optString("text") : param.optString("content");
            stop = param.optBoolean("stop", false);
        } catch (Exception e) {
            text = json;
        }
        if (stop || TextUtils.isEmpty(text)) {
            pause();
            return;
        }
        speak(text);
    }

    /** The app's read-aloud module ("/tts/TtsService"); null where none is registered. */
    private TtsService tts() {
        return ARouter.getInstance().navigation(TtsService.class);
    }

    private synchronized void speak(String text) {
        TtsService tts = context == null ? null : tts();
        if (tts != null) {
            tts.startSpeaking(text, false, null, null, null, null, null, null);
        }
    }

    public synchronized void pause() {
        TtsService tts = tts();
        if (tts != null) {
            tts.stop();
        }
    }

    public synchronized void release() {
        pause();
        context = null;
        webView = null;
    }
}
