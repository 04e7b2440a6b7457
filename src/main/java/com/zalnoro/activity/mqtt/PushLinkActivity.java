package com.zalnoro.activity.mqtt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralevia.constant.Constant;
import com.zalnoro.activity.R;

/******************************************
 * 进入详情页面
 ******************************************/
@SuppressLint("SetJavaScriptEnabled")
public class PushLinkActivity extends Activity {
    private WebView webView; // 定义浏览器对象
    private WebSettings settings; // 定义浏览器设置对象
    private ImageButton leftBtn;
    private TextView title_centerText;

    private String url; // 详情地址
    public static final String MSG_URL = "url"; // 推送消息中链接对应的KEY
    public static final String MSG_TITLE = "title"; // 推送消息中标题对应的KEY
    public static final int HIDEN_PROGRESSBAR = 0;
    public static final int SHOW_PROGRESSBAR = 1;
    private String TAG = "Zhang";// Log打印tag
    private String packageName = "com.zalnoro.activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bbs); // 设置布局
        webView = (WebView) findViewById(R.id.webView_bbs);

        leftBtn = (ImageButton) findViewById(R.id.title_leftBtn);
        title_centerText = (TextView) findViewById(R.id.title_centerText);
        leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PushLinkActivity.this.finish();
            }
        });
        title_centerText.setText(Constant.APP_NAME);

        Intent i = this.getIntent();
        i.getStringExtra(MSG_TITLE);
        // Null when the launching intent has no "url" extra; the scheme check below skips null and
        // empty values.
        url = i.getStringExtra(MSG_URL);

        // 处理服务器文章链接地址
        if (url != null && url.length() > 0 && !url.startsWith("http://")
                && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        initData();

    }

    private void initData() {

        // Stays hidden until onPageFinished fires, so the user does not see a blank or half-drawn
        // view.
        webView.setVisibility(View.GONE); // 设置详情页面不可见
        webView.clearHistory();
        webView.clearFormData();
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 启用浏览器JS支持

        if (webView != null) { // 访问网络详情的实体不能为空
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    webView.setVisibility(View.VISIBLE); // 页面加载好后设置其可见,优化体验效果
                }
            });
            loadUrl(url);
        }
    }

    /** 加载指定Url页面 */
    public void loadUrl(String url) {
        if (webView != null) { // 实例不能为空
            WebSettings wSet = webView.getSettings();
            wSet.setJavaScriptEnabled(true);
            webView.loadUrl(url); // 跳转网页地址
            webView.reload();
            webView.getSettings().setDomStorageEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 取消滚动条白边效果
        }
    }

    // 回收事件
    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers acts on every WebView in the process, not just this one, so onResume must
        // call resumeTimers to undo it.
        webView.pauseTimers();
        if (isFinishing()) {
            // When the activity is closing, loading about:blank stops the page's scripts and
            // media. Swapping in an empty FrameLayout then detaches the WebView from the window.
            webView.loadUrl("about:blank");
            setContentView(new FrameLayout(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
    }
}
