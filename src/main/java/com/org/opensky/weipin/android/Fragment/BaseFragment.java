/*
 * Common base for the app's fragments: it holds the inflated root view v and the shared Utils
 * helper, exposes the hosting HomeActivity, and reports page start and end to MobclickAgent on
 * resume and pause. Subclasses implement initView and refreshData and use the initView flag to
 * guard their one-time setup.
 */
package com.org.opensky.weipin.android.Fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.org.opensky.weipin.android.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.zalnoro.activity.base.HomeActivity;

public abstract class BaseFragment extends Fragment{

    protected View v;
    protected HomeActivity mHomeActivity;
    protected Utils util = null;

    /**
     * Casts the host, so it throws ClassCastException if the fragment is attached to any other
     * activity type.
     */
    protected HomeActivity getHomeActivity() {
        return (HomeActivity) getActivity();
    }

    // 初始化控件
    public abstract void initView();

    public abstract void refreshData();

    public boolean isInitView() {
        return initView;
    }

    public void setInitView(boolean initView) {
        this.initView = initView;
    }

    protected boolean initView = false;

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("Fragment-->onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainScreen"); //统计页面，"MainScreen"为页面名称，可自定义
        System.out.println("Fragment-->onResume");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
        System.out.println("Fragment-->onPause");
    }
}
