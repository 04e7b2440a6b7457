package popup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import app.address.QrScanHelper;

/**
 * The content of the title bar's quick-tool menus: a white rounded column with "扫一扫" (QR scan)
 * and "搜索" (the search screen); a tap runs the tool and then {@code afterClick}.
 */
public final class QuickToolViews {

    private QuickToolViews() {
    }

    public static LinearLayout build(final Context context, final Runnable afterClick) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 6));
        column.setBackground(bg);
        int pad = dp(context, 6);
        column.setPadding(0, pad, 0, pad);
        column.addView(item(context, "扫一扫", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = activityOf(context);
                if (activity != null) {
                    QrScanHelper.startScan(activity);
                }
                afterClick.run();
            }
        }));
        column.addView(item(context, "搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/main/searchActivity").navigation(context);
                afterClick.run();
            }
        }));
        return column;
    }

    private static TextView item(Context context, String text, View.OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int h = dp(context, 20);
        int v = dp(context, 10);
        view.setPadding(h, v, h, v);
        view.setOnClickListener(listener);
        return view;
    }

    static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
