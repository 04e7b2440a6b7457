package app.common;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens a WeChat mini program (by its original id and page path) through the WeChat SDK. Without
 * WeChat installed the user is told so.
 */
public final class MiniProgramOpenUtils {

    private MiniProgramOpenUtils() {
    }

    public static boolean open(Context context, String originalId, String path) {
        if (context == null || TextUtils.isEmpty(originalId)) {
            return false;
        }
        IWXAPI api = WeChatApiHolder.getInstance().getApi();
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, MetaDataUtils.getMetaDataValue("WECHAT_APPID"));
        }
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtils2.show("你尚未安装微信");
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalId;
        req.path = path == null ? "" : path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return api.sendReq(req);
    }
}
