/*
 * Maps a font-size level from 1 to 4 onto a WebView text zoom percentage. A larger scale is used
 * when aging mode is supported and the KEY_AGING_VERSION preference is on.
 */
package app.address;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;
import com.dravator.basic.common.utils.SPUtils;

import app.integral.SiteConfig;

/**
 * WebView文字缩放工具类
 * 用于设置WebView内容的文字缩放
 */
public class WebViewTextZoom {
    /**
     * 设置WebView文字缩放
     *
     * @param textZoom 缩放级别
     * @param web WebView实例
     * @param context 上下文
     */
    public static void applyTextZoom(int textZoom, WebView web, Context context) {
        // A null WebView is ignored and nothing is changed.
        if (web != null) {
            // Both conditions must hold for the larger scale. For example, level 3 gives 120 in
            // aging mode and 106 otherwise.
            boolean isOldAgingVersion = SiteConfig.isAgingModeSupported() && SPUtils.getBoolean(context, "KEY_AGING_VERSION", false);
            switch (textZoom) {
                case 1:
                    web.getSettings().setTextZoom(isOldAgingVersion ? 100 : 94);
                    break;
                case 2:
                    web.getSettings().setTextZoom(isOldAgingVersion ? 110 : 100);
                    break;
                case 3:
                    web.getSettings().setTextZoom(isOldAgingVersion ? 120 : 106);
                    break;
                case 4:
                    web.getSettings().setTextZoom(isOldAgingVersion ? 130 : 115);
                    break;
                // Any other level, including 0 or 5, sets 100 in both modes.
                default:
                    web.getSettings().setTextZoom(100);
                    break;
            }
        }
    }
}
