/*
 * Shows one channel's detail screen. The channel parcel read from the launch arguments sets the
 * title of a themed toolbar, and is then handed on to a fragment obtained by route and placed in
 * the content container. readArguments must run before initToolbar and initData, because both read
 * the stored channel.
 */
package com.dravator.basic.main.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.address.StatusBarUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseViewBindingActivity;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;
import com.dravator.xinhuasdk.databinding.ActivityBaseTitleVBinding;

@Route(path = "/main/SubstationDetailActivity")
public class SubstationDetailActivity extends BaseViewBindingActivity<ActivityBaseTitleVBinding> {

    public ChannelBean channelBean;

    @Override
    public boolean readArguments(Bundle bundle) {
        if (bundle != null) {
            // Stays null when the bundle has no "channel" entry. The toolbar then keeps its
            // default look, though the status bar is still tinted.
            channelBean = bundle.getParcelable("channel");
        }
        return super.readArguments(bundle);
    }

    @Override
    public void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        final int color = AppThemeInstance.getInstance().getThemeColorResId();
        StatusBarUtils.setStatusBarColorAlpha(this, color);
        StatusBarUtils.setLightStatusIcons(this);
        if (channelBean != null) {
            binding.navTitleBar.setTitle(channelBean.getName());
            binding.navTitleBar.setBackgroundColor(color);
            // The title text is forced to white so it contrasts with the theme-colored bar and the
            // light status icons set above.
            binding.navTitleBar.setTitleColor(ContextCompat.getColor(this, com.dravator.basic.core.R.color.white));
            binding.navTitleBar.setLeftBtnOnlyImage(R.drawable.ic_back_white);
            binding.navTitleBar.setLeftBtnOnClickListen(v -> onBackClicked(v));
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel", channelBean);
        // ARouter builds the fragment registered under this path. The same channel, possibly null,
        // is passed to it in a new bundle under the same "channel" key.
        Fragment fragment = (Fragment) ARouter.getInstance()
            .build("/main/SubstationDetailFragment")
            .with(bundle)
            .navigation();
        replaceFragment(R.id.view_content, fragment);
    }
}
