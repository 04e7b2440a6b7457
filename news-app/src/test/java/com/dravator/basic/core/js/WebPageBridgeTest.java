/*
 * Checks the article page's bridge actions end to end under Robolectric. setUp starts a local
 * server, opens one article from the main screen, waits for its bridge, and keeps the page's
 * WebView. Most tests go through call(), which invokes an action under a callback name unique to
 * the test and returns the last script the WebView evaluated once that name shows up. Tests check
 * the answer text together with what the action left behind: started intents, window attributes,
 * shadow system services, dialogs on screen, and the server's store. started() drains the app's
 * queue of started activities, so each read sees only the newest start.
 */
package com.dravator.basic.core.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.main.activity.MainActivity;
import com.dravator.basic.main.guide.SplashActivity;
import com.dravator.basic.me.activity.LoginByPhoneActivity;
import com.dravator.basic.news.detail.NewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.security.MessageDigest;

import app.common.ActionGuard;
import backend.NewsServer;
import start.StartApp;
import ui.CommentDialog;
import user.UserManager;

/**
 * A web page of the app (an article's page, opened from the main screen's list) calls the app
 * through the interfaces its fragment registers; each action group answers the page through the
 * page's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class WebPageBridgeTest {

    private NewsServer server;
    private Application app;
    private NewsDetailActivity detail;
    private WebView page;
    /**
     * Counts the calls of the test, so every callback name is new and an older answer cannot
     * satisfy a later wait.
     */
    private int calls;

    @Before
    public void setUp() throws Exception {
        server = StartApp.startServer();
        app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) StartApp.launch(app);
        detail = (NewsDetailActivity) StartApp.openListItem(main, "全市重点项目建设提速");
        // The bridge exists only after the detail fragment is created, so no test may invoke
        // before this wait.
        assertTrue(StartApp.waitFor(() -> detail.detailFragment != null && detail.detailFragment.jsBridge != null, 10));
        // The shadow of this WebView records the interfaces and the last evaluated script that the
        // tests read.
        page = (WebView) detail.detailFragment.webView.getView();
    }


    @After
    public void tearDown() throws Exception {
        StartApp.stop(server);
    }

    /** The page calls xhAppJSBridge.invoke(action, params, callback); returns what reached the page's callback. */
    private String call(String action, String params) throws Exception {
        // For example, the first xhGetSystemInfo call uses the callback onxhGetSystemInfo1.
        String callback = "on" + action + (++calls);
        detail.detailFragment.jsBridge.invoke(action, params, callback);
        // The result of the wait is ignored. A call that never answers takes 10 s and gives null
        // instead of failing here.
        StartApp.waitFor(() -> answer().contains(callback), 10);
        String answer = answer();
        return answer.contains(callback) ? answer : null;
    }

    private String answer() {
        // String.valueOf turns a missing script into "null", so the contains checks need no null
        // test.
        return String.valueOf(Shadows.shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void pageFindsTheBridgesAndTheDevice() throws Exception {
        // All five names, the empty one included, must be registered on the page.
        for (String name : new String[]{"xhAppJSBridge", "appJSBridge", "Resize", "_VideoEnabledWebView", ""}) {
            assertNotNull(name, Shadows.shadowOf(page).getJavascriptInterface(name));
        }
        // JSBridgeNative must not be registered.
        assertNull(Shadows.shadowOf(page).getJavascriptInterface("JSBridgeNative"));
        assertTrue(call("xhGetSystemInfo", "{}").contains("\"platform\":\"android\""));

        call("xhSetBrightness", "{\"brightness\": 0.5}");
        assertEquals(0.5f, detail.getWindow().getAttributes().screenBrightness, 0.001f);
        String link = server.getBaseUrl().replace("/", "\\/") + "\\/h5\\/content\\/n01.html";
        assertTrue(call("xhCopyShareUrl", "{}").contains(link));
        assertTrue(call("xhGetPasteboardContent", "{}").contains(link));

        // Clears earlier starts, such as the article's own start, so the next read returns the SMS
        // intent.
        Shadows.shadowOf(app).clearNextStartedActivities();
        call("xhMakeMsm", "{\"sms\": \"10086\", \"messageBody\": \"查询\"}");
        Intent sms = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("smsto:10086", sms.getDataString());
        call("xhSendMail", "{\"mailto\": \"news@site.example\", \"subject\": \"线索\", \"messageBody\": \"内容\"}");
        assertEquals("mailto:news@site.example", Shadows.shadowOf(detail).getNextStartedActivity().getDataString());
        // the position the system knows, once the page may have it
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager locations = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        Shadows.shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        Shadows.shadowOf(locations).simulateLocation(here);
        String location = call("xhGetLocation", "{}");
        assertTrue(location, location.contains("39.9") && location.contains("116.4"));

        call("xhVibrateFeedback", "{\"vibratetype\": \"error\"}");
        // An error-type vibration lasts 600 ms.
        assertEquals(600, Shadows.shadowOf((android.os.Vibrator) app.getSystemService(android.content.Context.VIBRATOR_SERVICE)).getMilliseconds());
        // data 1 tells the page that vibrateFeedback is supported.
        assertTrue(call("xhCanIUse", "{\"name\": \"vibrateFeedback\"}").contains("\"data\":1"));

        // the platform recogniser hears a phrase for the page
        detail.detailFragment.jsBridge.invoke("xhVoiceToText", "{}", "onVoice");
        // The recogniser is created asynchronously; results can be fed in only after it exists.
        assertTrue(StartApp.waitFor(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null, 5));
        android.os.Bundle heard = new android.os.Bundle();
        // The heard phrase goes under the platform's RESULTS_RECOGNITION key, which the listener
        // reads.
        heard.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new java.util.ArrayList<>(java.util.Arrays.asList("重点项目")));
        Shadows.shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        assertTrue(answer(), answer().contains("onVoice") && answer().contains("{\"text\":\"重点项目\"}"));
    }

    @Test
    public void pageGetsItsParametersSignedWithTheSitesKey() throws Exception {
        // the site info carries the api sign key; the sign is the MD5 of the sorted parameters and the key
        String key = server.getStore().seed("site").getAsJsonObject("extendConfigInfo").get("apiSign").getAsString();
        // The parameters are given as b then a, so a sign over "a=1&b=2" proves they are sorted by
        // name before the key is appended.
        byte[] digest = MessageDigest.getInstance("MD5").digest(("a=1&b=2" + key).getBytes("UTF-8"));
        StringBuilder sign = new StringBuilder();
        // Masking with 0xff keeps negative bytes from sign-extending, and %02x pads: byte -1 gives
        // ff, and 5 gives 05.
        for (byte b : digest) sign.append(String.format("%02x", b & 0xff));
        assertTrue(call("xhGetApiUnParams", "{\"data\": {\"b\": \"2\", \"a\": \"1\"}}").contains("\"\":\"" + sign + "\""));

        // the device id, encrypted with the reversed tail of the key
        String encrypted = new org.json.JSONObject(between(call("xhGetEncryptDeviceId", "{}"))).getString("data");
        // The AES key is the part of the site key from index 16 on, reversed. For example, a tail
        // abcd gives the key dcba.
        byte[] aes = new StringBuilder(key.substring(16)).reverse().toString().getBytes("UTF-8");
        assertEquals(config.DeviceInfo.getDeviceId(), cn.hutool.crypto.SecureUtil.aes(aes).decryptStr(encrypted));

        // a signed-in user's authorization code, from the server
        UserManager.getInstance().saveUserInfo(new com.google.gson.Gson().fromJson(server.getStore().signIn("13800005678"), com.dravator.basic.dao.model.response.user.UserInfoBean.class));
        // The code must be exactly six digits, valid for 300 seconds.
        assertTrue(call("xhGetAuthCode", "{}").matches(".*\\{\"code\":\"\\d{6}\",\"seconds\":300\\}.*"));
    }

    /** The argument the page's callback gets. */
    private static String between(String js) {
        // Skips the four characters "){f(" and stops before the closing suffix. The result is the
        // raw argument, such as {"data":"..."}.
        return js.substring(js.indexOf("){f(") + 4, js.lastIndexOf(");}})()"));
    }

    @Test
    public void pageAsksForTheUserWhoSignsInFirst() throws Exception {
        // No user is signed in, so the action starts the login screen for a result before it
        // answers.
        detail.detailFragment.jsBridge.invoke("xhGetUserInfo", "{}", "onUser");
        Intent login = Shadows.shadowOf(detail).getNextStartedActivityForResult().intent;
        while (login.getComponent() != null && login.getComponent().getClassName().equals(NewsDetailActivity.class.getName())) {
            // the article's own start is on the list first
            login = Shadows.shadowOf(detail).getNextStartedActivityForResult().intent;
        }
        assertEquals(LoginByPhoneActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is built from the very intent the article started, so its result
        // matches that request.
        LoginByPhoneActivity screen = Robolectric.buildActivity(LoginByPhoneActivity.class, login).setup().get();
        screen.phone.setText("13800001234");
        StartApp.tap(StartApp.findByText(screen.getWindow().getDecorView(), "登录", true));
        assertTrue(StartApp.waitFor(screen::isFinishing, 10));
        // Only the result code is passed on; the article reads the user from the saved sign-in,
        // not from result data.
        Shadows.shadowOf(detail).receiveResult(login, Shadows.shadowOf(screen).getResultCode(), null);
        StartApp.waitFor(() -> answer().contains("onUser"), 5);
        // The user's name ends with the phone's last four digits, so 13800001234 gives 1234.
        assertTrue(answer(), answer().contains("用户1234"));
        // The token is "us-" followed by the phone number.
        assertEquals("us-13800001234", new org.json.JSONObject(between(call("xhGetAppUsToken", "{}"))).getString("data"));
        // the session exchanged for another application's sign-in
        assertTrue(call("xhCloudGetToken", "{\"application\": \"integralshop\"}").contains("application\\u003dintegralshop"));

        // a mini program asks for the user's profile: the user authorizes it first
        ActionGuard.reset();
        detail.detailFragment.jsBridge.invoke("xhGetUserProfile", "{\"code\": \"RedesignXinhuaMicro-citysvc\", \"range\": [\"ACCOUNT\"]}", "onProfile");
        // The authorization sheet must show both the consent button and the service's name before
        // it is tapped.
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("同意并授权") && StartApp.onScreen("城市服务"), 10));
        assertTrue(StartApp.onScreen("获取用户基本信息"));
        StartApp.tap(StartApp.findOnScreen("同意并授权"));
        assertTrue(StartApp.waitFor(() -> answer().contains("onProfile"), 10));
        // The profile is answered only after consent is given on the sheet.
        assertTrue(answer(), answer().contains("\"success\":true"));
    }

    @Test
    public void payingByAlipayAnswersThatThePaymentWasCancelled() throws Exception {
        // No payment app answers under the test, so the action reports a cancelled payment.
        assertTrue(call("xhAliPayOrder", "{\"orderString\": \"biz_content=order1\"}").contains("支付已取消"));
    }

    @Test
    public void pageSetsWhatItsShareButtonSharesAndAsksForThePoster() throws Exception {
        call("xhUpdateAppMessageShareData", "{\"link\": \"https://page.example/vote\", \"title\": \"投票进行中\", \"desc\": \"快来投票\"}");
        // The page-finished hook is called by hand before the share button is tapped, so the
        // button works with the share data set just before.
        detail.detailFragment.onWebViewPageFinished(detail.detailFragment.webView, detail.detailFragment.webView.getUrl());
        StartApp.tap(detail.findViewById(com.dravator.basic.news.R.id.right_btn));
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("复制链接"), 5));
        StartApp.tap(StartApp.findOnScreen("复制链接"));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied link starts with the link the page set, followed by a query, so only the
        // prefix is compared.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("https://page.example/vote?"));

        call("xhPosterShare", "{}");
        assertTrue(StartApp.waitFor(() -> StartApp.onScreen("保存图片"), 5));
        // The poster shows the article's full title.
        assertNotNull(StartApp.findOnScreen("全市重点项目建设提速 一季度完成投资同比增长12%"));

        // sharing to a platform checks that its app is installed first
        call("xhOnMenuShareQQ", "{\"link\": \"https://page.example/vote\", \"title\": \"投票进行中\"}");
        // The toast asks the user to install the platform's app before anything is shared.
        assertEquals("请先安装QQ", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The activity started last, anywhere in the app. */
    private Intent started() {
        // Returns null when nothing was started since the last drain.
        Intent last = null;
        for (Intent next; (next = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) last = next;
        return last;
    }

    @Test
    public void pageOpensTheAppsScreens() throws Exception {
        String link = server.getBaseUrl() + "/h5/content/n05.html";
        // The page's link opens in the app's web screen, wrapped in a WebBean.
        call("xhOpenWindow", "{\"url\": \"" + link + "\"}");
        Intent web = started();
        assertEquals(com.dravator.basic.main.guide.UrlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, ((com.dravator.basic.dao.model.others.WebBean) web.getParcelableExtra("web_bean")).getUrl());

        // contentType 2 opens the photo detail screen, which gets the id as mArticleId.
        call("xhOpenNewsDetail", "{\"data\": {\"id\": \"n02\", \"contentId\": \"n02\", \"contentType\": 2, \"channelId\": \"c1\"}}");
        Intent photos = started();
        assertEquals(com.dravator.basic.news.detail.PhotoDetailActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("n02", photos.getStringExtra("mArticleId"));

        call("xhOpenChannel", "{\"id\": \"c2\", \"name\": \"本地\", \"alias\": \"bendi\"}");
        // The channel's alias becomes channelCode.
        assertEquals("bendi", started().getStringExtra("channelCode"));
        call("xhGoRoot", "{}");
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // a mail without parameters opens the mail app with nothing filled in
        detail.detailFragment.jsBridge.invoke("xhSendMail", "", "onMail");
        StartApp.waitFor(() -> false, 1);
        // With no parameters, the mail intent carries a bare "mailto:" address.
        assertEquals("mailto:", started().getDataString());
    }

    @Test
    public void cloudSignInAnswersThePageWhenTheServerCannotBeReached() throws Exception {
        // The server is stopped first, so the token request fails.
        server.stop();
        // The page is still answered, with code 0.
        assertTrue(call("xhCloudGetToken", "{\"application\": \"integralshop\"}").contains("\"code\":0"));
    }

    @Test
    public void pageSendsTheUserToTheTaskOfASignInActivity() throws Exception {
        // finishType 1 sends the user to the channel named by finishChannelCode.
        call("xhFinishTask", "{\"finishType\": 1, \"finishChannelCode\": \"bendi\", \"finishId\": \"t1\"}");
        Intent channel = started();
        assertEquals(com.dravator.basic.main.activity.NewsActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("bendi", channel.getStringExtra("channelCode"));
        call("xhSignInTask", "{}");
        Intent home = started();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The default of -1 tells a missing extra from the first tab, position 0.
        assertEquals(0, home.getIntExtra("first_navigation_position", -1));
    }

    @Test
    public void pageRequestsTheBackendThroughTheApp() throws Exception {
        // The relative URL is sent to the local server, and the content list comes back through
        // the page's callback.
        assertTrue(call("xhRequestApi", "{\"url\": \"contentapi/api/content/getContentList\", \"method\": \"get\", \"params\": {\"channelId\": \"c1\"}}")
                .contains("全市重点项目建设提速"));
        // A form POST adds a praise, and the answer reports the new count of 1.
        assertTrue(call("xhRequestApi", "{\"url\": \"contentapi/api/content/addPraise\", \"method\": \"post\", \"type\": \"form\", \"params\": {\"contentId\": \"n01\"}}")
                .contains("\"praiseCount\":1"));
        assertEquals(1, server.getStore().praiseCount("n01"));
    }

    @Test
    public void signedInPageFollowsAMediaAccount() throws Exception {
        com.google.gson.JsonObject user = server.getStore().signIn("13800005678");
        UserManager.getInstance().saveUserInfo(new com.google.gson.Gson().fromJson(user, com.dravator.basic.dao.model.response.user.UserInfoBean.class));
        // status 1 confirms the follow, and the store holds it at once.
        assertTrue(call("xhUpdateSubscribeState", "{\"mediaId\": \"m1\", \"isSubscribe\": 1}").contains("\"status\":1"));
        assertTrue(server.getStore().isFollowed("m1"));
        call("xhUpdateSubscribeState", "{\"mediaId\": \"m1\", \"isSubscribe\": 0}");
        // The unfollow's answer is not checked, so the store is polled until the follow is gone.
        assertTrue(StartApp.waitFor(() -> !server.getStore().isFollowed("m1"), 5));
    }

    @Test
    public void signedInPageRepliesToACommentOfANewsAndOfAMediaArticle() throws Exception {
        // Signs in through StartApp, so the reply is posted as this user.
        StartApp.signIn(server, "13800005678");
        // Each pair is a content id and its isMediaNews flag, so the same reply flow runs for a
        // news item and for a media article.
        for (String[] article : new String[][]{{"n01", "0"}, {"sv03", "1"}}) {
            // The server creates the comment, and its id becomes the replyId.
            String commentId = server.getStore().addComment(article[0], "写得好", null, "张三").get("id").getAsString();
            ActionGuard.reset();
            detail.detailFragment.jsBridge.invoke("xhUpdateComment", "{\"contentId\": \"" + article[0] + "\", \"replyId\": \""
                    + commentId + "\", \"isMediaNews\": " + article[1] + ", \"userName\": \"张三\"}", "onReply");
            assertTrue(StartApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommentDialog && ShadowDialog.getLatestDialog().isShowing(), 5));
            CommentDialog box = (CommentDialog) ShadowDialog.getLatestDialog();
            // The hint is built from the userName parameter.
            assertEquals("回复张三:", box.commentEdit.getHint().toString());
            // The send button stays disabled until text is typed.
            assertFalse(box.replyView.isEnabled());
            box.commentEdit.setText("说得对");
            StartApp.tap(box.replyView);
            assertTrue(StartApp.waitFor(() -> !server.getStore().repliesTo(commentId).isEmpty(), 10));
            assertEquals("说得对", server.getStore().repliesTo(commentId).get(0).get("txt").getAsString());
            // The reply is stored under the same content id the comment belongs to.
            assertEquals(article[0], server.getStore().repliesTo(commentId).get(0).get("contentId").getAsString());
        }
    }

    @Test
    public void pageSetsTheStatusBarIcons() throws Exception {
        View decor = detail.getWindow().getDecorView();
        call("xhPreferredStatusBarStyle", "{\"statusBarStyle\": 1}");
        // Style 1 sets the light status bar flag.
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        call("xhPreferredStatusBarStyle", "{\"statusBarStyle\": 2}");
        // Style 2 clears the flag again, so the same window shows both states.
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Test
    public void actionsOfProvidersNotInThisSourceAnswerNothing() throws Exception {
        // live push, Wiiauth and the XiaoYu token have no provider here: the code's null handling runs
        assertNull(call("xhLivePush", "{\"url\": \"rtmp://live.example/a\"}"));
        assertNull(call("xhWiiAuth", "{\"name\": \"张三\"}"));
        assertNull(call("xhGetOrdosGroupAppToken", "{}"));
        // The article screen stays open after the unanswered actions.
        assertTrue(!detail.isFinishing());
    }
}
