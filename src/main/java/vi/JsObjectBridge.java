package vi;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dravator.basic.core.widget.web.X5WebView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import org.json.JSONObject;

import java.util.Locale;

/**
 * The news pages' bridge object: knows the news item and site the page shows (the page reads them
 * with getNewsId/getContentType/getSiteId), and reads text aloud for the page
 * (nativeVoiceBroadcast, through the system text-to-speech). Speech stops when the page pauses
 * and the engine is freed on release.
 */
public class JsObjectBridge {

    public Context context;
    public X5WebView webView;
    public NewsItemBean newsItem;
    public String siteId;
    private TextToSpeech tts;
    private boolean ttsReady;
    private String pendingText;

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

    private synchronized void speak(String text) {
        if (context == null) {
            return;
        }
        if (tts == null) {
            pendingText = text;
            tts = new TextToSpeech(context.getApplicationContext(), status -> {
                synchronized (JsObjectBridge.this) {
                    ttsReady = status == TextToSpeech.SUCCESS && tts != null;
                    if (ttsReady) {
                        tts.setLanguage(Locale.CHINESE);
                        if (pendingText != null) {
                            tts.speak(pendingText, TextToSpeech.QUEUE_FLUSH, null, "news");
                            pendingText = null;
                        }
                    }
                }
            });
        } else if (ttsReady) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "news");
        } else {
            pendingText = text;
        }
    }

    public synchronized void pause() {
        pendingText = null;
        if (tts != null && ttsReady) {
            tts.stop();
        }
    }

    public synchronized void release() {
        pendingText = null;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        ttsReady = false;
        context = null;
        webView = null;
    }
}
