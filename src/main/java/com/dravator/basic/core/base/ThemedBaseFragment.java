/*
 * Adds a theme-driven root background to the video-aware list fragment. The background is applied
 * right after the view is created, unless a subclass overrides isSettingBgColor to return false.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;

import androidx.viewbinding.ViewBinding;

public abstract class ThemedBaseFragment<VB extends ViewBinding> extends ScrollVideoBaseFragment<VB> {

    // 是否设置背景颜色
    public boolean isSettingBgColor() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =super.onCreateView(inflater, container, savedInstanceState);
        if (isSettingBgColor()) setBgColor();
        return rootView;
    }

    public void setBgColor() {
        // List style 2 uses the card background colour; every other value uses the login/register
        // background.
        if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
            rootView.setBackgroundResource(R.color.color_card_bg);
        } else {
            rootView.setBackgroundResource(R.color.login_register_bg);
        }
    }

}
