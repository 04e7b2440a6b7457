/*
 * Builds a modal dialog in code: a title, linked consent text and two equal-width buttons, sized
 * to four fifths of the screen width. Back presses and outside touches are turned off, so the
 * dialog closes only through a button. Each button first dismisses the dialog, then calls onCancel
 * or onAgree on the callback if one is set. The consent text comes from buildContent with the app
 * label and passes through PrivacyTexts.linkify, which turns the document titles into tappable
 * spans.
 */
package privacy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown after the privacy popup was refused on module-style builds: the user may still agree, or
 * enter the basic-functions mode (browsing without personal information). It cannot be cancelled
 * by back or an outside touch; one of the two buttons must be pressed, which dismisses the dialog
 * and calls the callback. Views are built in code.
 */
public class PrivacyDialog extends Dialog {

    public interface Callback {
        void onAgree();

        void onCancel();
    }

    public static final String TITLE = "温馨提示";
    public static final String BASIC_MODE = "进入基本功能模式";
    public static final String AGREE = "同意并继续";

    /**
     * May stay null; a button press then only dismisses the dialog.
     */
    public Callback callback;
    public final TextView contentView;
    public final TextView cancelView;
    public final TextView agreeView;

    public PrivacyDialog(Context context) {
        super(context);
        // This must run before setContentView, which the constructor calls near the end;
        // requesting a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 10));
        root.setBackground(bg);
        int pad = dp(context, 20);
        // Bottom padding is 12dp against 20dp elsewhere; for example, on a density-3 screen that
        // is 36 px versus 60 px.
        root.setPadding(pad, pad, pad, dp(context, 12));

        TextView titleView = new TextView(context);
        titleView.setText(TITLE);
        titleView.setTextColor(Color.parseColor("#222222"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#555555"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setText(PrivacyTexts.linkify(context, buildContent(PrivacyTexts.appName(context))));
        // LinkMovementMethod is what lets the clickable spans from linkify receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the coloured box a tapped link would otherwise show.
        contentView.setHighlightColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLp.topMargin = dp(context, 12);
        contentLp.bottomMargin = dp(context, 12);
        root.addView(contentView, contentLp);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = makeButton(context, BASIC_MODE, Color.parseColor("#999999"));
        agreeView = makeButton(context, AGREE, PrivacyTexts.LINK_COLOR);
        // Both buttons take width 0 with weight 1, so each gets half the row; each is 44dp tall.
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, dp(context, 44), 1f));
        buttons.addView(agreeView, new LinearLayout.LayoutParams(0, dp(context, 44), 1f));
        root.addView(buttons);

        cancelView.setOnClickListener(v -> {
            // The dialog is closed before the callback runs, so the callback already sees it
            // dismissed.
            dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        });
        agreeView.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onAgree();
            }
        });
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets only the rounded white shape of the root show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width uses integer math; for example, a 1080 px wide screen gives 1080 * 4 / 5 =
            // 864 px.
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Embeds the two document titles from PrivacyTexts so that linkify finds them and makes them
     * links; appName is empty when the app label is null.
     */
    public static String buildContent(String appName) {
        return "我们非常重视您的个人信息保护。若您不同意" + PrivacyTexts.AGREEMENT + "和" + PrivacyTexts.PRIVACY
                + "，可以进入基本功能模式：仅提供新闻浏览服务，不收集您的个人信息。"
                + "您也可以同意后使用" + appName + "的全部功能。";
    }

    public PrivacyDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    private static TextView makeButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private static int dp(Context context, float value) {
        // Converts dp to pixels by screen density and truncates; for example, 10dp at density 2.75
        // gives 27.5, which is cast to 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
