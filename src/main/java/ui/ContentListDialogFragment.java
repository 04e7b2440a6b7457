/*
 * Reads the item list from the arguments once in onCreate. onCreateView then turns each non-null
 * item into a tappable row inside a scroll view, above a fixed-height close button. onStart sizes
 * the window once it is shown, to five sixths of the screen width and half its height.
 * show(FragmentManager) is the entry point for callers; it skips showing when the manager is null
 * or has already saved its state.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.address.RouteNavigator;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.ArrayList;

/**
 * A fast-news card's items in a dialog: argument "contentList" (NewsItemBean list, at most 5 from
 * the card). Tapping an item closes the dialog and opens the item; "关闭" only closes.
 * Views are built in code.
 */
public class ContentListDialogFragment extends DialogFragment {

    public static final String KEY_CONTENT_LIST = "contentList";
    public static final String TAG = "ContentListDialogFragment";

    /**
     * Starts empty so onCreateView has something to loop over when there are no arguments or the
     * key is absent; onCreate replaces it with the list from the arguments.
     */
    public ArrayList<NewsItemBean> contentList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            ArrayList<NewsItemBean> list = args.getParcelableArrayList(KEY_CONTENT_LIST);
            if (list != null) {
                contentList = list;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // requestFeature has to run before the dialog's content view is set, so it happens
            // here rather than later. The transparent window background lets the rounded white
            // root show its corners.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        root.setBackground(bg);
        root.setPadding(dp(16), dp(16), dp(16), dp(8));

        ScrollView scrollView = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        for (NewsItemBean item : contentList) {
            if (item == null) {
                continue;
            }
            list.addView(itemView(context, item));
        }
        // A height of 0 with weight 1 gives the scroll view all the space the 44dp close button
        // leaves, so a long list scrolls instead of pushing the button out of the dialog.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView close = new TextView(context);
        close.setText("关闭");
        close.setGravity(Gravity.CENTER);
        close.setTextColor(Color.parseColor("#999999"));
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // dismissAllowingStateLoss closes without the exception a plain dismiss throws once the
        // state is saved.
        close.setOnClickListener(v -> dismissAllowingStateLoss());
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Multiplying before dividing keeps integer precision; for example, a 1080 x 2340 px
            // screen gives a 900 x 1170 px window.
            int width = getResources().getDisplayMetrics().widthPixels * 5 / 6;
            int height = getResources().getDisplayMetrics().heightPixels / 2;
            getDialog().getWindow().setLayout(width, height);
        }
    }

    private View itemView(Context context, NewsItemBean item) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, dp(8), 0, dp(8));
        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setTextColor(Color.parseColor("#222222"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        row.addView(title);
        if (!TextUtils.isEmpty(item.getPublishTime())) {
            TextView time = new TextView(context);
            time.setText(item.getPublishTime());
            time.setTextColor(Color.parseColor("#999999"));
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            row.addView(time);
        }
        row.setOnClickListener(v -> {
            // The context is read before dismissing so the route opens with the context the
            // fragment had while attached; a null context skips opening the item.
            Context ctx = getContext();
            dismissAllowingStateLoss();
            if (ctx != null) {
                RouteNavigator.openNewsItem(ctx, item);
            }
        });
        return row;
    }

    public void show(FragmentManager manager) {
        // A transaction committed after the state is saved would throw, so the call is dropped
        // instead.
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        show(manager, TAG);
    }

    private int dp(float value) {
        // Converts dp to pixels with the current display density, truncating toward zero; for
        // example, dp(16) at density 2.75 gives 44.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
