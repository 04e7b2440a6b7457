/*
 * Supplies a custom font to native views and to a Tencent X5 WebView through a lazily created
 * singleton. applyMonospaceFont loads a Typeface from assets and writes it into Typeface.MONOSPACE
 * by reflection. injectWebFont adds CSS whose @font-face points at replaceFontPath.
 * interceptFontRequest answers requests for that path, and for "special_font" URLs, with asset
 * streams. The web methods work as a pair: the injected rule names a path that
 * interceptFontRequest serves from fontAssetPath.
 */
package app.address;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import functions.ResultCallback;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.integral.AppVariantConfig;
import collections.CollectionFilters;

/**
 * H5字体管理
 */
public class WebFontManager {

    private WebFontManager() {

    }

    /**
     * The holder class loads on the first call, so the instance is created once, lazily, by class
     * initialisation.
     */
    public static WebFontManager getInstance() {
        return WebFontManager.InstanceHolder.getInstance();
    }
    /**
     * 替换的字体名称
     */
    private static final String replaceText = "ReplaceFont";
    /**
     * 替换的字体路径
     */
    private static final String replaceFontPath = "/client_font/custom.TTF";
    /**
     * 字体资产路径
     */
    private final String fontAssetPath = AppVariantConfig.getFontPath();

    public String getFontAssetPath() {
        return fontAssetPath;
    }

    /**
     * 定义定制字体变量
     */
    private Typeface customTypeface;

    private final ConcurrentHashMap<String, Typeface> typefaceCache = new ConcurrentHashMap<>();
    /**
     * 特殊字体
     */
    public final List<String> specialFontPaths = new ArrayList<>();

    private static class InstanceHolder {
        private static final WebFontManager INSTANCE = new WebFontManager();

        public static WebFontManager getInstance() {
            return WebFontManager.InstanceHolder.INSTANCE;
        }
    }

    /**
     * 定制字体
     */
    public void applyMonospaceFont(Context context, String fontPath) {
        // An empty path leaves MONOSPACE untouched.
        if (TextUtils.isEmpty(fontPath)) {
            return;
        }
        try {
            // 替换MONOSPACE字体
            Field field = Typeface.class.getDeclaredField("MONOSPACE");
            field.setAccessible(true);
            // Loaded only on the first successful call, so later calls with a different path still
            // install the first typeface.
            if (customTypeface == null) {
                customTypeface = loadTypefaceFromAsset(context, fontPath);
            }
            // A null target sets the static field. Reflection errors are printed and swallowed,
            // leaving MONOSPACE as it was.
            field.set(null, customTypeface);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认字体
     */
    public Typeface getDefaultTypeface() {
        return Typeface.create("MONOSPACE", Typeface.NORMAL);
    }

    /**
     * 自定义字体
     */
    private Typeface loadTypefaceFromAsset(Context context, String fontPath) {
        try {
            return Typeface.createFromAsset(context.getAssets(), fontPath);
        } catch (Exception e) {
            // A missing or unreadable asset falls back to the default typeface instead of failing.
            return getDefaultTypeface();
        }
    }

    /**
     * Returns the default until applyMonospaceFont has loaded a custom typeface.
     */
    public Typeface getTypeface() {
        if (customTypeface != null) {
            return customTypeface;
        }
        return getDefaultTypeface();
    }

    // 将替换字体的样式注入到WebView
    public void injectWebFont(WebView webView) {
        // Does nothing unless AppVariantConfig reports the media center as enabled.
        if (AppVariantConfig.isMediaCenterEnabled()) {
            StringBuilder scriptBuilder = new StringBuilder();
            String targetText = replaceText;
            scriptBuilder.append("@font-face {");
            scriptBuilder.append("font-family: '").append(targetText).append("';");
            scriptBuilder.append("src: url('").append(replaceFontPath).append("') format('truetype');");
            scriptBuilder.append("}\n");
            scriptBuilder.append("body, html { ");
            scriptBuilder.append("font-family: '").append(targetText).append("' !important; ");
            scriptBuilder.append("}\n");
            // 转义反引号
            String scriptContent = scriptBuilder.toString().replace("`", "\\`");
            // 创建并注入style标签
            String script = String.format(
                    "(function() {" +
                                "  var style = document.createElement('style');" +
                                "  style.innerHTML = `%s`;" +
                                "  document.head.appendChild(style);" +
                                "})();",
                    scriptContent
            );
            // The script appends a style tag to document.head; its result is ignored.
            webView.evaluateJavascript(script, null);
        }
    }

    // 拦截ASSETS中的字体文件
    public WebResourceResponse interceptFontRequest(Context context, WebResourceResponse response, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return response;
        }
        // 使用assets中的专有字体文件
        if (url.contains(replaceFontPath) && !TextUtils.isEmpty(fontAssetPath)) {
            try {
                AssetManager assetManager = context.getAssets();
                InputStream inputStream = assetManager.open(fontAssetPath);
                return new WebResourceResponse("application/x-font-ttf", "utf-8", inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (url.contains("special_font") && !specialFontPaths.isEmpty()) {
            try {
                // The font name is the last URL segment, and the first entry of specialFontPaths
                // that contains it is opened from assets.
                final String fontName = url.substring(url.lastIndexOf("/") + 1);
                List<String> result = CollectionFilters.filter(specialFontPaths, new ResultCallback<String, Boolean>() {
                    @Override
                    public Boolean invoke(String s) {
                        return s.contains(fontName);
                    }
                });
                String specialFontPath = result.isEmpty() ? "" : result.get(0);
                AssetManager assetManager = context.getAssets();
                InputStream inputStream = assetManager.open(specialFontPath);
                return new WebResourceResponse("application/x-font-ttf", "utf-8", inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
