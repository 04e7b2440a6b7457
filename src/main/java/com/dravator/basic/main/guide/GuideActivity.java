/*
 * Shows the first-launch guide pages. onCreate records a per-version install flag. It then maps
 * each configured guide image URL to a bundled drawable named "nav" plus the URL's file name, and
 * hands those resource ids to a ViewPager adapter. If no image maps to a drawable, it skips the
 * guide and, after a short post, routes to either the selection page or the main page, depending
 * on site config. An optional close button laid over the container routes straight to the main
 * page.
 */
package com.dravator.basic.main.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.address.StatusBarUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.main.R;

import java.util.ArrayList;
import java.util.List;

import app.common.AppUtils;
import app.common.DrawableLoader;
import app.common.StatusBarHelper;

import navigation.NavigationCallback;

import app.integral.SiteConfig;

import app.home.GuidePagerAdapter;

/**
 * 引导页
 */
@Route(path = "/main/GuideActivity")
public class GuideActivity extends Activity {


    /**
     * Builds a rounded, translucent close pill pinned to the top-right corner below the status
     * bar; its click routes to the main page using the clicked view's context.
     */
    public final void addCloseButton(FrameLayout container) {
        TextView tvClose = new TextView(this);
        tvClose.setText("关闭");
        tvClose.setTextColor(Color.WHITE);
        tvClose.setTextSize(14);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/main/main").withTransition(R.anim.fade_in, R.anim.fade_out).
                        navigation(v.getContext(), new NavigationCallback(v.getContext()));
            }
        });

        // Vertical padding is 8dp, and horizontal padding is twice 10dp, so 20dp on each side.
        int sp8 = SizeUtils.dp2px(8);
        int sp12 = SizeUtils.dp2px(10);
        tvClose.setPadding(sp12 * 2, sp8, sp12 * 2, sp8);

        GradientDrawable gradientDrawable = new GradientDrawable();
        float radius = sp12 * 2;
        // GradientDrawable takes eight values, an x and a y radius for each of the four corners,
        // so all four corners get the same 20dp radius.
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        gradientDrawable.setColor(ContextCompat.getColor(this, R.color.black_60));
        tvClose.setBackground(gradientDrawable);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // The top margin is the status bar height plus 10dp, so the pill sits just under the bar
        // rather than behind it.
        layoutParams.topMargin = StatusBarHelper.getStatusBarHeight(this) + sp12;
        layoutParams.rightMargin = sp12 * 2;
        container.addView(tvClose, layoutParams);
    }

    /**
     * Returns the text between the last slash and the last dot. For example, "img/guide1.png" has
     * its slash at 3 and its dot at 10, giving substring(4, 10) = "guide1". It returns null for a
     * null or empty url, for a url with no slash, and for one whose last dot is missing or comes
     * before the last slash.
     */
    public final String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int len = url.length();

        int nameStart = url.lastIndexOf("/");
        int dotIndex = url.lastIndexOf(".");

        nameStart++;

        if (nameStart < 1) {
            return null;
        }

        if (dotIndex > len) {
            return null;
        }

        if (nameStart > dotIndex) {
            return null;
        }

        return url.substring(nameStart, dotIndex);
    }

    public final void openSelectMainPage() {
        toSelectMainActivity(this);
    }

    /**
     * Static so that other screens can route to the selection page from any Context, with the same
     * fade transition.
     */
    public static void toSelectMainActivity(Context context){
        ARouter.getInstance().build("/main/SelectHuiZhouMainActivity").withTransition(R.anim.fade_in, R.anim.fade_out).
                navigation(context, new NavigationCallback(context));
    }

    public final void openMainPage() {
        ARouter.getInstance().build("/main/main").withTransition(R.anim.fade_in, R.anim.fade_out).
                navigation(this, new NavigationCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);
        FrameLayout container = findViewById(R.id.container);

        if (SiteConfig.isGuideCloseEnabled()) {
            addCloseButton(container);
        }

        ViewPager viewPager = findViewById(R.id.view_pager);

        // Stores true under a key that includes the app version name, so the mark is kept
        // separately for each version.
        SPUtils.put(this, "FIRST_INSTALL" + AppUtils.getAppVersionName(this), true);

        List<String> src = AppThemeInstance.getInstance().getGuidePageImg();

        List<Integer> result = new ArrayList<>();

        // Stops at the first URL whose "nav"-prefixed name has no matching drawable (resource id
        // 0), so only the leading run of bundled images becomes pages.
        for (String imgUrl : src) {
            String fileName = getFileName(imgUrl);
            String drawableName = "nav" + fileName;
            int resId = DrawableLoader.getDrawableResId(this, drawableName);
            if (resId == 0) {
                break;
            }
            result.add(resId);
        }

        // Posting with a 50ms delay runs the navigation on a later main-thread pass, after
        // onCreate has returned.
        if (result.isEmpty()) {
            if (SiteConfig.isSelectMainEnabled()) {
                viewPager.postDelayed(() -> openSelectMainPage(), 50);
            } else {
                viewPager.postDelayed(() -> openMainPage(), 50);
            }

        } else {
            // Dark status bar mode is applied only when guide pages are actually shown.
            StatusBarUtils.setStatusBarDarkMode(this);
            viewPager.setAdapter(new GuidePagerAdapter(this, result.toArray(new Integer[0])));
        }

    }

}
