/*
 * Lets a user sign in either with a username and password or through Sina Weibo or Tencent OAuth,
 * and saves the server's user record locally. The form button validates the two fields and POSTs
 * them to Constant.USER_LOGIN_URL. The social path runs the platform's OAuth, fetches the profile
 * into instance fields, and sends them to the same URL by GET. Both paths parse the JSON reply the
 * same way: when "error" is "0", saveUserInfo writes the "data" object to the "user_info"
 * preferences and the activity finishes; otherwise "data" is shown as the message.
 * onActivityResult hands SSO results back to the handler registered for that request code.
 */
package com.zalnoro.activity.other;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.view.TouchEdit;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;
import com.zalnoro.activity.base.BaseActivity;

import java.util.Map;
import java.util.Set;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录
 */
public class LoginActivity extends BaseActivity {
    /**
     * These values do three jobs: USER_INFO names the SharedPreferences file, and the others are
     * both field names read from the server's "data" object and the keys they are stored under.
     */
    public static final String USER_INFO = "user_info";
    public static final String USER_ID = "user_id";
    public static final String DISPLAY_NAME = "display_name";
    public static final String USER_LOGIN = "user_login";
    public static final String USER_HEAD = "user_head";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_JF = "user_jf";
    public static final String USER_REGISTER = "user_register";

    public static final String USER_ID_BD = "social_uid";
    public static final String DISPLAY_NAME_BD = "username";
    public static final String USER_LOGIN_BD = "username";
    public static final String USER_HEAD_BD = "headurl";
    public static final String USER_EMAIL_BD = "user_email";
    public static final String USER_JF_BD = "user_jf";
    public static final String USER_INFO_BD = "username";

	/**
	 * Runs OAuth and profile fetches and holds the SSO handler that onActivityResult looks up, so
	 * it must be set before either social button is tapped.
	 */
	private UMSocialService mController;
    private ImageButton sinaWeibo,qqLogin;
    /**
     * The social fields are overwritten only when a profile response contains the matching key, so
     * a value from an earlier attempt survives if a later response omits that key.
     */
    private String openid_tecent,accesstoken_tecent;
    private String nickname_tecent,userhead_tecent;
    private String openid_sina,accesstoken_sina;
    private String nickname_sina,userhead_sina,sina_name,sina_userid;

    private TouchEdit mName;
    private TouchEdit mPwd;
    private LinearLayout mProcess;
	private Button mSubmit;
    private Button mSubmit2;
    private TextView title_centerText;
    private EditText info;

    final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
    private String TAG="Tester";

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be in place before initView looks up views, and listeners are attached
		// only after initView because mSubmit and mSubmit2 are null until then.
		setContentLayout(R.layout.login);
        initView();
        // Both buttons share one listener that dispatches on the view id.
        mSubmit.setOnClickListener(listener);
        mSubmit2.setOnClickListener(listener);
        title_centerText.setText("用户登录");
	}

    @Override
    protected void initIntentParams() {

    }

    @Override
    protected void initView() {
        mName = (TouchEdit) findViewById(R.id.FeedbackUserNameEdit);
        mPwd = (TouchEdit) findViewById(R.id.FeedbackPwdEdit);
        mProcess = (LinearLayout) findViewById(R.id.ln_process);
        mSubmit = (Button) findViewById(R.id.FeedbackButton);
        mSubmit2 = (Button) findViewById(R.id.FeedbackButton2);
        title_centerText = (TextView) findViewById(R.id.title_centerText);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void intiData() {

    }

    /**
     * 社会登录初始化
     */
    private void initLoginBySocial(){
        // Each button installs its platform's SSO handler before starting OAuth, so the handler in
        // the config matches the platform whose result comes back through onActivityResult.
        sinaWeibo=(ImageButton)findViewById(R.id.imageButton1);
        qqLogin=(ImageButton)findViewById(R.id.imageButton3);
        sinaWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mController.getConfig().setSsoHandler(new SinaSsoHandler());
                getPowerSina();
            }
        });
        qqLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
                getPowerTecent();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SSO flow returns through here; getSsoHandler returns null for request codes that no
        // registered handler owns, and those results are not forwarded.
        super.onActivityResult(requestCode, resultCode, data);
        /**使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                requestCode) ;
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void getPowerSina(){
        // Authorization counts as successful only when the returned bundle has a non-empty "uid";
        // errors and cancellation show nothing.
        mController.doOauthVerify( this,SHARE_MEDIA.SINA,new SocializeListeners.UMAuthListener(){
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }
            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
            }
            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {

                if(value!=null&& !TextUtils.isEmpty(value.getString("uid"))) {
                    Toast.makeText( LoginActivity.this, "授权成功.", Toast.LENGTH_SHORT).show();
                    getUserInfoSina();
                } else{
                    Toast.makeText( LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }

        });
    }

    public void getPowerTecent(){
        // The "uid" check is the same as for Sina, although the later Tencent profile parsing
        // reads "openid" instead.
        mController.doOauthVerify( this,SHARE_MEDIA.TENCENT,new SocializeListeners.UMAuthListener(){
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }
            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
            }
            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {

                if(value!=null&& !TextUtils.isEmpty(value.getString("uid"))) {
                    Toast.makeText( LoginActivity.this, "授权成功.", Toast.LENGTH_SHORT).show();

                    getTecentUserInfo();
                } else{
                    Toast.makeText( LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }

        });
    }
    public void getUserInfoSina(){
        // Proceeds only on status 200 with a non-null map; any other status is just logged.
        mController.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {

                if(status == 200 && info != null){
                    StringBuilder sb = new StringBuilder();
                    Set<String> keys = info.keySet();
                    for(String key : keys){
                        // the access token is masked so it never reaches the log
                        sb.append(key+"="+(key.equals("access_token") ? "***" : info.get(key).toString())+"\r\n");
                        // Known keys are copied into fields: "uid" becomes openid_sina,
                        // "description" becomes nickname_sina, and "screen_name" becomes
                        // sina_name. Other keys only go into the log dump.
                        if(key.equals("uid")) {
                            openid_sina = info.get(key).toString();

                        }else if (key.equals("access_token")){
                            accesstoken_sina = info.get(key).toString();
                        }else if (key.equals("description")){
                            nickname_sina = info.get(key).toString();
                        }else if (key.equals("profile_image_url")){
                            userhead_sina = info.get(key).toString();
                        }else if (key.equals("screen_name")){
                            sina_name =info.get(key).toString();
                        }
                    }
                    Log.i(TAG,sb.toString());

                    Log.i(TAG,"-----昵称:" + sina_name);

                    // The nickname sent is sina_name, from "screen_name". For example, screen_name
                    // "abc" arrives as nickname=abc with action=wblogin, because the flag is
                    // "weibo".
                    submitSocial(openid_sina,accesstoken_sina,sina_name,userhead_sina,"weibo");
                } else{
                    Log.i(TAG,"发生错误："+status);
                }
            }
        });
    }

    public void getTecentUserInfo(){
        // Same flow as the Sina fetch, but the keys read are "openid", "access_token",
        // "screen_name" and "profile_image_url".
        mController.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.TENCENT, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {

                if(status == 200 && info != null){
                    StringBuilder sb = new StringBuilder();
                    Set<String> keys = info.keySet();
                    for(String key : keys){
                        // the access token is masked so it never reaches the log
                        sb.append(key+"="+(key.equals("access_token") ? "***" : info.get(key).toString())+"\r\n");
                        if(key.equals("openid")) {
                            openid_tecent = info.get(key).toString();
                            Log.i(TAG,"--------------openid_tecent:" + openid_tecent);
                        }else if (key.equals("access_token")){
                            accesstoken_tecent = info.get(key).toString();
                            Log.i(TAG,"--------------accesstoken:" + openid_tecent);
                        }else if (key.equals("screen_name")){
                            nickname_tecent = info.get(key).toString();
                            // Logs the dump built so far, which holds only the keys visited before
                            // "screen_name" in the map's iteration order.
                            Log.i(TAG,sb.toString());
                            Log.i(TAG,"--------------nickname_tecent:" + nickname_tecent);
                        }else if (key.equals("profile_image_url")){
                            userhead_tecent = info.get(key).toString();
                            Log.i(TAG,"--------------userhead_tecent:" + userhead_tecent);
                        }
                    }
                    submitSocial(openid_tecent,accesstoken_tecent,nickname_tecent,userhead_tecent,"tecent");

                } else{
                    Log.i(TAG,"发生错误："+status);
                }
            }
        });
    }


    private void submitSocial(String openid,String accesstoken,String nickname,String userhead,String flag){
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        // Only the exact flag "tecent" selects qqlogin; every other flag, including "weibo",
        // selects wblogin.
        if (flag.equals("tecent")){
            params.put("action","qqlogin" );
        }else {
            params.put("action","wblogin" );
        }


        params.put("openid",openid );
        params.put("accesstoken",accesstoken );
        params.put("nickname",nickname );
        params.put("user_head",userhead );
        // Sent as a GET, so the four values travel in the query string; this callback has no
        // failure override, so a network error shows no login-failed message.
        fh.get(Constant.USER_LOGIN_URL, params, new AjaxCallBack<String>() {
            @Override
            public void onLoading(long count, long current) {

            }

            @Override
            public void onSuccess(String t) {
                // The progress bar is hidden before parsing, so it stays hidden even when the body
                // is not valid JSON.
                mProcess.setVisibility(View.GONE);
                if(t==null){
                    util.showToastS("登录失败，请重试！");
                }else{
                    try {
                        JSONObject jo = new JSONObject(t);
                        // optString returns "" for a missing key, so a reply without "error"
                        // counts as a failure. A numeric 0 is rendered as "0", so {"error":0}
                        // succeeds too.
                        if("0".equals(jo.optString("error"))){
                            util.showToastS("登录成功！");
                            // When "data" is a JSON object, optString gives its JSON text, which
                            // saveUserInfo parses again; if that parse throws, the catch below
                            // only prints it and the activity stays open.
                            saveUserInfo(jo.optString("data"));
                            finish();
                        }else{
                            util.showToastS(jo.optString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onStart() {
                mProcess.setVisibility(View.VISIBLE);
            }
        });
    }

    private void submit(){
        // Both inputs are trimmed, so whitespace-only input counts as empty; the name is checked
        // first, so with both fields empty only the username prompt appears.
        String nameStr = mName.getText().toString().trim();
        String pwdStr = mPwd.getText().toString().trim();
        if("".equals(nameStr)){
            util.showToastS("请填写用户名！");
        }else if("".equals(pwdStr)){
            util.showToastS("请填写您的密码！");
        }else{
            FinalHttp fh = new FinalHttp();
            AjaxParams params = new AjaxParams();
            // The logged URL replaces the password with "***"; the real password goes only into
            // the POST parameters.
            Log.i(TAG,"登陆类型:"+Constant.USER_LOGIN_URL+"?action=login"+"&user_pass=***"+"&user_email="+nameStr+"&db="+CommonApplication.CITY_NAME);
            params.put("action","login" );
            params.put("db",CommonApplication.CITY_NAME );
            params.put("user_pass",pwdStr );
            // The username field is sent as user_email, and db carries CommonApplication.CITY_NAME
            // as read at submit time.
            params.put("user_email",nameStr );
            fh.post(Constant.USER_LOGIN_URL, params, new AjaxCallBack<String>() {
                @Override
                public void onLoading(long count, long current) {

                }

                @Override
                public void onSuccess(String t) {
                    mProcess.setVisibility(View.GONE);
                    if(t==null){
                        util.showToastS("登录失败，请重试！");
                    }else{
                        try {
                            JSONObject jo = new JSONObject(t);
                            // Same reply handling as submitSocial: "error" equal to "0" saves the
                            // user and closes the screen; any other value shows "data" as the
                            // message.
                            if("0".equals(jo.optString("error"))){
                                util.showToastS("登录成功！");
                                saveUserInfo(jo.optString("data"));
                                finish();
                            }else{
                                util.showToastS(jo.optString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    mProcess.setVisibility(View.GONE);
                    util.showToastS("登录失败，请重试！");
                }

                @Override
                public void onStart() {
                    mProcess.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void saveUserInfo(String infoStr) throws JSONException {
        // Throws JSONException unless infoStr is a JSON object; callers catch it, so nothing is
        // saved and the screen stays open.
        JSONObject jsonData = new JSONObject(infoStr);
        SharedPreferences.Editor sharedata
                = getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit();
        Log.i(TAG,"=================USERID:"+jsonData.optString(USER_ID));
        // Each of the six fields is stored with optString, so a missing field is saved as an empty
        // string rather than left out.
        sharedata.putString(USER_ID, jsonData.optString(USER_ID));
        sharedata.putString(USER_LOGIN, jsonData.optString(USER_LOGIN));
        sharedata.putString(DISPLAY_NAME, jsonData.optString(DISPLAY_NAME));
        sharedata.putString(USER_HEAD, jsonData.optString(USER_HEAD));
        sharedata.putString(USER_EMAIL, jsonData.optString(USER_EMAIL));
        sharedata.putString(USER_JF, jsonData.optString(USER_JF));
        // commit writes synchronously, so the data is on disk before the caller calls finish().
        sharedata.commit();

        Log.i(TAG,"USER_LOGIN:"+jsonData.optString(USER_LOGIN));
        Log.i(TAG,"DISPLAY_NAME:"+jsonData.optString(DISPLAY_NAME));
        Log.i(TAG,"USER_HEAD:"+jsonData.optString(USER_HEAD));
        Log.i(TAG,"USER_EMAIL:"+jsonData.optString(USER_EMAIL));
        Log.i(TAG,"USER_JF:"+jsonData.optString(USER_JF));
    }

    private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Ids other than the two buttons fall through without action.
			switch (v.getId()) {
                case R.id.FeedbackButton:
                    // Registration opens on top without finishing, so the login screen is still
                    // underneath when the user comes back.
                    Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
                    startActivity(intent);
                    break;
                case R.id.FeedbackButton2:
                    submit();
				break;
			}
		}
	};
}
