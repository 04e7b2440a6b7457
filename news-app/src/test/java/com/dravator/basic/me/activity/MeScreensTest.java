/*
 * Robolectric tests that drive the app's personal pages against a local NewsServer. Each test
 * starts a server, may set site flags and use the server's app template, and then launches the
 * main screen, either directly or through signIn. Pages are reached by a tab, a route or a
 * fragment transaction, and their text is checked against the server's seed data or store. Site
 * flags and the template are set before signIn or launch, since both start the main screen.
 * tearDown stops whichever server the test last stored in the field.
 */
package com.dravator.basic.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Bundle;

import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;

import app.address.RouteNavigator;
import backend.NewsServer;
import start.StartApp;
import user.UserManager;

/** The me pages opened by their routes: the coin ledger and binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /**
     * Shared by signIn and the tests. A test that needs a server template assigns it first, so
     * signIn reuses that server instead of starting a second one.
     */
    private NewsServer server;
    private Activity main;
    /**
     * The signed-in user's JSON as the server store returned it. Tests read username, id and phone
     * from it, and only signIn sets it.
     */
    private JsonObject user;

    /**
     * Signs the phone in on the server store and copies that user into UserManager: its info bean
     * and tokenInfo.token. Only then does it launch the main screen, so the first screen already
     * sees a signed-in user. It throws if the store's answer has no tokenInfo object.
     */
    private void signIn(String phone) throws Exception {
        if (server == null) server = StartApp.startServer();
        user = server.getStore().signIn(phone);
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(user, UserInfoBean.class));
        UserManager.getInstance().setToken(user.getAsJsonObject("tokenInfo").get("token").getAsString());
        main = StartApp.launch(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Stops the last server stored in the field. Every test assigns it, either directly or
        // through signIn.
        StartApp.stop(server);
    }

    @Test
    public void huiZhouMeTabShowsTheWalletFromTheServer() throws Exception {
        // a site with flag E: the me tab is /me/MeHuiZhouFragment; the server's app template has the me tab
        StartApp.siteFlags("{\"isFlagE\": true}");
        // Assigning server here lets signIn skip its own startServer, so the template and the
        // signed-in user come from the same server.
        StartApp.useServerTemplate(RuntimeEnvironment.getApplication(), server = StartApp.startServer());
        signIn("13800006666");
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "我的", true) != null, 20));
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "我的", true));
        // balance (payType 6), unused coupons, today's coins and cash income of seed/wallet.json
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("余额") && StartApp.onScreen("12.5")
                && StartApp.findByText(main.getWindow().getDecorView(), "3", true) != null
                && StartApp.onScreen("30") && StartApp.onScreen("4.25"), 15));
    }

    @Test
    public void bsgcMeFragmentByItsRouteShowsTheSignedInUser() throws Exception {
        // opened by nothing in this source: its route's fragment, shown on the main screen
        signIn("13800005555");
        // The fragment comes from its ARouter path alone. For a fragment route, navigation()
        // returns an instance rather than starting a screen. commitNow then adds it over the main
        // screen's content at once, so the check below can find it.
        androidx.fragment.app.Fragment me = (androidx.fragment.app.Fragment) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/me/MeBSGCFragment").navigation();
        ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        // Passes only when both the name from the store's sign-in answer and the '安全中心' entry are
        // on screen.
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen(user.get("username").getAsString()) && StartApp.onScreen("安全中心"), 10));
    }

    @Test
    public void coinLedgerByMonthAndType() throws Exception {
        signIn("13800007777");
        // KEY_BEAN carries the balance the ledger shows. The page must print it unchanged, as
        // '12.5'.
        Bundle bundle = new Bundle();
        bundle.putString("KEY_BEAN", "12.5");
        RouteNavigator.navigateWithBundle("/me/activity/BeansDetailActivity", bundle);
        // follow returns the screen the route started, cast to the ledger activity so its fields
        // can be read directly.
        BeansDetailActivity beans = (BeansDetailActivity) StartApp.follow(main);
        assertEquals("12.5", beans.balanceText.getText().toString());
        StartApp.tap(beans.timeLayout);
        // Sets the picker to November 2026 before the dialog's positive button confirms it. The
        // month label then reads '11', and an entry stamped 2026-10-15 must no longer be listed,
        // so the list follows the chosen month.
        beans.timePicker.year.setValue(2026);
        beans.timePicker.month.setValue(11);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.waitFor(() -> "11".equals(beans.monthText.getText().toString()), 5));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("阅读新闻") && StartApp.onScreen("兑换商品"), 10));
        assertFalse(StartApp.onScreen("2026-10-15 07:58"));
        StartApp.tap(beans.typeLayout);
        // Index 2 of the first picker column is the choice labelled '支出'. After confirming, the
        // '阅读新闻' entry disappears while a '-30' row stays, so only entries of that type remain.
        beans.optionsPicker.pickers[0].setValue(2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.waitFor(() -> "支出".equals(beans.typeText.getText().toString()), 5));
        assertTrue(StartApp.waitFor(() -> !StartApp.onScreen("阅读新闻") && StartApp.onScreen("-30"), 10));
    }

    @Test
    public void bindPhoneWithTheServersSmsCode() throws Exception {
        signIn("13800008888");
        RouteNavigator.openBindPhone();
        BindOrModifyPhoneActivity bind = (BindOrModifyPhoneActivity) StartApp.follow(main);
        bind.phoneInput.setText("13900001234");
        StartApp.tap(bind.sendCodeView);
        assertTrue(StartApp.waitFor(() -> server.getStore().smsCode("13900001234") != null, 10));
        // Picks a code sure to differ from the one the server stored: if it stored 000000 the test
        // types 111111, otherwise 000000.
        bind.codeInput.setText("000000".equals(server.getStore().smsCode("13900001234")) ? "111111" : "000000");
        StartApp.tap(bind.submitButton);
        // a wrong code: the server refuses, the page stays
        assertTrue(StartApp.waitFor(() -> server.getRequestLog().contains("/memberapi/api/user/bindPhone"), 10));
        // A condition that never holds, used only to let time pass while the page handles the
        // refused answer, before checking that it stayed open.
        StartApp.waitFor(() -> false, 1);
        assertFalse(bind.isFinishing());
        // Now the stored code itself. On success the page finishes, and both UserManager and the
        // store's user record carry the new phone.
        bind.codeInput.setText(server.getStore().smsCode("13900001234"));
        StartApp.tap(bind.submitButton);
        assertTrue(StartApp.waitFor(bind::isFinishing, 10));
        assertEquals("13900001234", UserManager.getInstance().getUserInfo().getPhone());
        assertEquals("13900001234", server.getStore().user(user.get("id").getAsString()).get("phone").getAsString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1600dp")
    public void meTabsMoreServicesOpenAboutUs() throws Exception {
        // the site's more services (userMoreKey): the server's link channel innerModule:/me/AboutUsActivity
        StartApp.siteFlags("{\"isFlagF\": true, \"userMoreKey\": \"m2_user_more\"}");
        // No signIn here: the more-services list is checked signed out, so the server is started
        // and the main screen launched directly.
        StartApp.useServerTemplate(RuntimeEnvironment.getApplication(), server = StartApp.startServer());
        main = StartApp.launch(RuntimeEnvironment.getApplication());
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "我的", true) != null, 20));
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "我的", true));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("关于我们"), 10));
        StartApp.tap(StartApp.findOnScreen("关于我们"));
        AboutUsActivity about = (AboutUsActivity) StartApp.follow(main);
        assertEquals("关于我们", about.titleText.getText().toString());
        // The version line ends with a full-width colon followed by the app's version name.
        assertTrue(about.versionText.getText().toString().endsWith("：" + app.common.AppUtils.getAppVersionName(about)));
        StartApp.tap(about.backButton);
        assertTrue(about.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1600dp")
    public void meTabsCardsToolsAndTasksFromTheServer() throws Exception {
        // the site's header cards, daily tasks and common tools; the user's info grants live, not the assistant
        server = StartApp.startServer("{\"isFlagF\": true, \"userHeaderKey\": \"m2_user_header\","
                + " \"userDailyTaskKey\": \"m2_user_task\", \"userCommonKey\": \"m2_user_common\"}", "13800007777");
        // Grants the UserManager user the liveUser right before launch, which is why '我的直播' is
        // expected and '小助手' is not.
        server.getStore().grant(UserManager.getInstance().getUserId(), "liveUser");
        StartApp.useServerTemplate(RuntimeEnvironment.getApplication(), server);
        main = StartApp.launch(RuntimeEnvironment.getApplication());
        assertTrue(StartApp.waitFor(() -> StartApp.findByText(main.getWindow().getDecorView(), "我的", true) != null, 20));
        StartApp.tap(StartApp.findByText(main.getWindow().getDecorView(), "我的", true));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("政务服务") && StartApp.onScreen("每日签到")
                && StartApp.onScreen("办事大厅") && StartApp.onScreen("我的直播"), 10));
        assertFalse(StartApp.onScreen("小助手"));
        StartApp.tap(StartApp.findOnScreen("办事大厅"));
        // The tapped tool must open a new screen, and its page is then requested from the server's
        // /h5/wailian.html.
        assertTrue(StartApp.follow(main) != main);
        assertTrue(StartApp.waitFor(() -> server.getRequestLog().contains("/h5/wailian.html"), 15));
    }
}
