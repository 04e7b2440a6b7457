/*
 * An "About us" screen showing the title, the app version, a themed description with clickable
 * links, and the app logo, with optional provider credits. The inherited lifecycle supplies the
 * layout through getLayoutId2 and then calls initView2. initView2 binds views from floatView, runs
 * ARouter injection, fills the text content and finally loads the logo image. The back button
 * closes the screen.
 */
package com.dravator.basic.me.activity;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.me.R;

import app.common.AppUtils;
import app.common.DrawableLoader;
import app.common.ImageLoader;

import app.integral.SiteConfig;

@Route(path = "/me/AboutUsActivity")
public class AboutUsActivity extends BaseActivity {

    public ImageButton backButton;
    public View leftButton;
    public TextView titleText;
    public TextView versionText;
    public ImageView logoImage;
    public TextView descriptionText;
    public TextView techProviderText;
    public TextView audioProviderText;

    private void initViews(View view) {
        versionText = view.findViewById(R.id.tv_version);
        // backButton and leftButton below resolve the same left_btn view, held once as an
        // ImageButton for visibility and once as a View for the click listener.
        backButton = view.findViewById(R.id.left_btn);
        titleText = view.findViewById(R.id.title_tv);
        logoImage = view.findViewById(R.id.iv_logo);
        descriptionText = view.findViewById(R.id.description);
        techProviderText = view.findViewById(R.id.tv_techProvider);
        audioProviderText = view.findViewById(R.id.tv_audioProvider);

        leftButton = view.findViewById(R.id.left_btn);
        leftButton.setOnClickListener(this::onLeftButtonClick);
    }

    private void onLeftButtonClick(View view) {

        closeActivity();

    }

    private void closeActivity() {
        finish();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_about_us;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    @Override
    public void initView2() {
        initViews(floatView);

        // Injection runs after the views are bound and before setupContent reads any state.
        ARouter.getInstance().inject(this);

        setupContent();

        ImageLoader.loadImage(1,
                activity,
                logoImage,
                DrawableLoader.getAppLogo(activity),
                0.0F);
    }

    public final void setupContent() {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.me_about_us);
        backButton.setVisibility(View.VISIBLE);


        // The version name is substituted into the me_version_name string, which needs a format
        // placeholder for the version to appear.
        versionText.setText(String.format(getResources().getString(R.string.me_version_name), AppUtils.getAppVersionName(this)));

        descriptionText.setVisibility(View.VISIBLE);
        // LinkMovementMethod lets link spans in the description respond to taps; without it they
        // would display as plain text.
        descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
        descriptionText.setText(AppThemeInstance.getInstance().getDescription());

        // The provider lines are hidden only when the site config asks for it; otherwise they keep
        // their layout visibility.
        if (SiteConfig.hidesProviderInfo()) {
            techProviderText.setVisibility(View.GONE);
            audioProviderText.setVisibility(View.GONE);
        }
    }

}
