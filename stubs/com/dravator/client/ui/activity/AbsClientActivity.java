// Stand-in for the maker's O2O client SDK (com.dravator.client), which no registry serves: the activity
// that hosts a client web page under a title bar (back arrow, page title).
package com.dravator.client.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Builds the title bar and a page container, then asks the subclass for its page
 * ({@link #addClientFragment()}, which calls {@link #add}).
 */
public abstract class AbsClientActivity extends AbsBaseActivityKt {

    protected ImageView ivBack;
    protected TextView tvTitle;
    private Fragment fragment;
    private final int containerId = View.generateViewId();

    protected abstract void addClientFragment();

    /** The address the page opens. */
    public String getUrl() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        ivBack = new ImageView(this);
        ivBack.setOnClickListener(v -> finish());
        tvTitle = new TextView(this);
        bar.addView(ivBack);
        bar.addView(tvTitle);
        root.addView(bar);
        FrameLayout container = new FrameLayout(this);
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        setTitleBar();
        addClientFragment();
    }

    protected void setTitleBar() {
    }

    protected void add(Fragment page) {
        fragment = page;
        getSupportFragmentManager().beginTransaction().replace(containerId, page).commitNow();
    }

    public Fragment getFragment() {
        return fragment;
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public void onReceiveWebTitle(String title) {
        tvTitle.setText(title);
    }
}
