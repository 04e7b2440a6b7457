// Stand-in for the maker's client SDK (com.dravator.client, shrunk in the sources as aj.ClientWebFragment), which no registry serves:
// the web fragment that opens a client (O2O) link in a home tab. Here it hosts a plain android.webkit.WebView that loads the address.
package com.dravator.client.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A fragment showing one web address, with an optional title bar (the page title) of its own.
 * {@link #onBackPressed()} goes back in the page history and says whether it did.
 */
public class ClientWebFragment extends AbsBaseFragmentKt {

    private static final String ARG_URL = "url";
    private static final String ARG_SHOW_TITLE_BAR = "showTitleBar";
    private static final String ARG_SHOW_BACK = "showBack";

    /** The colour of the title bar, handed to the host as colour text. */
    private static final String THEME_COLOR = "#FFFFFF";

    private WebView webView;
    private TextView titleView;

    /**
     * @param url          the address to open
     * @param showTitleBar whether the fragment shows its own title bar
     * @param showBack     whether that title bar offers a back arrow
     */
    public static ClientWebFragment newInstance(String url, boolean showTitleBar, boolean showBack) {
        ClientWebFragment fragment = new ClientWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putBoolean(ARG_SHOW_TITLE_BAR, showTitleBar);
        args.putBoolean(ARG_SHOW_BACK, showBack);
        fragment.setArguments(args);
        return fragment;
    }

    public String getThemeColor() {
        return THEME_COLOR;
    }

    public String getUrl() {
        return getArguments() == null ? null : getArguments().getString(ARG_URL);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (args.getBoolean(ARG_SHOW_TITLE_BAR, true)) {
            LinearLayout bar = new LinearLayout(inflater.getContext());
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setBackgroundColor(Color.parseColor(THEME_COLOR));
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
            if (args.getBoolean(ARG_SHOW_BACK, false)) {
                TextView back = new TextView(inflater.getContext());
                back.setText("\u2039");
                back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                back.setPadding(height / 3, 0, height / 3, 0);
                back.setOnClickListener(v -> {
                    if (!onBackPressed() && getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                });
                bar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
            }
            titleView = new TextView(inflater.getContext());
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine(true);
            bar.addView(titleView, new LinearLayout.LayoutParams(0, height, 1f));
            root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        webView = new WebView(inflater.getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleView != null) {
                    titleView.setText(title);
                }
                if (getActivity() instanceof com.dravator.client.ui.listener.OnReceiveWebTitleListener) {
                    ((com.dravator.client.ui.listener.OnReceiveWebTitleListener) getActivity()).onReceiveWebTitle(title);
                }
            }
        });
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getUrl();
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    /** Goes back one page when the page has history; false leaves the back press to the host. */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        titleView = null;
        super.onDestroyView();
    }
}
