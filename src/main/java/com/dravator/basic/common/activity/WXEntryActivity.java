/*
 * Receives WeChat SDK callbacks. The launch intent or a new intent is passed to the shared IWXAPI,
 * which calls back onReq or onResp. A show-message request becomes a deep-link intent into this
 * app, and then the activity closes. Mini-program launch responses also close it, while other
 * responses go to the superclass.
 */
package com.dravator.basic.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import java.util.Set;

import app.common.WeChatApiHolder;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, because onReq copies the action, extras and
        // categories from it.
        setIntent(intent);
        IWXAPI api = WeChatApiHolder.getInstance().getApi();
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && req instanceof ShowMessageFromWX.Req) {//判断是否从wx跳转
            ShowMessageFromWX.Req wxReq = (ShowMessageFromWX.Req) req;
            String linkUrl = wxReq.message.messageExt;
            try {
                Uri uri = Uri.parse(linkUrl);
                Intent intent = getIntent();
                Intent forwardIntent = new Intent(intent.getAction());
                forwardIntent.putExtras(intent);
                // Restricting the forward intent to this package means the messageExt link opens
                // only inside this app.
                forwardIntent.setPackage(getPackageName());
                forwardIntent.setData(uri);
                Set<String> categorys = intent.getCategories();
                if (categorys != null && !categorys.isEmpty()) {
                    for (String category : categorys) {
                        forwardIntent.addCategory(category);
                    }
                }
                startActivity(forwardIntent);
            } finally {
                finish();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // The one-argument onCreate above only calls super. This overload is the one that passes
        // the launch intent to the WeChat API.
        IWXAPI api = WeChatApiHolder.getInstance().getApi();
        if (api != null) {
            api.handleIntent(getIntent(), this);
        }
    }


    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            finish();
        } else {
            super.onResp(resp);
        }
    }
}
