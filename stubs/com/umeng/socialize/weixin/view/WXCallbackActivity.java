// Stand-in for Umeng share SDK's WXCallbackActivity (the WeChat callback screen the SDK's
// weixin module gives), which no registry serves. Plain: WeChat's answers (sign-in, share) reach
// no Umeng platform handler, so a third-party sign-in ends not signed in; the screen closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
