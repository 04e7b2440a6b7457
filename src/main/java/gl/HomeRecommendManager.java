package gl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Home-page extras.
 * <ul>
 * <li>{@link #INSTANCE}: link messages for the main screen. Messages handed to {@link #publish}
 * go to the listener the main screen sets (when link messages are enabled); while the screen is
 * paused they wait and are delivered on resume. {@link #showMessages} lays them out as a bar at the
 * top of the screen's root; tapping the bar removes it.</li>
 * <li>{@link #host}: the home page background. The theme's hpbUrl (preloaded by the splash
 * screen) is drawn behind the first tab's root layout.</li>
 * </ul>
 */
public final class HomeRecommendManager {

    public static final HomeRecommendManager INSTANCE = new HomeRecommendManager();
    public static final Host host = new Host();

    private static final String MESSAGE_BAR_TAG = "home_link_messages";

    private Function1<List, Unit> onDataListener;
    private boolean resumed;
    private final List<Object> pending = new ArrayList<>();

    private HomeRecommendManager() {
    }

    public void setOnDataListener(Function1<List, Unit> listener) {
        this.onDataListener = listener;
    }

    public void onResume() {
        resumed = true;
        deliverPending();
    }

    public void onPause() {
        resumed = false;
    }

    /**
     * Hands new link messages to the main screen, now or on its next resume.
     */
    public void publish(List<?> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        synchronized (pending) {
            pending.addAll(messages);
        }
        if (resumed) {
            deliverPending();
        }
    }

    private void deliverPending() {
        Function1<List, Unit> listener = onDataListener;
        if (listener == null) {
            return;
        }
        List<Object> list;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            list = new ArrayList<>(pending);
            pending.clear();
        }
        listener.invoke(list);
    }

    /**
     * Shows the messages as a bar over the top of root (one line each); a newer call replaces the
     * bar.
     */
    public void showMessages(Context context, ViewGroup root, List list) {
        if (context == null || root == null || list == null || list.isEmpty()) {
            return;
        }
        View old = root.findViewWithTag(MESSAGE_BAR_TAG);
        if (old != null) {
            root.removeView(old);
        }
        LinearLayout bar = new LinearLayout(context);
        bar.setTag(MESSAGE_BAR_TAG);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#E6FFFFFF"));
        int pad = dp(context, 12);
        bar.setPadding(pad, pad, pad, pad);
        for (Object item : list) {
            if (item == null) {
                continue;
            }
            TextView line = new TextView(context);
            line.setText(String.valueOf(item));
            line.setTextColor(Color.parseColor("#333333"));
            line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            line.setMaxLines(2);
            bar.addView(line);
        }
        bar.setOnClickListener(v -> root.removeView(bar));
        ViewGroup.LayoutParams lp;
        if (root instanceof FrameLayout) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (root instanceof RelativeLayout) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        root.addView(bar, lp);
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Draws the theme's home page background (hpbUrl) behind a fragment's root layout.
     */
    public static final class Host {

        private Host() {
        }

        public void show(Fragment fragment, RelativeLayout root) {
            if (fragment == null || root == null || !fragment.isAdded()) {
                return;
            }
            AppTheme theme = AppThemeInstance.getInstance().getAppTheme();
            String url = theme == null ? null : theme.getHpbUrl();
            if (url == null || url.isEmpty()) {
                return;
            }
            Glide.with(fragment).load(url).into(new CustomViewTarget<RelativeLayout, Drawable>(root) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    view.setBackground(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }
}
