package web;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

import api.UrlRouter;

/**
 * First stop of a web link that comes with a navigation callback: the app's URL router gets the
 * chance to open the link natively (inner modules, out-links, the app's own pages). When it does,
 * the callback is told the page was reached, as an ARouter navigation would tell it. Returns
 * false when the router does not take the link, so the caller opens it in the web page.
 */
public final class UrlOpener {

    private UrlOpener() {
    }

    public static boolean tryOpen(Context context, String url, NavCallback callback) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        boolean opened;
        try {
            opened = UrlRouter.navigator.openUrl(context, url);
        } catch (Exception e) {
            e.printStackTrace();
            opened = false;
        }
        if (opened && callback != null) {
            callback.onArrival(new Postcard());
        }
        return opened;
    }
}
