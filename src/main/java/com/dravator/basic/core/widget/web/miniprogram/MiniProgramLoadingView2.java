/*
 * Builds a loading screen for one mini program. The constructor stores the AppBean and then
 * inflates the layout. The layout shows the app name and icon, and the progress bar is tinted with
 * the theme color. The bar and the percent label are kept in fields so setProgress can later
 * update both.
 */
package com.dravator.basic.core.widget.web.miniprogram;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;

import java.util.Locale;

/**
 * description: 小程序加载页面2
 * <p>
 * 用于加载小程序状态显示
 */
public class MiniProgramLoadingView2 extends LinearLayout {
    /**
     * Assigned in initView; setProgress skips its update while this is still null.
     */
    public ProgressBar progressBar;
    public TextView percentView;

    public MiniProgramLoadingView2(Context context, AppBean appBean) {
        super(context);
        this.appBean = appBean;
        initView(context);
    }

    // 设置进度条颜色
    public static void setProgressBarColor(ProgressBar progressBar, int color) {
        try {
            // mutate() gives this bar its own drawable state, so tinting it does not recolor other
            // bars that share the same resource.
            Drawable mutateDrawable = progressBar.getProgressDrawable().mutate();

            if (mutateDrawable instanceof LayerDrawable) {
                // The progress layer may be wrapped in a ScaleDrawable and then an InsetDrawable;
                // both are unwrapped to reach a GradientDrawable, and any other drawable type
                // leaves the bar's color unchanged.
                Drawable progressDrawable = ((LayerDrawable) mutateDrawable).findDrawableByLayerId(android.R.id.progress);

                // Handle ScaleDrawable if necessary
                if (progressDrawable instanceof ScaleDrawable) {
                    progressDrawable = ((ScaleDrawable) progressDrawable).getDrawable();
                }

                if (progressDrawable instanceof InsetDrawable) {
                    progressDrawable = ((InsetDrawable) progressDrawable).getDrawable();
                }

                if (progressDrawable instanceof GradientDrawable) {
                    ((GradientDrawable) progressDrawable).setColor(color);
                    progressBar.setProgressDrawable(mutateDrawable);
                }
            }
        } catch (Exception e) {
            // Failures are only logged, so the bar keeps its existing color.
            Log.e("ProgressBarColor", "Error setting color", e);
        }
    }

    public AppBean appBean;

    public final void initView(Context context) {
        // Relies on appBean already being set, which the constructor does before calling this.
        LayoutInflater.from(context).inflate(R.layout.mini_program_empty_loading2, this, true);

        TextView tvName = findViewById(R.id.tvName);
        tvName.setText(appBean.getAppName());
        // 给imageview加载中心图图标
        ImageView ivLogo = findViewById(R.id.ivLogo);
        Glide.with(ivLogo).load(appBean.getIcon()).into(ivLogo);
        progressBar = findViewById(R.id.progressBar);
        setProgressBarColor(progressBar, AppThemeInstance.getInstance().getThemeColorResId());
        percentView = findViewById(R.id.tv_percent);

    }

    public void setProgress(double progress) {
        if (progressBar != null) {
            // Fractions are truncated, not rounded: 42.9 sets the bar to 42 and the label to
            // "42%". Locale.US keeps the digits the same on any device locale.
            progressBar.setProgress((int) progress);
            percentView.setText(String.format(Locale.US, "%d%%", (int) progress));
        }
    }
}
