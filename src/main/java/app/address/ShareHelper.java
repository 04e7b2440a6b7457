/*
 * Builds and sends web-link shares through the Umeng social SDK and reports the outcome with
 * toasts. shareLiveContent fills a UMWeb from a LiveShareBean, with fallbacks for description and
 * thumbnail. When the target is the WEIXIN platform, a fallback logo thumbnail is first flattened
 * onto white by the pixel helpers. It checks that the target app's package is installed before
 * calling ShareAction. The ShareListener holds the Activity weakly, so a toast is shown only while
 * the Activity is still alive.
 */
package app.address;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.others.LiveShareBean;

import java.lang.ref.WeakReference;
import java.util.List;

import app.common.DrawableLoader;
import app.common.ToastUtils2;

public class ShareHelper {


    /**
     * 将带透明通道的 Bitmap 压平到白色背景上。
     */
    public static Bitmap flattenAlphaToWhite(Bitmap source) {
        // A null bitmap gives null, which is possible when a thumbnail could not be decoded.
        if (source == null) return null;

        int width = source.getWidth();
        int height = source.getHeight();

        // One int per pixel in row-major order, the layout createBitmap expects; a very large
        // bitmap needs width times height ints at once.
        int[] pixels = new int[width * height];
        int index = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each pixel is read one at a time with getPixel, which is slow on large images
                // but simple.
                int color = source.getPixel(x, y);
                pixels[index++] = flattenPixelToWhite(color);
            }
        }

        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public static int flattenPixelToWhite(int color) {
        // Each colour channel is mixed toward white in proportion to transparency, and the alpha
        // channel is then dropped.
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        red = blendChannelWithWhite(red, alpha);
        green = blendChannelWithWhite(green, alpha);
        blue = blendChannelWithWhite(blue, alpha);

        // Color.rgb yields a fully opaque pixel, so the result has no transparency left.
        return Color.rgb(red, green, blue);
    }

    public static int blendChannelWithWhite(int channel, int alpha) {
        // Integer blend over white: channel 0 at alpha 128 gives 0 + 127 = 127. Channel 200 at
        // alpha 255 stays 200. Any channel at alpha 0 becomes 255.
        int blended = (channel * alpha / 255) + (255 - alpha);
        return Math.min(blended, 255);
    }


    public static boolean isQqInstalled(Context context) {
        // Scans every installed package for an exact name match; on newer Android versions package
        // visibility rules can limit what this list contains.
        final List<PackageInfo> packageInfo = context.getPackageManager()
                .getInstalledPackages(0);
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String pn = packageInfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


    public static boolean isWeChatInstalled(Context context) {
        final List<PackageInfo> packageInfo = context.getPackageManager()
                .getInstalledPackages(0);
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String pn = packageInfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    public static void shareLiveContent(Activity act, LiveShareBean shareBean) {
        UMWeb web = new UMWeb(shareBean.getShareUrl());
        web.setTitle(shareBean.getShareTitle());
        // Description fallback order: the bean's own summary, then the theme's default share text,
        // then the share title.
        if (!TextUtils.isEmpty(shareBean.getShareSummary())) {
            web.setDescription(shareBean.getShareSummary());
        } else if (!TextUtils.isEmpty(AppThemeInstance.getInstance().getDefaultShareDesc())) {
            web.setDescription(AppThemeInstance.getInstance().getDefaultShareDesc());
        } else {
            web.setDescription(shareBean.getShareTitle());
        }

        // A share picture from the bean is used as is. Only the fallback logo path below can be
        // flattened.
        if (!TextUtils.isEmpty(shareBean.getSharePic())) {
            UMImage image = new UMImage(act, shareBean.getSharePic());
            web.setThumb(image);
        } else {
            String logoPath = AppThemeInstance.getInstance().getLogo();
            UMImage image;
            if (TextUtils.isEmpty(logoPath)) {
                // 没有logo时，直接加载default logo
                image = new UMImage(act, DrawableLoader.getDefaultLogo(act));
            } else {
                // 默认分享图
                image = new UMImage(act, logoPath);
            }

            // For the WEIXIN platform the logo is redrawn without transparency, so transparent
            // areas are shown as white.
            if (shareBean.getShareMedia() == SHARE_MEDIA.WEIXIN) {
                Bitmap srcBitmap = image.asBitmap();
                Bitmap flattenBitmap = flattenAlphaToWhite(srcBitmap);
                image = new UMImage(act, flattenBitmap);
            }

            web.setThumb(image);
        }

        // The installed checks run after the thumbnail is built, so the work above is done even
        // when the share is abandoned with a toast.
        if ((shareBean.getShareMedia() == SHARE_MEDIA.WEIXIN ||
                shareBean.getShareMedia() == SHARE_MEDIA.WEIXIN_CIRCLE) &&
                !isWeChatInstalled(act)) {
            ToastUtils2.show("你尚未安装微信");
            return;
        }
        if ((shareBean.getShareMedia() == SHARE_MEDIA.QQ ||
                shareBean.getShareMedia() == SHARE_MEDIA.QZONE) &&
                !isQqInstalled(act)) {
            ToastUtils2.show("你尚未安装QQ");
            return;
        }

        new ShareAction(act)
                .withMedia(web)
                .setPlatform(shareBean.getShareMedia())
                .setCallback(new ShareListener(act))
                .share();
    }


    /**
     * 分享监听器。
     */
    public static class ShareListener implements UMShareListener {

        /**
         * Held weakly so the pending share callback does not keep a finished Activity in memory.
         */
        public WeakReference<Activity> activityRef;

        public ShareListener(Activity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Activity act = activityRef.get();
            // The Activity may be gone by the time the SDK reports back; then no toast is shown.
            if (act == null) return;
            Toast.makeText(act,
                    " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Activity act = activityRef.get();
            if (act == null) return;
            Toast.makeText(act,
                    " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Activity act = activityRef.get();
            if (act == null) return;
            Toast.makeText(act,
                    " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }
}
