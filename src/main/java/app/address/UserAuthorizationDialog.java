/*
 * Dialog asking the user to grant a third-party app the permissions named in its bundle.
 * initBundle reads "name" and the "range" list, and initWidget shows one row each for ACCOUNT,
 * MOBILE and CITIZEN, with separator views between visible rows. The agree button calls
 * onAuthorize and the decline button calls onCancel through AuthorizationListener. Every dismissal
 * reports onCancel unless agreeing has already cleared the listener, so one tap produces exactly
 * one callback.
 */
package app.address;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;

import java.util.List;

import dialog.BaseDialogFragment;

/**
 * 授权登录弹窗
 */
public class UserAuthorizationDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * 应用名称
     */
    private String appName;
    /**
     * When null, as with a bundle lacking "range", no permission rows are shown.
     */
    private List<String> permissionRange;
    private AuthorizationListener authorizationListener;

    public interface AuthorizationListener {
        void onAuthorize();

        void onCancel();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (authorizationListener != null) {
            authorizationListener.onCancel();
        }
    }

    @Override
    public int getBgColorRes() {
        return R.color.trans;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_user_authorization;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            appName = bundle.getString("name");
            permissionRange = bundle.getStringArrayList("range");
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // 第三方应用名称
        TextView tvAppName = (TextView) findViewById(R.id.tv_name);
        // 获取用户基本信息
        TextView tvUserBasicsInfo = (TextView) findViewById(R.id.tv_user_basics_info);
        // 获取手机号
        TextView tvGetPhoneNum = (TextView) findViewById(R.id.tv_get_phone_num);
        // 获取实名信息
        TextView tvGetRealName = (TextView) findViewById(R.id.tv_get_real_name);
        View vUserBasicsInfo = findViewById(R.id.v_user_basics_info);
        View vGetPhoneNum = findViewById(R.id.v_get_phone_num);
        // 同意并授权
        TextView tvAgreeAndAuthorize = (TextView) findViewById(R.id.tv_agree_and_authorize);
        // 暂不授权
        TextView tvNotAuthorizedTemporarily = (TextView) findViewById(R.id.tv_not_authorized_temporarily);
        // The app name is shown in bold inside the prompt through HTML parsing.
        tvAppName.setText(Html.fromHtml("该服务由&nbsp;<b>" + appName + "</b>&nbsp;提供，你将同意其获取以下权限"));
        if (permissionRange != null) {
            int size = permissionRange.size();
            if (permissionRange.contains("ACCOUNT")) {
                tvUserBasicsInfo.setVisibility(View.VISIBLE);
                // The separator under the account row appears only when another row follows it,
                // which in effect means MOBILE or CITIZEN is present. Example: ["ACCOUNT"] shows
                // no separator, and ["ACCOUNT", "CITIZEN"] shows one.
                if (size == 3 || permissionRange.contains("MOBILE") || (!permissionRange.contains("MOBILE") && permissionRange.contains("CITIZEN"))) {
                    vUserBasicsInfo.setVisibility(View.VISIBLE);
                }
            }
            if (permissionRange.contains("MOBILE")) {
                tvGetPhoneNum.setVisibility(View.VISIBLE);
                // The separator under the phone row appears only when the real-name row follows
                // it.
                if (permissionRange.contains("CITIZEN")) {
                    vGetPhoneNum.setVisibility(View.VISIBLE);
                }
            }
            if (permissionRange.contains("CITIZEN")) {
                tvGetRealName.setVisibility(View.VISIBLE);
            }
        }
        //tv_agree_and_authorize	同意并授权
        tvAgreeAndAuthorize.setOnClickListener(this);
        //tv_not_authorized_temporarily  暂不授权
        tvNotAuthorizedTemporarily.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_agree_and_authorize) {
            if (authorizationListener != null) {
                authorizationListener.onAuthorize();
                // Cleared before onDismiss, whose override would otherwise also send onCancel
                // after the authorization.
                authorizationListener = null;
            }
            onDismiss();
        } else if (v.getId() == R.id.tv_not_authorized_temporarily) {
            onDismiss();
        }
    }

    /**
     * Without a listener, both buttons only dismiss the dialog.
     */
    public void setAuthorizationListener(AuthorizationListener authorizationListener) {
        this.authorizationListener = authorizationListener;
    }
}
