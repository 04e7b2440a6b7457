// Stand-in for the larger program's phone login screen (route "/me/loginByPhone"): sign-in is a
// service that is not rebuilt here. It signs a user in against the backend replacement by phone
// number, so the program's own handling of a login runs: the user store (UserManager), its token,
// the token AppGlobals keeps, the LoginSuccessEvent, and the result its caller waits for
// (RESULT_OK; backing out gives RESULT_CANCELED).
package com.dravator.basic.me.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import app.ecard.AppGlobals;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import user.UserManager;

public class LoginByPhoneActivity extends Activity {

    interface LoginApi {
        @FormUrlEncoded
        @POST("memberapi/api/login/loginByPhone")
        Call<ResponseBody> loginByPhone(@Field("phone") String phone);
    }

    public EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        phone = new EditText(this);
        phone.setHint("手机号");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(v -> login());
        layout.addView(phone);
        layout.addView(login);
        setContentView(layout);
        setResult(RESULT_CANCELED);
    }

    private void login() {
        RetrofitManager.getInstance().create(LoginApi.class).loginByPhone(phone.getText().toString().trim())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            JsonObject answer = new Gson().fromJson(response.isSuccessful() ? response.body().string() : "{}", JsonObject.class);
                            if (answer != null && answer.has("data")) {
                                signedIn(new Gson().fromJson(answer.get("data"), UserInfoBean.class));
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(() -> Toast.makeText(LoginByPhoneActivity.this, "登录失败", Toast.LENGTH_SHORT).show());
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        runOnUiThread(() -> Toast.makeText(LoginByPhoneActivity.this, "登录失败", Toast.LENGTH_SHORT).show());
                    }
                });
    }

    private void signedIn(UserInfoBean user) {
        String token = user.getTokenInfo() == null ? "" : user.getTokenInfo().getToken();
        UserManager.getInstance().saveUserInfo(user);
        UserManager.getInstance().setToken(token);
        AppGlobals.userToken = token;
        EventBus.getDefault().post(new LoginSuccessEvent(user.getId()));
        setResult(RESULT_OK);
        finish();
    }
}
