/*
 * Drives a screen that either binds a phone number to the current account or changes it, chosen by
 * the boolean BIND_PHONE intent extra: false binds, true changes. Typing in the phone, code and
 * optional password fields feeds afterTextChanged, which decides whether the submit button is
 * enabled. Clicks go through onViewClick to the presenter, and its callbacks
 * (handleSendCodeResult, handleIsNeedMergeResult, handleBindPhoneResult, handleModifyPhoneResult,
 * handleError) come back to this activity. Binding first asks whether the number is already
 * registered and may ask the user to confirm, while changing submits at once. SiteConfig switches
 * decide whether a password is required and which code request is used, and each exit through
 * finish may clear incomplete login state.
 */
package com.dravator.basic.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.widget.ClearableEditText;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.events.BindPhoneEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.ModifyPhoneEvent;
import com.dravator.basic.dao.model.params.user.BindPhoneParams;
import com.dravator.basic.dao.model.params.user.ChangePhoneParams;
import com.dravator.basic.dao.model.params.user.IsNeedMergeParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.model.response.user.BindPhoneResult;
import com.dravator.basic.dao.model.response.user.IsNeedMergeResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.user.BindOrModifyPhonePresenter;
import com.dravator.basic.dao.wrapper.user.BindOrModifyPhoneWrapper;
import com.dravator.basic.me.R;
import com.dravator.basic.me.activity.jxlogin.JxAuthActivity;

import app.common.ActionGuard;
import app.common.DrawableLoader;
import app.common.SendCodeCountDownTimer;
import app.common.StringUtils2;
import app.common.ToastUtils2;
import app.data.LocalDataManager;
import dialog.ConfirmDialog;
import app.integral.AppVariantConfig;
import app.integral.SiteConfig;
import user.UserManager;
import org.greenrobot.eventbus.EventBus;

/**
 * The activity registers itself as the TextWatcher for the phone, code and, when enabled, password
 * fields, so a single afterTextChanged handles all of them.
 */
@Route(path = "/me/bindPhone")
public class BindOrModifyPhoneActivity extends BaseActivity<BindOrModifyPhonePresenter> implements BindOrModifyPhoneWrapper.View, TextWatcher {
    public LinearLayout passwordLayout;
    public ImageButton closeButton;
    public ClearableEditText phoneInput;
    public TextView sendCodeView;
    public ClearableEditText codeInput;
    public ClearableEditText passwordInput;
    public Button submitButton;
    public TextView passportView;
    public TextView titleView;

    /**
     * Read once from the BIND_PHONE extra in initView2 and defaults to false. False selects the
     * bind flow (registration check, then bindPhone), and true selects the change flow
     * (modifyPhone directly).
     */
    public boolean isBindMode;
    /**
     * When true, a successful bind opens JxAuthActivity instead of only closing this screen.
     */
    public boolean isJxAuth;//是否是绑定金象id的操作
    /**
     * Created on the first code request and reused afterwards; onDestroy cancels it so its ticks
     * stop updating sendCodeView once the activity is gone.
     */
    public SendCodeCountDownTimer mCountDownTimer;

    /**
     * Looks up the views from the inflated root and sends all four clickable views to onViewClick;
     * initView2 calls it before touching any of these fields.
     */
    private void bindViews(View view) {
        passwordLayout = view.findViewById(R.id.ll_password);
        closeButton = view.findViewById(R.id.right_btn);
        phoneInput = view.findViewById(R.id.et_user_phone);
        sendCodeView = view.findViewById(R.id.tv_send_code);
        codeInput = view.findViewById(R.id.et_user_code);
        passwordInput = view.findViewById(R.id.et_password);
        submitButton = view.findViewById(R.id.btn_register);
        passportView = view.findViewById(R.id.tv_passport);
        titleView = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.tv_forgot_password).setOnClickListener(this::onViewClick);
        closeButton.setOnClickListener(this::onViewClick);
        sendCodeView.setOnClickListener(this::onViewClick);
        submitButton.setOnClickListener(this::onViewClick);
    }

    private void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_forgot_password) {
            // Prefills the reset screen with the phone stored for the logged-in user, not the
            // number typed here; request code 1 is used for its result.
            String phone = new LocalDataManager(this).getUserInfo().getPhone();
            ARouter.getInstance().build("/me/FindPwdActivity").withString("USER_PHONE", phone).navigation(this, 1);
        } else if (id == R.id.right_btn) {
            finish();
        } else if (id == R.id.tv_send_code) {
            // A code is requested only for input that StringUtils2 accepts as a phone number;
            // otherwise a toast is shown and nothing is sent.
            if (!StringUtils2.isPhoneNumber(phoneInput.getText())) {
                ToastUtils2.show(getString(R.string.me_input_right_phone));
                return;
            }
            sendVerifyCode(StringUtils2.getInputText(phoneInput));
        } else if (id == R.id.btn_register) {
            // In bind mode the number is first checked for an existing registration, and
            // submitPhone then runs only from handleIsNeedMergeResult. In change mode it is
            // submitted straight away.
            if (!isBindMode) {
                checkPhoneRegistered();
            } else {
                submitPhone();
            }
        }
    }

    /**
     * Builds the request from the trimmed phone and code, with the code going into the nonce
     * field, and sends it as a bind or a change depending on isBindMode.
     */
    public final void submitPhone() {
        if (!isBindMode) {
            BindPhoneParams bindPhoneParams = new BindPhoneParams();
            bindPhoneParams.setNonce(codeInput.getText().toString().trim());
            bindPhoneParams.setPhone(phoneInput.getText().toString().trim());
            presenter.bindPhone(bindPhoneParams);
        } else {
            ChangePhoneParams changePhoneParams = new ChangePhoneParams();
            changePhoneParams.setNonce(codeInput.getText().toString().trim());
            changePhoneParams.setPhone(phoneInput.getText().toString().trim());
            // The password is sent only when the site requires it, after passing through
            // AppVariantConfig.decryptText; the same switch makes the field visible in initView2
            // and required in isPasswordValid.
            if (SiteConfig.isPasswordCheckEnabled()) {
                changePhoneParams.setPassword(AppVariantConfig.decryptText(passwordInput.getText().toString().trim()));
            }
            presenter.modifyPhone(changePhoneParams);
        }
    }

    /**
     * Sets only BIND_PHONE, so a screen started this way has isJxAuth false and no
     * GHOST_REQUEST_FLAG.
     */
    public static void startAction(Context context, boolean bindMode) {
        Intent intent = new Intent(context, BindOrModifyPhoneActivity.class);
        intent.putExtra("BIND_PHONE", bindMode);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView2() {
        ARouter.getInstance().inject(this);
        // FLAG_SECURE keeps this screen's content, including the code and password, out of
        // screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        bindViews(getRootView());
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setImageResource(R.drawable.icon_close_black);
        isBindMode = getIntent().getBooleanExtra("BIND_PHONE", false);
        isJxAuth = getIntent().getBooleanExtra("IS_JX_AUTH", false);
        // The button starts disabled and grey, and afterTextChanged is the only place that enables
        // it and applies the theme colour.
        submitButton.setEnabled(false);
        GradientDrawable drawable = (GradientDrawable) submitButton.getBackground();
        drawable.setColor(ContextCompat.getColor(this, R.color.login_btn_unselect));
        submitButton.setText(R.string.me_binding);
        titleView.setText(!isBindMode ? R.string.me_binding_phone : R.string.me_chang_phone);
        if (SiteConfig.isPassportEnabled()) {
            passportView.setVisibility(View.VISIBLE);
        }

        // The password listener is attached only when the field is shown; with the check off,
        // isPasswordValid returns true without reading the field.
        if (SiteConfig.isPasswordCheckEnabled()) {
            passwordLayout.setVisibility(View.VISIBLE);
            passwordInput.addTextChangedListener(this);
        }

        phoneInput.addTextChangedListener(this);
        codeInput.addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = StringUtils2.getInputText(phoneInput);
        String code = StringUtils2.getInputText(codeInput);
        // All inputs are read again on every change, whichever field changed. For example, a
        // 10-digit phone keeps the button disabled even with a code entered, and an 11th digit
        // enables it once the code and any required password are non-empty. Only the length is
        // checked here, not the phone format.
        if (phone.length() == 11 && !TextUtils.isEmpty(code) && isPasswordValid()) {
            submitButton.setEnabled(true);
            GradientDrawable drawable = (GradientDrawable) submitButton.getBackground();
            // The enabled colour comes from the theme's personal login-button setting, parsed by
            // DrawableLoader.
            drawable.setColor(DrawableLoader.parseColor(AppThemeInstance.getInstance().getAppTheme().getStyle().getPersonal().getLoginBtn()));
        } else {
            submitButton.setEnabled(false);
            GradientDrawable drawable = (GradientDrawable) submitButton.getBackground();
            drawable.setColor(ContextCompat.getColor(this, R.color.login_btn_unselect));
        }
    }

    public final boolean isPasswordValid() {
        if (SiteConfig.isPasswordCheckEnabled()) {
            return !TextUtils.isEmpty(StringUtils2.getInputText(passwordInput));
        } else {
            return true;
        }
    }

    @Override
    public void setPresenter(BindOrModifyPhoneWrapper.Presenter presenter) {
        // The cast throws ClassCastException if a presenter of any other Presenter type is passed
        // in.
        this.presenter = (BindOrModifyPhonePresenter) presenter;
    }

    public final void sendVerifyCode(String phone) {
        // Rapid repeat taps return here, so neither a second request nor a timer restart happens.
        if (ActionGuard.isFastClick()) return;
        SendCodeParams sendCodeParams = new SendCodeParams();
        sendCodeParams.setPhone(phone);
        // With the password check on, the change-phone code request is used; otherwise the general
        // sendCode request is used.
        if (SiteConfig.isPasswordCheckEnabled()) {
            presenter.sendChangePhoneCode(sendCodeParams);
        } else {
            presenter.sendCode(sendCodeParams);
        }
        // The 60-second countdown with one-second ticks starts as soon as the request is sent,
        // without waiting for handleSendCodeResult.
        if (mCountDownTimer == null) {
            mCountDownTimer = new SendCodeCountDownTimer(this, sendCodeView, 60 * 1000, 1000);
        }
        mCountDownTimer.start();

    }

    public final void checkPhoneRegistered() {
        IsNeedMergeParams isNeedMergeParams = new IsNeedMergeParams();
        // The answer arrives in handleIsNeedMergeResult, which decides whether submitPhone runs.
        isNeedMergeParams.setPhone(StringUtils2.getInputText(phoneInput));
        presenter.isNeedMerge(isNeedMergeParams);
    }

    public final void goToJxAuth() {
        Intent intent = new Intent(this, JxAuthActivity.class);
        // All extras, including BIND_PHONE and IS_JX_AUTH, are passed on. This is reached only
        // when IS_JX_AUTH was present, so getExtras is non-null here, and the following finish
        // call still runs the overridden finish below.
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        // Under the always-visible app variant, leaving while logged in with incomplete user info
        // clears the stored user and posts a LoginSuccessEvent carrying null. This check runs on
        // every finish, including after a successful bind or change.
        if (AppVariantConfig.isAlwaysVisible()) {
            boolean loginFlag = UserManager.getInstance().isLoggedIn();
            if (loginFlag && !UserManager.getInstance().isUserInfoComplete()) {
                UserManager.getInstance().setUserInfo(null);
                EventBus.getDefault().post(new LoginSuccessEvent(null));
            }
        }
        // A caller that set GHOST_REQUEST_FLAG gets RESULT_OK whether the screen closes after a
        // success or is simply dismissed.
        if (getIntent().getBooleanExtra("GHOST_REQUEST_FLAG", false)) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void handleSendCodeResult(CommonResponse content) {
        ToastUtils2.show(getString(R.string.string_code_send_success));
    }

    @Override
    public void handleModifyPhoneResult(CommonResponse content) {
        ToastUtils2.show(content.msg);
        // The event carries the newly typed number, read from the input when the response arrives.
        EventBus.getDefault().post(new ModifyPhoneEvent(StringUtils2.getInputText(phoneInput)));
        finish();
    }

    @Override
    public void handleBindPhoneResult(BindPhoneResult result) {
        // Success needs both status 200 and non-null user info; any other response only shows the
        // server message and keeps the screen open.
        if (result.status == 200 && result.getUserInfo() != null) {
            // The typed phone and the result's us value are written into the returned user info
            // before it is stored in UserManager, so the stored copy holds the new number.
            result.getUserInfo().setPhone(StringUtils2.getInputText(phoneInput));
            UserInfoBean userInfoBean = result.getUserInfo();
            userInfoBean.setUs(result.getUs());
            UserManager.getInstance().setUserInfo(userInfoBean);
            ToastUtils2.show(result.msg);
            EventBus.getDefault().post(new BindPhoneEvent(StringUtils2.getInputText(phoneInput)));
            if (isJxAuth) {
                goToJxAuth();
            } else {
                finish();
            }
        } else {
            ToastUtils2.show(result.msg);
        }
    }

    @Override
    public void handleError(boolean error, String action, int status, String message) {
        ToastUtils2.show(message);
    }

    @Override
    public void onDestroy() {
        // The background GradientDrawable is recoloured without being mutated, and drawables from
        // one resource can share state, so it is reset to the unselected colour before the
        // activity goes away.
        if (submitButton != null) {
            GradientDrawable drawable = (GradientDrawable) submitButton.getBackground();
            drawable.setColor(ContextCompat.getColor(this, R.color.login_btn_unselect));
        }
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void handleIsNeedMergeResult(IsNeedMergeResult result) {
        // Non-200 results and isReg values other than 0 and 1 do nothing. A value of 0 submits at
        // once, and 1 either stops with a toast, when the site is configured that way, or asks for
        // confirmation.
        if (result.status == 200) {
            if (result.getIsReg() == 0) {
                submitPhone();
            } else if (result.getIsReg() == 1) {
                if (SiteConfig.isToastForRegisteredPhone()) {
                    ToastUtils2.showMessage("该号码已注册过，可用此号码登录");
                    return;
                }
                // The message masks the middle four digits of an 11-digit run, so 13812345678
                // becomes 138****5678. Confirming submits the bind, while cancelling or dismissing
                // leaves the screen as it is.
                new ConfirmDialog.ConfirmDialogBuilder(activity)
                        .setMessage(String.format(getResources().getString(R.string.me_phone_binded_msg), phoneInput.getText().toString().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")))
                        .setPadding(SizeUtils.dp2px(10.0F), SizeUtils.dp2px(25.0F), SizeUtils.dp2px(10.0F), SizeUtils.dp2px(25.0F))
                        .setConfirmText("是").setCancelText("否").setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        submitPhone();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onInput(String content) {

                    }
                }).setCancelable(true).build().show();
            }

        }
    }
}
