package vi;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.core.widget.web.X5WebView;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

/**
 * "JSBridgeNative" object of the web pages: holds the share data the page sets, which the share
 * button of the screen then uses. Also names the share platforms for share events.
 */
public class ShareDataHolder {

    public static final Companion Companion = new Companion();

    public Context context;
    public BaseWebViewFragment fragment;
    public X5WebView webView;
    private volatile ShareInfo shareInfo;

    public ShareDataHolder(Context context, BaseWebViewFragment fragment, X5WebView webView) {
        this.context = context;
        this.fragment = fragment;
        this.webView = webView;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Page call: {title, desc|summary, link|url, imgUrl|image}. An empty link falls back to the
     * page's address when shared.
     */
    @JavascriptInterface
    public void setShareData(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject data = new JSONObject(json);
            ShareInfo info = new ShareInfo();
            info.setShareTitle(data.optString("title"));
            info.setShareSummary(data.has("desc") ? data.optString("desc") : data.optString("summary"));
            info.setShareUrl(data.has("link") ? data.optString("link") : data.optString("url"));
            info.setSharePic(data.has("imgUrl") ? data.optString("imgUrl") : data.optString("image"));
            shareInfo = info;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        shareInfo = null;
        fragment = null;
        webView = null;
        context = null;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Key of a share platform as the share events carry it.
         */
        public String getPlatformKey(SHARE_MEDIA media) {
            if (media == null) {
                return "";
            }
            switch (media) {
                case WEIXIN:
                    return "wechat";
                case WEIXIN_CIRCLE:
                    return "wechatTimeline";
                case WEIXIN_FAVORITE:
                    return "wechatFavorite";
                case QQ:
                    return "qq";
                case QZONE:
                    return "qzone";
                case SINA:
                    return "weibo";
                case DINGTALK:
                    return "dingtalk";
                default:
                    return media.name().toLowerCase();
            }
        }
    }
}
