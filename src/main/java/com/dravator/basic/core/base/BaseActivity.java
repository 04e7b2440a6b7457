/*
 * Base for the app's activities. onCreate either restarts the app from its launch intent, when the
 * launch state is -1, or applies window and status bar styling and inflates the subclass layout.
 * In that second case it then registers with EventBus, builds the presenter by reflection and
 * calls initView2, with overridable boolean hooks steering each step. A float window is attached
 * 100 ms after each resume through a weakly held runnable and detached on pause and destroy. A
 * static leave time, shared by every instance, records when the app's last activity stopped and
 * decides whether a resume posts OpenStatisticEvent. The class also provides permission request
 * helpers and fragment replace, switch and hide helpers.
 */
package com.dravator.basic.core.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.utils.ReflectUtils;

import app.integral.AppVariantConfig;

import events.OpenStatisticEvent;

import floatwindow.FloatWindowManager;

import app.common.ActionGuard;
import app.common.AppLogger;
import app.common.AppUtils;
import app.common.DrawableLoader;
import app.common.FeatureSwitch;
import appstate.AppStateManager;
import app.common.NightModeManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import navigation.BackPressHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ecard.AppGlobals;

import app.address.StatusBarUtils;

/**
 * T is the presenter type. startPresenter builds it from the constructor that ReflectUtils finds
 * for the concrete subclass.
 */
public abstract class BaseActivity<T extends BasePresenter> extends BaseActivityKt implements Application.ActivityLifecycleCallbacks {
    public Context context;
    public Activity activity;

    public int pageNum = 1;
    public int pageSize = 10;
    public Fragment currentFragment;

    public T presenter;
    public long enterTime;
    public View floatView;
    public FloatWindowManager floatWindowManager;
    /**
     * The runnable holds the activity only through a weak reference, so a pending post does not
     * keep the activity reachable. Because one instance exists per activity, removeCallbacks in
     * closeFloatWindow can cancel it.
     */
    public final Runnable delayedRefresh = new ActivityWeakRunnable(this);

    public static class ActivityWeakRunnable implements Runnable {
        public final WeakReference<BaseActivity<?>> activityRef;

        public ActivityWeakRunnable(BaseActivity<?> activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            BaseActivity<?> activity = activityRef.get();
            if (activity != null) {
                activity.refreshFloatWindow();
            }
        }
    }

    /**
     * 设置布局id
     */
    public abstract int getLayoutId2();

    /**
     * 初始化布局及控件
     */
    public abstract void initView2();

    /**
     * 开启界面管理
     */
    @Keep
    private void startPresenter() {
        // The found constructor is invoked with (context, this), so it must accept those two
        // arguments. context is assigned before this runs in onCreate. Any failure is printed and
        // presenter stays null, which onDestroy checks for.
        try {
            Constructor mPresenterConstructor = ReflectUtils.reflectConstructor(getClass());
            if (mPresenterConstructor == null) {
                AppLogger.e("BaseActivity reflect constructor error");
                return;
            }
            presenter = (T) mPresenterConstructor.newInstance(context, this);
            presenter.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // The font scale is set only when the sub-brand is enabled and the API level is above 24
        // (N). With the aging flag on, text is scaled to 1.15, or 15% larger; otherwise it is
        // reset to 1.0. The context built from this configuration must be the one handed to super.
        if (AppVariantConfig.isSubBrandEnabled() && Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            float fontScale;
            Configuration configuration = base.getResources().getConfiguration();
            if (SPUtils.getBoolean(base, "KEY_AGING_VERSION", false)) {
                fontScale = 1.15f;
            } else {
                fontScale = 1.0f;
            }
            configuration.fontScale = fontScale;
            base = base.createConfigurationContext(configuration);
        }
        super.attachBaseContext(base);
    }

    /**
     * 是否全屏
     */
    public boolean isFullscreen() {
        // isTranslucentStatus follows this value unless a subclass overrides it.
        return false;
    }

    /**
     * 透明状态栏，即全屏方式（isFullscreen）
     */
    public boolean isTranslucentStatus() { return isFullscreen(); }

    /**
     * 是否开启EventBus
     */
    public boolean isEventBus() {
        return true;
    }

    /**
     * 是否开启沉浸式
     */
    public boolean isImmersiveEnabled() {
        return FeatureSwitch.getInstance().isEnabled();
    }

    /**
     * 是否开启物理按键返回
     */
    public boolean isBackPressed() {
        return true;
    }

    /**
     * 自定义contentView
     */
    public boolean hasCustomContentView() {
        return false;
    }

    /**
     * 状态栏颜色
     */
    public String getStatusBarColor() {
        // Null or empty here selects the default status bar color resource in onCreate; any other
        // string is parsed as a color.
        return null;
    }

    /**
     * 使用切换到浮窗
     */
    public boolean isFloatWindowEnabled() {
        return true;
    }

    /**
     * 页面恢复时是否立即发送打开统计事件
     */
    public boolean shouldRefreshOnResume() {
        // When true, a resume posts OpenStatisticEvent even when no leave time has been recorded
        // yet (lastLeaveTime of 0).
        return false;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onBackPressed() {
        // BackPressHelper gets the press first. Only when it does not handle the press does
        // isBackPressed decide whether the system back runs, so a subclass returning false
        // disables physical back.
        if (!BackPressHelper.handleBackPress(this)) {
            if (isBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        enterTime = System.currentTimeMillis();
        // This hook runs before super.onCreate and before any of the base window and status bar
        // setup below.
        setWindowStyle();
        super.onCreate(savedInstanceState);
        // A launch state of -1 restarts the app from its launch intent and finishes this activity
        // with no transition. It returns before any setup, so context, the presenter, EventBus
        // registration and the activity list entry are all skipped.
        if (AppStateManager.getInstance().getLaunchState() == -1) {
            Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        this.context = this;
        this.activity = this;
        // The activity is added to the application's list, which onDestroy removes it from.
        // getActivityLast reads this list in onResume and onStop.
        BaseApplication.instance().addActivity(this);
        if (isFullscreen()) {
            StatusBarUtils.setTransparentStatusBar(this);
        } else {
            if (TextUtils.isEmpty(getStatusBarColor())) {
                StatusBarUtils.setStatusBarColorAlpha(this
                        , ContextCompat.getColor(this, R.color.color_bg_ff_1d1d1e));
            } else {
                StatusBarUtils.setStatusBarColorAlpha(this,
                        DrawableLoader.parseColor(getStatusBarColor()));
            }
            // The icon color is chosen from the color read back from the bar: dark icons on a
            // light bar, light icons on a dark bar.
            if (DrawableLoader.isLightColor(StatusBarUtils.getStatusBarColor2(this))) {
                StatusBarUtils.setDarkStatusIcons(this);
            } else {
                StatusBarUtils.setLightStatusIcons(this);
            }
        }
        if (NightModeManager.getInstance().isNightMode()) {
            StatusBarUtils.setStatusBarFlagOff(this);
        } else {
            StatusBarUtils.setStatusBarFlagOn(this);
        }
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        if (isImmersiveEnabled()) applyImmersive();
        if (!hasCustomContentView()) {
            // The layout is inflated without a parent. floatView keeps its root for posting the
            // delayed float refresh and for getRootView. With a custom content view, floatView
            // stays null and showFloatWindowDelay posts nothing.
            View rootView = LayoutInflater.from(context).inflate(getLayoutId2(), null);
            floatView = rootView;
            setContentView(rootView);
        }
        floatWindowManager = new FloatWindowManager();
        // The isRegistered check prevents registering the same subscriber twice, which EventBus
        // rejects with an exception.
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter is created before initView2, so initView2 can already use it.
        startPresenter();
        initView2();
    }

    /**
     * The page's root view: the layout inflated in onCreate, or, with a custom content view, the
     * window's decor view.
     */
    public View getRootView() {
        return floatView != null ? floatView : getWindow().getDecorView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object message) {

    }

    /**
     * 设置窗口样式
     */
    public void setWindowStyle() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        closeFloatWindow();
        // Every destroyed activity clears ActionGuard; the shared token only goes with the last one.
        ActionGuard.reset();
        BaseApplication.instance().removeActivity(this);
        // The shared token is cleared only when this removal leaves the application's activity
        // list empty.
        if (BaseApplication.instance().activities.isEmpty()) {
            AppGlobals.userToken = "";
        }
        // Any destroyed activity resets the shared leave time. After that, a resume in the default
        // branch posts nothing until some top activity stops again.
        lastLeaveTime = 0;
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
    }

    public void closeFloatWindow() {
        // Each step is null-checked, so this also works when onCreate returned early and on
        // repeated calls from onPause and onDestroy.
        if (floatView != null) {
            floatView.removeCallbacks(delayedRefresh);
        }
        if (floatWindowManager != null) {
            floatWindowManager.detach();
        }
    }

    public void hideTitleBar(boolean show) {

    }

    @Override
    public void onResume() {
        super.onResume();
        showFloatWindowDelay();
        // Only the activity last in the application's list takes part in the open statistics.
        if (BaseApplication.instance().getActivityLast() == this) {
            if (shouldRefreshOnResume()) {
                // 上次暂停时间为空或者超过了30秒
                if (lastLeaveTime == 0 || System.currentTimeMillis() - lastLeaveTime > 30 * 1000) {
                    // Storing the current time stops a second resume without an intervening stop
                    // from posting again.
                    lastLeaveTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new OpenStatisticEvent());
                }
            } else {
                // The default branch needs a recorded stop time. For example, if the app stopped
                // at time t, a resume at t + 45 s (45000 > 30000 ms) posts the event, while a
                // resume at t + 10 s or on first launch (0) posts nothing.
                if (lastLeaveTime != 0 && System.currentTimeMillis() - lastLeaveTime > 30 * 1000) {
                    lastLeaveTime = System.currentTimeMillis();
                    EventBus.getDefault().post(new OpenStatisticEvent());
                }
            }

        }
    }

    /**
     * This static field holds a millisecond timestamp shared by all activities; 0 means no leave
     * time is recorded.
     */
    public static long lastLeaveTime = 0;

    @Override
    public void onPause() {
        super.onPause();
        // The keep-screen-on flag is cleared and the float window detached only when the float
        // window is enabled.
        if (isFloatWindowEnabled()) {
            clearKeepScreenOnFlag();
            closeFloatWindow();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Only the activity last in the list records the leave time. Any exception from the
            // lookup is swallowed.
            if (BaseApplication.instance().getActivityLast() == this) {
                lastLeaveTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array calls neither callback. permissions[i] is paired with
        // grantResults[i], and the request code is not checked. For example, [CAMERA granted,
        // LOCATION denied] calls onDenied([LOCATION]).
        if (grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            if (deniedPermissions.isEmpty()) {
                onGranted();
            } else {
                onDenied(deniedPermissions);
            }
        }
    }

    public void onDenied(List<String> deniedPermissions) {

    }

    public void onGranted() {

    }

    public void checkPermission(String... permissions) {
        List<String> permissionList = new ArrayList<>();
        Collections.addAll(permissionList, permissions);
        checkPermission(permissionList);
    }

    public void checkPermission(List<String> permissions) {
        // A null or empty list calls neither onGranted nor a request.
        if (permissions == null || permissions.isEmpty()) {
            return;
        }
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.size() > 0) {
            // Only the permissions not yet granted are requested, with code 1001, and the answer
            // arrives in onRequestPermissionsResult. If none are missing, onGranted runs at once
            // without a request.
            requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), 1001);
        } else {
            onGranted();
        }
    }

    public boolean hasPermission(String... permissions) {
        // No permissions yields false, not true. Each permission is checked against the
        // application context.
        if (permissions == null || permissions.length <= 0) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(AppUtils.getAppContext(), permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public boolean isTopActivity() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // This reads the top activity of the most recent running task and compares its class with
        // this activity's class. A class name that cannot be loaded yields false.
        String cmpNameTemp = (am.getRunningTasks(1).get(0).topActivity).getClassName();
        try {
            if (Class.forName(cmpNameTemp).hashCode() == this.getClass().hashCode()) {
                return true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 切换到分享模式
     */
    public void showShareButton(boolean show) {

    }

    public void updateShareData(ShareInfo shareInfo) {

    }

    public void showStopBackDialog(String content, String leftBtnText, String rightBtnText) {

    }

    /**
     * 显示或隐藏键盘
     */
    public void toggleKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            // With no focused view, the soft input is forced to toggle; otherwise it is shown for
            // the focused view. Hiding happens only when a view has focus.
            if (getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 用新的fragment替换容器内容
     */
    public void addFragment(int containerViewId, Fragment fragment) {
        try {
            // The call is skipped for a null fragment or a finishing activity. replace removes the
            // fragments already in the container. A commit that throws, for example after the
            // state is saved, is logged and does not propagate.
            if (fragment == null || isFinishing()) return;
            currentFragment = fragment;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(containerViewId, fragment);
            ft.commit();
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    /**
     * 切换fragment
     */
    public void switchFragment(int containerViewId, Fragment fragment) {
        try {
            if (fragment == null || isFinishing()) return;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Fragments added earlier are hidden and shown rather than replaced, so they stay
            // alive. Any previously current fragment is hidden before the new one is shown or
            // added.
            if (fragment.isAdded()) {
                if (currentFragment != null) {
                    ft.hide(currentFragment).show(fragment);
                } else {
                    ft.show(fragment);
                }

            } else {
                if (currentFragment != null) {
                    ft.hide(currentFragment).add(containerViewId, fragment);
                } else {
                    ft.add(containerViewId, fragment);
                }

            }
            currentFragment = fragment;
            ft.commit();
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    public void hideFragment(Fragment fragment) {
        try {
            if (fragment == null || isFinishing()) return;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(fragment);
            ft.commit();
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    public void applyImmersive() {
        FeatureSwitch.getInstance().applyImmersive(getWindow());
    }

    public void showFloatWindowDelay() {
        // The float window is attached 100 ms after the post, with no attach when the root view is
        // absent or the float window is disabled.
        if (floatView != null && isFloatWindowEnabled()) floatView.postDelayed(delayedRefresh, 100);
    }

    public void refreshFloatWindow() {
        // After attaching, the screen is kept on only if the manager now holds a float view.
        // onPause clears the flag again.
        floatWindowManager.attach(this);
        updateScreenOnFlag();
    }

    public final void addKeepScreenOnFlag() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final void clearKeepScreenOnFlag() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final void updateScreenOnFlag() {
        if (floatWindowManager.getFloatView() == null) return;
        addKeepScreenOnFlag();
    }

}
