package com.dravator.basic.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The placeholder laid over a page while its data loads, when loading failed or when there is
 * nothing to show. setErrorType picks the state; HIDE_LAYOUT (4) hides it.
 * <p>
 * In the error and no-data states a tap on the layout calls the listener given to
 * setOnLayoutClickListener (the pages reload from there), as in the first state, before a page sets
 * one (pages start their first load with performClick); in the loading states taps do nothing.
 * The views are built in code: an image (shown when it has a picture), a spinner and a message.
 */
public class EmptyLayout extends FrameLayout implements View.OnClickListener {

    /** No network / request failed; tap to retry. */
    public static final int NETWORK_ERROR = 1;
    /** Loading, with spinner and text. */
    public static final int NETWORK_LOADING = 2;
    /** No data; tap to retry. */
    public static final int NODATA = 3;
    /** Hidden. */
    public static final int HIDE_LAYOUT = 4;
    /** No data, tap to retry (same as NODATA). */
    public static final int NODATA_ENABLE_CLICK = 5;
    /** A search found nothing. */
    public static final int NO_SEARCH_RESULT = 7;
    /** No content / the server's message (showError(9, message)); tap to retry. */
    public static final int NO_CONTENT = 9;
    /** No search history yet; nothing to retry. */
    public static final int NO_SEARCH_HISTORY = 18;
    /** Live page loading: only the image (set by the caller through getImg), no text. */
    public static final int LIVE_LOADING = 24;
    /** Quiet loading: a plain cover with a spinner and no text (recommend-only / solemn modes). */
    public static final int PLAIN_LOADING = 25;

    /**
     * The app's theme colour (a colour value, 0: default), used for the spinner.
     */
    /** The theme colour as "#AARRGGBB" text; empty until the main screen sets it. */
    public static String themeColor;

    private final ImageView img;
    private final ProgressBar animProgress;
    private final TextView tvMessage;
    private int errorState = NETWORK_LOADING;
    private boolean clickEnable = false;
    private String customMessage;
    private int imageResId;
    private OnClickListener listener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);

        img = new ImageView(context);
        img.setAdjustViewBounds(true);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                (int) (150 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
        box.addView(img, imgParams);

        animProgress = new ProgressBar(context);
        animProgress.setIndeterminate(true);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                (int) (36 * density), (int) (36 * density));
        box.addView(animProgress, progressParams);

        tvMessage = new TextView(context);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvMessage.setTextColor(Color.parseColor("#999999"));
        tvMessage.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (12 * density);
        box.addView(tvMessage, textParams);

        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(this);
        setErrorType(NETWORK_LOADING);
        // until a page sets a state, a tap starts its first load (the pickers' performClick)
        clickEnable = true;
    }

    @Override
    public void onClick(View v) {
        if (clickEnable && listener != null) {
            listener.onClick(v);
        }
    }

    /**
     * Called when the layout is tapped in a state that allows a retry.
     */
    public void setOnLayoutClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public int getErrorState() {
        return errorState;
    }

    /** Another name for {@link #getErrorState()} (Kotlin callers use the errorType property). */
    public int getErrorType() {
        return getErrorState();
    }

    /**
     * The image view, for callers that show a picture of their own (e.g. the live loading gif).
     */
    public ImageView getImg() {
        return img;
    }

    public TextView getMessageView() {
        return tvMessage;
    }

    /**
     * The message of the error or no-data state shown now, or else of the next one (null:
     * the default message).
     */
    public void setErrorMessage(String message) {
        if (isRetryState(errorState)) {
            tvMessage.setText(TextUtils.isEmpty(message) ? defaultMessage(errorState) : message);
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            customMessage = message;
        }
    }

    /**
     * The picture shown in the error and no-data states (0: none).
     */
    public void setErrorImag(int resId) {
        imageResId = resId;
        if (isRetryState(errorState)) {
            showImage(resId);
        }
    }

    /**
     * Shows the state with the given message.
     */
    public void showError(int type, String message) {
        customMessage = message;
        setErrorType(type);
    }

    public void showLoading() {
        setErrorType(NETWORK_LOADING);
    }

    public void showEmpty() {
        setErrorType(NODATA);
    }

    public void showError() {
        setErrorType(NETWORK_ERROR);
    }

    /**
     * Hides the layout, showing the page's content.
     */
    public void showContent() {
        setErrorType(HIDE_LAYOUT);
    }

    public void dismiss() {
        setErrorType(HIDE_LAYOUT);
    }

    private static boolean isRetryState(int type) {
        return type == NETWORK_ERROR || type == NODATA || type == NODATA_ENABLE_CLICK
                || type == NO_CONTENT || type == NO_SEARCH_RESULT;
    }

    private static String defaultMessage(int type) {
        switch (type) {
            case NETWORK_ERROR:
                return "网络不给力，点击屏幕重试";
            case NETWORK_LOADING:
                return "加载中…";
            case NODATA:
            case NODATA_ENABLE_CLICK:
                return "暂无数据，点击屏幕重试";
            case NO_SEARCH_RESULT:
                return "没有找到相关内容";
            case NO_CONTENT:
                return "暂无内容";
            case NO_SEARCH_HISTORY:
                return "暂无搜索历史";
            default:
                return "";
        }
    }

    private void showImage(int resId) {
        if (resId != 0) {
            img.setImageResource(resId);
            img.setVisibility(View.VISIBLE);
        } else {
            img.setImageDrawable(null);
            img.setVisibility(View.GONE);
        }
    }

    private void tintProgress() {
        if (themeColor != null && !themeColor.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animProgress.setIndeterminateTintList(ColorStateList.valueOf(android.graphics.Color.parseColor(themeColor)));
        }
    }

    /**
     * Switches to the state (the constants above). Every state but HIDE_LAYOUT makes the layout
     * visible.
     */
    public void setErrorType(int type) {
        errorState = type;
        String message = customMessage;
        customMessage = null;
        switch (type) {
            case HIDE_LAYOUT:
                clickEnable = false;
                setVisibility(View.GONE);
                return;
            case NETWORK_LOADING:
                clickEnable = false;
                tintProgress();
                animProgress.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(TextUtils.isEmpty(message) ? defaultMessage(type) : message);
                break;
            case PLAIN_LOADING:
                clickEnable = false;
                tintProgress();
                animProgress.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                tvMessage.setVisibility(View.GONE);
                break;
            case LIVE_LOADING:
                clickEnable = false;
                animProgress.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                tvMessage.setVisibility(View.GONE);
                break;
            default:
                clickEnable = isRetryState(type);
                animProgress.setVisibility(View.GONE);
                showImage(imageResId);
                String text = TextUtils.isEmpty(message) ? defaultMessage(type) : message;
                tvMessage.setText(text);
                tvMessage.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                break;
        }
        setVisibility(View.VISIBLE);
    }
}
