package bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dravator.basic.dao.model.response.config.AppTheme;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.address.RouteNavigator;
import app.common.MetaDataUtils;
import app.common.ToastUtils2;
import app.common.WeChatApiHolder;

/**
 * Opens the app's own pages and outside mini programs for the web bridge (xhOpenClientPage,
 * xhOpenMiniApp).
 */
public final class ClientPageRouter {

    private ClientPageRouter() {
    }

    /**
     * Opens the client page named by type: a foot-tool type of the app's template (news, serve,
     * personal, video ... as in {@link AppTheme.ToolType}) switches the main page to that tab;
     * "login" opens the login page. Other names are ignored.
     */
    public static void openClientPage(Context context, String type) {
        if (context == null || TextUtils.isEmpty(type)) {
            return;
        }
        if ("login".equalsIgnoreCase(type)) {
            RouteNavigator.openLogin(context);
            return;
        }
        for (AppTheme.ToolType toolType : AppTheme.ToolType.values()) {
            if (toolType.name().equalsIgnoreCase(type)) {
                RouteNavigator.openToolType(context, toolType);
                return;
            }
        }
    }

    /**
     * Opens a mini program of another platform. type "wx"/"weixin"/"wechat" (or "1") launches a
     * WeChat mini program whose original id is code, at path, of WeChat's miniprogramType (0
     * release, 1 test, 2 preview); "alipay" (or "2") opens an Alipay mini program by its app id;
     * "h5"/"web" opens path (or code) as a web page.
     */
    public static void openMiniApp(Context context, String type, String code, String path, int miniProgramType) {
        if (context == null || TextUtils.isEmpty(type)) {
            return;
        }
        String t = type.toLowerCase();
        if ("wx".equals(t) || "weixin".equals(t) || "wechat".equals(t) || "1".equals(t)) {
            launchWeChat(context, code, path, miniProgramType);
        } else if ("alipay".equals(t) || "2".equals(t)) {
            StringBuilder url = new StringBuilder("alipays://platformapi/startapp?appId=").append(Uri.encode(code == null ? "" : code));
            if (!TextUtils.isEmpty(path)) {
                url.append("&page=").append(Uri.encode(path));
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                ToastUtils2.show("你尚未安装支付宝");
            }
        } else if ("h5".equals(t) || "web".equals(t)) {
            String url = TextUtils.isEmpty(path) ? code : path;
            if (!TextUtils.isEmpty(url)) {
                RouteNavigator.openWebUrl(context, url);
            }
        }
    }

    private static void launchWeChat(Context context, String originalId, String path, int miniProgramType) {
        if (TextUtils.isEmpty(originalId)) {
            return;
        }
        IWXAPI api = WeChatApiHolder.getInstance().getApi();
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, MetaDataUtils.getMetaDataValue("WECHAT_APPID"));
        }
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtils2.show("你尚未安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalId;
        req.path = path == null ? "" : path;
        req.miniprogramType = (miniProgramType >= 0 && miniProgramType <= 2)
                ? miniProgramType : WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
