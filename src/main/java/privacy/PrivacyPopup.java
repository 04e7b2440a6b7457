package privacy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The privacy popup the splash screen shows on the first start of each version: a title, the
 * consent text with links to the user agreement and the privacy policy, and the buttons
 * "不同意" and "同意". Nothing happens until one of them is pressed; each only calls the callback
 * (the splash screen dismisses the popup and stores the consent itself).
 * Views are built in code.
 */
public class PrivacyPopup extends PopupWindow {

    public interface PrivacyCallback {
        void onDisagree();

        void onAgree();
    }

    public static final String TITLE = "用户协议和隐私政策";
    public static final String DISAGREE = "不同意";
    public static final String AGREE = "同意";

    public final Context context;
    public final TextView titleView;
    public final TextView contentView;
    public final TextView disagreeView;
    public final TextView agreeView;
    public PrivacyCallback callback;
    /** A show asked for before the anchor window existed, run once it is attached. */
    public boolean showPending;
    public Activity attachedActivity;
    public LifecycleOwner attachedOwner;
    private final DefaultLifecycleObserver destroyObserver = new DefaultLifecycleObserver() {
        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            dismissFor(attachedActivity);
        }
    };

    public PrivacyPopup(Context context, int width, int height) {
        super(context);
        this.context = context;
        setWidth(width);
        setHeight(height);
        // A choice is required: touches outside stay outside and back is left to the activity.
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        root.setBackground(bg);
        int pad = dp(20);
        root.setPadding(pad, pad, pad, dp(12));

        titleView = new TextView(context);
        titleView.setText(TITLE);
        titleView.setTextColor(Color.parseColor("#222222"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(context);
        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#555555"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setLineSpacing(dp(4), 1f);
        contentView.setText(PrivacyTexts.linkify(context, buildContent(PrivacyTexts.appName(context))));
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(Color.TRANSPARENT);
        scrollView.addView(contentView);
        LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        scrollLp.topMargin = dp(12);
        scrollLp.bottomMargin = dp(12);
        root.addView(scrollView, scrollLp);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        disagreeView = makeButton(DISAGREE, Color.parseColor("#999999"));
        agreeView = makeButton(AGREE, PrivacyTexts.LINK_COLOR);
        buttons.addView(disagreeView, new LinearLayout.LayoutParams(0, dp(44), 1f));
        buttons.addView(agreeView, new LinearLayout.LayoutParams(0, dp(44), 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        disagreeView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onDisagree();
            }
        });
        agreeView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onAgree();
            }
        });
        setContentView(root);
    }

    public static String buildContent(String appName) {
        return "欢迎使用" + appName + "！我们非常重视您的个人信息和隐私保护。在您使用前，请务必仔细阅读并透彻理解"
                + PrivacyTexts.AGREEMENT + "和" + PrivacyTexts.PRIVACY + "的全部条款，特别是其中关于个人信息收集、使用、"
                + "存储和共享的规则。\n"
                + "1. 为向您提供新闻浏览、评论互动、消息推送等服务，我们会在您授权后收集必要的设备信息和日志信息；\n"
                + "2. 未经您的同意，我们不会向第三方共享、转让您的个人信息；\n"
                + "3. 您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道。\n"
                + "如您同意，请点击“同意”开始接受我们的服务。";
    }

    private TextView makeButton(String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public void setCallback(PrivacyCallback callback) {
        this.callback = callback;
    }

    /**
     * Whether the popup is showing, or about to show once its window exists.
     */
    public boolean p() {
        return isShowing() || showPending;
    }

    /**
     * Shows the popup over the activity's window at the given gravity. Called from onCreate, before
     * the window is attached: then the show runs as soon as the decor view is attached.
     */
    public void showAtGravity(int gravity) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        final View anchor = activity.getWindow().getDecorView();
        if (anchor.getWindowToken() != null) {
            showAtLocation(anchor, gravity, 0, 0);
            return;
        }
        showPending = true;
        anchor.post(() -> {
            if (!showPending) {
                return;
            }
            showPending = false;
            if (!activity.isFinishing() && !activity.isDestroyed() && anchor.getWindowToken() != null) {
                showAtLocation(anchor, gravity, 0, 0);
            }
        });
    }

    public void setCancelOnOutside(boolean cancel) {
        setOutsideTouchable(cancel);
        setFocusable(cancel);
        if (isShowing()) {
            update();
        }
    }

    /**
     * Ties the popup to the activity: it is dismissed when the activity is destroyed, so the
     * window does not leak.
     */
    public void attachTo(Activity activity) {
        attachedActivity = activity;
        if (activity instanceof LifecycleOwner) {
            attachedOwner = (LifecycleOwner) activity;
            attachedOwner.getLifecycle().addObserver(destroyObserver);
        }
    }

    /**
     * Dismisses the popup shown over the given activity (also a show still pending).
     */
    public void dismissFor(Activity activity) {
        showPending = false;
        if (attachedOwner != null) {
            attachedOwner.getLifecycle().removeObserver(destroyObserver);
            attachedOwner = null;
        }
        if (isShowing()) {
            try {
                dismiss();
            } catch (IllegalArgumentException e) {
                // window already gone with the activity
            }
        }
    }
}
