/*
 * Builds a status page in code and keeps its picture and hint in step with setHint. onBuildView
 * creates a white, centred column of an image, an optional indeterminate spinner (when a
 * subclass's showProgress returns true) and a grey hint text, then calls bindHint. setHint may be
 * called before or after the view is built: the values wait in fields, and bindHint applies them
 * once hintView exists. Subclasses supply only defaultHint, the text used when no hint was set.
 */
package com.dravator.basic.common.widget.empty;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;

/**
 * The app's status pages, built in code: an optional picture, an optional spinner and a hint
 * text, centred on a white page. The hint and picture can be changed with setHint (e.g. the
 * server's error message).
 */
public abstract class XYStatusCallback extends Callback {

    /**
     * Null until onBuildView runs; bindHint checks hintView for that and then uses imageView,
     * which is created before it.
     */
    private ImageView imageView;
    private TextView hintView;
    private int iconResId;
    private CharSequence hint;

    /**
     * The hint shown when none was set.
     */
    protected abstract CharSequence defaultHint();

    /**
     * Whether the page shows a spinner.
     */
    protected boolean showProgress() {
        return false;
    }

    @Override
    protected int onCreateView() {
        // 0 as the layout id; the views are built in onBuildView instead.
        return 0;
    }

    @Override
    protected View onBuildView(Context context) {
        // Sizes are in dp, turned into pixels by density: at a density of 3 the image is 450 px
        // wide and the spinner 108 px square.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        root.addView(imageView, new LinearLayout.LayoutParams((int) (150 * density),
                LinearLayout.LayoutParams.WRAP_CONTENT));

        if (showProgress()) {
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            root.addView(progressBar, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));
        }

        hintView = new TextView(context);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hintView.setTextColor(Color.parseColor("#999999"));
        hintView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (12 * density);
        root.addView(hintView, textParams);
        bindHint();
        return root;
    }

    /**
     * Sets the picture (0: none) and the hint (null or empty: the default hint).
     */
    public void setHint(int iconResId, CharSequence hint) {
        this.iconResId = iconResId;
        this.hint = hint;
        bindHint();
    }

    public CharSequence getHint() {
        // A null or empty stored hint falls back to the subclass default, so setHint(0, null)
        // restores it.
        return TextUtils.isEmpty(hint) ? defaultHint() : hint;
    }

    private void bindHint() {
        if (hintView == null) {
            return;
        }
        CharSequence text = getHint();
        hintView.setText(text);
        // If getHint still yields nothing, the text is hidden, so its top margin does not leave
        // blank space.
        hintView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // An icon id of 0 clears and hides the picture, so a later setHint without an icon removes
        // one set before.
        if (iconResId != 0) {
            imageView.setImageResource(iconResId);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
        }
    }
}
