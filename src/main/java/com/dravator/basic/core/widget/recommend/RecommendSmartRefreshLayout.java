package com.dravator.basic.core.widget.recommend;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * The refresh layout of the recommend channel: when a pull-to-refresh of a recommend result
 * ({@link #setRecommend} true) ends, a tip bar at the top shows the text of {@link #setTips}
 * (e.g. how many recommended items came in) for {@link #TIPS_DURATION} ms.
 */
public class RecommendSmartRefreshLayout extends SmartRefreshLayout {

    public static final long TIPS_DURATION = 1500;

    private boolean recommend;
    private CharSequence tips;
    private TextView tipsView;
    private final Runnable hideTips = () -> {
        if (tipsView != null) {
            tipsView.setVisibility(GONE);
        }
    };

    public RecommendSmartRefreshLayout(Context context) {
        super(context);
    }

    public RecommendSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the result now shown is a recommend result (the tip shows only then). */
    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public boolean isRecommend() {
        return recommend;
    }

    /** The text of the tip shown when the running refresh ends. */
    public void setTips(CharSequence tips) {
        this.tips = tips;
    }

    public CharSequence getTips() {
        return tips;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success, Boolean noMoreData) {
        RefreshLayout layout = super.finishRefresh(delayed, success, noMoreData);
        if (recommend && success) {
            postDelayed(this::showTips, Math.max(delayed, 0));
        }
        return layout;
    }

    private void showTips() {
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        if (tipsView == null) {
            tipsView = createTipsView(getContext());
            ViewGroup parent = (ViewGroup) getParent();
            if (parent == null) {
                return;
            }
            parent.addView(tipsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        tipsView.setText(tips);
        tipsView.setVisibility(VISIBLE);
        tipsView.bringToFront();
        removeCallbacks(hideTips);
        postDelayed(hideTips, TIPS_DURATION);
    }

    @NonNull
    private TextView createTipsView(Context context) {
        TextView view = new TextView(context);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(Color.parseColor("#2F88FF"));
        view.setBackgroundColor(Color.parseColor("#E6F0FF"));
        return view;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideTips);
        super.onDetachedFromWindow();
    }
}
