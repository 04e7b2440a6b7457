/*
 * Builds a rounded white card in code with a title, a message and two equal buttons, and shows it
 * in a transparent window four fifths of the screen wide. show() writes the shown-once flag just
 * before the window appears. The confirm button dismisses the card, then calls
 * switchToElderEdition(), which stores the edition choice, picks the route by site, starts that
 * screen through ARouter and finishes the current activity. The cancel button only dismisses.
 */
package hl;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.integral.SiteConfig;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.SPUtils;

/**
 * Offers the elder edition (large text) once: showing the dialog clears
 * KEY_SHOW_ELDER_GUILD_DIALOG. "切换到长辈版" stores KEY_AGING_VERSION and opens the elder main
 * screen (the JYQH one on that site), as the splash screen does on later starts; "暂不需要" only
 * closes. Views are built in code.
 */
public class ElderGuildDialog extends Dialog {

    public static final String KEY_SHOW = "KEY_SHOW_ELDER_GUILD_DIALOG";
    public static final String KEY_AGING_VERSION = "KEY_AGING_VERSION";

    public final Activity activity;

    public ElderGuildDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The rounded corners are visible only because the window background is made transparent
        // further down.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        root.setBackground(bg);
        // Bottom padding is smaller (12dp against 20dp) because the 44dp buttons already carry
        // their own empty space.
        root.setPadding(dp(20), dp(20), dp(20), dp(12));

        TextView title = new TextView(activity);
        title.setText("长辈版上线啦");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Color.parseColor("#222222"));
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView content = new TextView(activity);
        content.setText("字体更大、操作更简单，是否切换到长辈版？您也可以稍后在“我的-设置”中切换。");
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        content.setTextColor(Color.parseColor("#555555"));
        LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLp.topMargin = dp(12);
        contentLp.bottomMargin = dp(12);
        root.addView(content, contentLp);

        LinearLayout buttons = new LinearLayout(activity);
        TextView cancel = button("暂不需要", Color.parseColor("#999999"));
        TextView confirm = button("切换到长辈版", Color.parseColor("#E53935"));
        // Width 0 with weight 1 on both buttons splits the row into two equal halves whatever the
        // label lengths.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, dp(44), 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, dp(44), 1f));
        root.addView(buttons);

        cancel.setOnClickListener(v -> dismiss());
        // Dismissing first removes the dialog window while its activity is still alive;
        // switchToElderEdition() then finishes that activity.
        confirm.setOnClickListener(v -> {
            dismiss();
            switchToElderEdition();
        });
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Same sizing as the other guide: screen width times 4 divided by 5, e.g. 1080 px
            // gives 864 px.
            window.setLayout(activity.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void show() {
        // Returning here skips writing the flag, so the offer stays due and can be shown on a
        // later start.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        SPUtils.putBoolean(activity, KEY_SHOW, false);
        super.show();
    }

    /**
     * The choice is stored before navigating, so later starts open the elder edition even if this
     * navigation does not complete; finishing the caller keeps back from returning to the normal
     * main screen.
     */
    public final void switchToElderEdition() {
        SPUtils.putBoolean(activity, KEY_AGING_VERSION, true);
        String route = SiteConfig.isJyqhSite() ? "/main/JYQHElderEditionMainActivity" : "/main/ElderEditionMainActivity";
        ARouter.getInstance().build(route).navigation(activity);
        activity.finish();
    }

    /**
     * Only text, colour, size and centring are set; the caller supplies size and weight when
     * adding the view.
     */
    private TextView button(String text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Converts dp to pixels with the screen density and truncates, e.g. at density 3 dp(20) gives
     * 60 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
