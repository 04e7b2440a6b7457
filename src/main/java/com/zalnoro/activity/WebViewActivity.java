package com.zalnoro.activity;

public class WebViewActivity extends android.app.Activity {
}
