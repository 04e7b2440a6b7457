package app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.main.guide.SplashActivity;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.activity.LoginByPhoneActivity;
import com.dravator.basic.me.activity.SettingActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.common.ActionGuard;
import backend.NewsServer;
import start.StartApp;
import user.UserManager;

/** The main screen's "me" tab (MeFragment2 on a site whose me page is style 3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MeTabTest {

    private NewsServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        StartApp.siteFlags("{\"isFlagF\": true, \"isLogoutButtonSite\": true}");
        server = StartApp.startServer();
        ActionGuard.reset();
        Application app = RuntimeEnvironment.getApplication();
        StartApp.routeFrom(app);
        SPUtils.putBoolean(app, "FIRST_INSTALL_PRIVACY1.0.0", true);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // the server's app template (with the me tab), as a start stores it for the next one
        // (MainActivityPresenter.requestAppConfig), taken up as the program does when its main screen closes
        StartApp.useServerTemplate(app, server);
        main = StartApp.follow(Robolectric.buildActivity(SplashActivity.class, intent).setup().get());
    }

    @After
    public void tearDown() throws Exception {
        StartApp.stop(server);
    }

    @Test
    public void signingInFromTheMeTabShowsTheProfileAndPoints() throws Exception {
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "我的", true) != null, 20));
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "我的", true));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("登录/注册"), 10));
        StartApp.tap(StartApp.findOnScreen("登录/注册"));
        LoginByPhoneActivity login = (LoginByPhoneActivity) StartApp.follow(main);
        // no phone: the server refuses, the screen says so and stays
        StartApp.tap(StartApp.findByText(login.getWindow().getDecorView(), "登录", true));
        assertTrue(StartApp.waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertTrue(!login.isFinishing());
        login.phone.setText("13800005678");
        StartApp.tap(StartApp.findByText(login.getWindow().getDecorView(), "登录", true));
        assertTrue(StartApp.waitFor(login::isFinishing, 10));
        // the me tab reacts to the sign-in: the user's name, then the points the server keeps
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("用户5678"), 10));
        // a screen opened and closed on top keeps the sign-in's token for the screens left open
        Robolectric.buildActivity(SettingActivity.class).setup().destroy();
        assertTrue(!app.ecard.AppGlobals.userToken.isEmpty());
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("我的积分") && StartApp.onScreen("LV.1"), 10));
        assertTrue(server.getRequestLog().contains("/memberapi/api/user/getUserInfoDetail"));
    }

    @Test
    public void settingsKeepASwitchAndLogOut() throws Exception {
        com.google.gson.JsonObject user = server.getStore().signIn("13800001111");
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(user, UserInfoBean.class));
        String token = user.getAsJsonObject("tokenInfo").get("token").getAsString();
        UserManager.getInstance().setToken(token);
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "我的", true) != null, 20));
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "我的", true));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("用户1111"), 10));
        StartApp.tap(main.findViewById(R.id.tv_setting));
        SettingActivity setting = (SettingActivity) StartApp.follow(main);
        StartApp.tap(setting.wifiSwitch);
        assertTrue(SPUtils.getBoolean(setting, "WIFI_SWITCH"));
        StartApp.tap(setting.leftButton);
        StartApp.tap(main.findViewById(R.id.tv_setting));
        setting = (SettingActivity) StartApp.follow(main);
        assertTrue(setting.wifiSwitch.isChecked());
        // log out: the server ends the session, the login screen opens, the me tab is signed out
        StartApp.tap(setting.logoutButton);
        assertTrue(StartApp.waitFor(setting::isFinishing, 10));
        assertTrue(StartApp.follow(setting) instanceof LoginByPhoneActivity);
        assertTrue(!server.getStore().isSession(user.get("id").getAsString(), token));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("登录/注册"), 10));
    }
}
