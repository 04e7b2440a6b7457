/*
 * Drives the institution media certification fragment against a local NewsServer. setUp starts the
 * server, saves the user built from the store's signIn JSON, launches the app, gets the fragment
 * from its route and attaches it to a bare FragmentActivity, so every test starts with an attached
 * form. pick imitates choosing a picture: it writes a cache file, taps the form's view, builds
 * PictureSelectorActivity from the intent the host started, feeds it the file and hands the
 * selector's result to the fragment by request code. type sets field text, and tearDown stops the
 * server after each test.
 */
package com.dravator.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.luck.picture.lib.PictureSelectorActivity;
import com.dravator.modle_media_certification.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.NewsServer;
import start.StartApp;
import user.UserManager;

/** The institution's media certification form (/mc/activity/McCompanyFragment), for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class CertificationFormTest {

    /**
     * The signed-in user's number: the form prefills it and the store keeps the SMS code under it,
     * so smsCode(PHONE) finds the code the form asked for.
     */
    private static final String PHONE = "13800003579";
    private NewsServer server;
    private FragmentActivity host;
    private Fragment form;

    @Before
    public void setUp() throws Exception {
        // Order matters here: the user comes from this server's store and is saved before launch,
        // so the form opens for a signed-in user.
        server = StartApp.startServer();
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(server.getStore().signIn(PHONE), UserInfoBean.class));
        StartApp.launch(RuntimeEnvironment.getApplication());
        // navigation() returns the fragment instance instead of opening a screen, hence the cast;
        // the int extra reaches the fragment as an argument.
        form = (Fragment) ARouter.getInstance().build("/mc/activity/McCompanyFragment").withInt("authenticate_status", 0).navigation();
        // its host screen (of the larger program) shows it and hands the picker's results on to it
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so form.getView() is non-null when the tests
        // begin.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
    }

    @After
    public void tearDown() throws Exception {
        StartApp.stop(server);
    }

    /**
     * The tests pass 10002 for the licence photo view and 10001 for the icon; the file name is
     * also written as the file's content, so two picks give two distinct files.
     */
    private void pick(int viewId, int requestCode, String name) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(picture.toPath(), ("picture " + name).getBytes("UTF-8"));
        StartApp.tap(form.getView().findViewById(viewId));
        // The fragment starts the picker through its host, so the host's shadow holds the intent.
        Intent picker = shadowOf(host).getNextStartedActivity();
        Activity selector = Robolectric.buildActivity(PictureSelectorActivity.class, picker).setup().get();
        shadowOf(selector).receiveResult(shadowOf(selector).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(StartApp.waitFor(selector::isFinishing, 10));
        // Nothing routes the selector's result back through the plain host activity, so it is
        // handed to the fragment directly.
        form.onActivityResult(requestCode, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /**
     * setText fires the field's text watchers as typing would; the tests rely on that to change
     * the submit button's state.
     */
    private void type(int viewId, String text) {
        ((EditText) form.getView().findViewById(viewId)).setText(text);
    }

    @Test
    public void theFormUploadsItsIconSendsTheSmsCodeAndChecksThePhone() throws Exception {
        View submit = form.getView().findViewById(R.id.tv_btn);
        assertEquals(PHONE, ((EditText) form.getView().findViewById(R.id.et_phone_num)).getText().toString());
        pick(R.id.tv_company_photo, 10002, "licence.png");
        pick(R.id.iv_media_head, 10001, "icon.png");
        assertTrue(StartApp.waitFor(() -> server.getRequestLog().contains("/inquiryapi/upload/fileUpload"), 10));
        StartApp.tap(form.getView().findViewById(R.id.tv_obtain_phone_code));
        assertTrue(StartApp.waitFor(() -> server.getStore().smsCode(PHONE) != null, 10));
        type(R.id.et_media_name, "惠州观察");
        type(R.id.et_company_name, "惠州观察传媒有限公司");
        type(R.id.et_credit_code, "91441300MA00000000");
        type(R.id.et_id_card, "44130219900101123X");
        // Every field except the SMS code is filled, and submit must still be disabled.
        assertTrue(!submit.isEnabled());
        // the code the SMS brought: with it (and the uploaded icon) the form can be sent
        type(R.id.et_phone_code, server.getStore().smsCode(PHONE));
        assertTrue(StartApp.waitFor(submit::isEnabled, 10));
        StartApp.tap(submit);
        assertTrue(StartApp.waitFor(() -> server.getRequestLog().contains("/mediaapi/api/media/checkRegister"), 10));
    }

    @Test
    public void theIdCardTypedLastEnablesTheSubmit() throws Exception {
        View submit = form.getView().findViewById(R.id.tv_btn);
        pick(R.id.tv_company_photo, 10002, "licence.png");
        pick(R.id.iv_media_head, 10001, "icon.png");
        // the icon is uploaded when its loading dialog closes
        assertTrue(StartApp.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 10));
        type(R.id.et_media_name, "惠州观察");
        type(R.id.et_company_name, "惠州观察传媒有限公司");
        type(R.id.et_credit_code, "91441300MA00000000");
        // A made-up code: this test checks only the button's state, not the send.
        type(R.id.et_phone_code, "123456");
        assertTrue(!submit.isEnabled());
        type(R.id.et_id_card, "44130219900101123X");
        assertTrue(StartApp.waitFor(submit::isEnabled, 10));
    }

    @Test
    public void theGovernmentFormAsksItsSmsCodeTheSameWay() throws Exception {
        form = (Fragment) ARouter.getInstance().build("/mc/activity/McGovernmentFragment").withInt("authenticate_status", 0).navigation();
        // replace, not add, so only the government fragment sits in the content view and its view
        // is the one tapped.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, form).commitNow();
        StartApp.tap(form.getView().findViewById(R.id.tv_obtain_phone_code));
        assertTrue(StartApp.waitFor(() -> server.getStore().smsCode(PHONE) != null, 10));
    }
}
