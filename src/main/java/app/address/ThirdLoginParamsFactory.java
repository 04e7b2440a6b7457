/*
 * Converts the user-info map returned by a third-party login into ThirdLoginParams for the
 * backend. The open id key, the login type code and the QQ app key depend on the platform. Gender
 * text is mapped to a numeric sex code. The device token comes from the push SDK client id.
 */
package app.address;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.dao.model.params.user.ThirdLoginParams;

import java.util.Map;

import app.common.MetaDataUtils;
import app.integral.SiteConfig;

public class ThirdLoginParamsFactory {

    public static ThirdLoginParams buildLoginParams(Context context, SHARE_MEDIA platform, Map<String, String> data) {
        String openId;
        // Variant sites read "openid" for every platform except SINA; otherwise, and always for
        // SINA, "uid" is used.
        if (SiteConfig.isVariantSite() && platform != SHARE_MEDIA.SINA) {
            openId = data.get("openid");
        } else {
            openId = data.get("uid");
        }
        String userName = data.get("name");
        String gender = data.get("gender");
        String headUrl = data.get("iconurl");
        String refreshToken = data.get("refreshToken");
        String accessToken = data.get("accessToken");

        // Platforms other than WEIXIN, QQ and SINA leave the type as the empty string.
        String loginType = "";
        if (platform == SHARE_MEDIA.WEIXIN) {
            loginType = "wx";
        } else if (platform == SHARE_MEDIA.QQ) {
            loginType = "qq";
        } else if (platform == SHARE_MEDIA.SINA) {
            loginType = "wb";
        }

        // The gender text is compared with two fixed strings: the first match gives 1, the second
        // gives 2, and anything else, null included, stays 0.
        int sex = 0;
        if ("男".equals(gender)) {
            sex = 1;
        } else if ("女".equals(gender)) {
            sex = 2;
        }

        ThirdLoginParams params = new ThirdLoginParams();
        params.setHeadimg(headUrl);
        // Sent as a string, for example "1".
        params.setSex(sex + "");
        params.setUsername(userName);
        params.setOpenid(openId);
        params.setType(loginType);
        //个推ClientID
        params.setDeviceToken(PushManager.getInstance().getClientid(context));
        params.setRefreshToken(refreshToken);
        params.setAccessToken(accessToken);
        // Only QQ logins carry the QQ app id from manifest metadata as the consumer key.
        if (platform == SHARE_MEDIA.QQ) {
            String appId = MetaDataUtils.getMetaDataValue("QQ_APPID");
            params.setOauthConsumerKey(appId);
        }
        return params;
    }

}
